/*
 * Wraps one language server connection for the editor. It reference-counts open files per URI so
 * the server gets a single didOpen and a single didClose however many editors share a file. It
 * forwards editor requests (formatting, completion, folding, references, definition, hover) to the
 * lsp4j TextDocumentService, and each of those requests first flushes the TextChanger's buffered
 * edits so the server answers against the current text. Open, save and close run under one shared
 * lock. The client, service and file provider are set from outside this class before use, and
 * subclasses supply the project file list and may refine the file checks.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.DefinitionParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.DocumentFormattingParams;
import org.eclipse.lsp4j.DocumentRangeFormattingParams;
import org.eclipse.lsp4j.FoldingRange;
import org.eclipse.lsp4j.FoldingRangeRequestParams;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.LocationLink;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.ReferenceContext;
import org.eclipse.lsp4j.ReferenceParams;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.TextDocumentItem;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.eclipse.lsp4j.services.TextDocumentService;

import ui.texteditor.utils.FoldingUtils;
import ui.texteditor.utils.ParseUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileView;

public abstract class LanguageServer {
  /**
   * Held across each count update and its matching didOpen, didSave or didClose, so two threads
   * cannot both see a count of 1 or 0 and send duplicate or out-of-order notifications;
   * getFileOpenCloseLock exposes it to callers that need the same ordering.
   */
  private final Object FILE_OPEN_CLOSE_LOCK = new Object();
  /**
   * Number of editors holding each URI open; an entry exists only while at least one holder
   * remains, since closeFile removes it when the count reaches 0.
   */
  private ConcurrentHashMap<URI, Integer> m_openFileClientCount = new ConcurrentHashMap<>();

  private FileProvider m_fileProvider;
  private LanguageClient m_languageClient;
  private ServerCapabilities m_serverCapabilities;
  /**
   * Buffers didChange edits; flushTextChanges pushes them to the server before each request below.
   */
  private TextChanger m_textChanger = new TextChanger(this);
  LanguageServerProcess m_languageServerProcess;
  TextDocumentService m_textDocumentService;
  Launcher<org.eclipse.lsp4j.services.LanguageServer> m_clientLauncher;

  protected LanguageClient getLanguageClient() {
    return m_languageClient;
  }

  void setLanguageClient(LanguageClient languageClient) {
    m_languageClient = languageClient;
  }

  void setServerCapabilities(ServerCapabilities serverCapabilities) {
    m_serverCapabilities = serverCapabilities;
  }

  ServerCapabilities getServerCapabilities() {
    return m_serverCapabilities;
  }

  public void updateFiles() {
  }

  /**
   * A list of all project files
   */
  public abstract List<URI> getFiles();

  /**
   * Use this method for files that require LanguageClient#publishDiagnostics() rather than handling the file within the LanguageServer instance.
   *
   * @returns True if the file is valid/should be kept, false if it is invalid and needs to be removed in LanguageClient#publishDiagnostics().
   */
  public boolean isFileValid(URI uri) {
    return true;
  }

  /**
   * Use this method with isFileValid(URI) to determine the files to keep and the files to remove from diagnostics.
   *
   * @return returns true if the file is supported by the server, false if it is not supported.
   */
  public boolean isFileSupported(URI uri) {
    return true;
  }

  /**
   * Use this method to avoid loading large files to improve performance.
   *
   * @param uri file to check for size.
   * @return returns false if the file exceeds the max file size for the language server otherwise return true. By default, all sized files are allowed.
   */
  public boolean isFileSizeValid(URI uri) {
    return true;
  }

  /**
   * Use this method to invalidate a file for this language server.
   */
  public void invalidateFile(URI uri) {

  }

  void setFileProvider(FileProvider fileProvider) {
    m_fileProvider = fileProvider;
  }

  FileProvider getFileProvider() {
    return m_fileProvider;
  }

  private String getFileUri(File file) {
    String fileUri = LspUtils.normalizeURI(file);
    return fileUri;
  }

  ParseUtils getParseUtils() {
    return m_languageClient.getParseUtils();
  }

  FoldingUtils getFoldingUtils() {
    return m_languageClient.getFoldingUtils();
  }

  public Object getFileOpenCloseLock() {
    return FILE_OPEN_CLOSE_LOCK;
  }

  /**
   * Increments the URI's count, and only the step to 1 notifies the server: for example a first
   * editor yields 1 and sends didOpen, while a second yields 2 and sends nothing.
   */
  public void openFile(File file, String fileContent) {
    synchronized (getFileOpenCloseLock()) {
      URI uri = LspUtils.findURI(file);
      int count = m_openFileClientCount.compute(uri, (k, v) -> {
        if (v == null) {
          return 1;
        } else {
          return ++v;
        }
      });

      if (count == 1) {
        openFileImpl(file, fileContent);
      }
    }
  }
  
  private void openFileImpl(File file, String fileContent) {
    // With no service connected yet, nothing is sent, although openFile has already counted the
    // file as open.
    if (m_textDocumentService != null) {
      try {
        String uri = LspUtils.findURI(file).toString();
        String languageId = getLanguageId(file);
        // Version 1 and the full content are sent, because the server receives didOpen only for
        // the first holder.
        TextDocumentItem docItem =
          new TextDocumentItem(uri, languageId, 1, fileContent);
        DidOpenTextDocumentParams openParams = new DidOpenTextDocumentParams(docItem);
        m_textDocumentService.didOpen(openParams);
        TextDocumentIdentifier docId =
          new TextDocumentIdentifier(uri);
        FoldingRangeRequestParams foldParams =
          new FoldingRangeRequestParams(docId);
        // Asks the client to update folding for the document just opened, so fold markers match
        // the text the server now has.
        m_languageClient.updateFolding(foldParams);
      } catch (URISyntaxException e) {
        HSystem.debug(e);
      }
    }
  }

  private TextDocumentIdentifier getTextDocumentIdentifier(File file) {
    String fileUri = getFileUri(file);
    return new TextDocumentIdentifier(fileUri);
  }

  /**
   * VHDL files map to the VHDL identifier, Verilog and SystemVerilog share the Verilog one, C
   * extensions map to "c", and any other file keeps the initial value.
   */
  private String getLanguageId(File file) {
    String languageId = "";
    if (HFileView.isVhdlFile(file)) {
      languageId = "com.sigasi.hdt.vhdl.Vhdl";
    } else if (HFileView.isVerilogFile(file)) {
      languageId = "com.sigasi.hdt.verilog.Verilog";
    } else if (HFileView.isSystemVerilogFile(file)) {
      languageId = "com.sigasi.hdt.verilog.Verilog";
    } else if (HFileView.isExtension(file, HFileView.getAllCExtensions())) {
      languageId = "c";
    }
    return languageId;
  }

  /**
   * Sends didSave only while the file has a positive open count, so the server never sees a save
   * for a document not opened through this class.
   */
  void saveFile(File file) {
    synchronized (getFileOpenCloseLock()) {
      if (isFileOpened(file)) {
        TextDocumentIdentifier fileId = getTextDocumentIdentifier(file);
        DidSaveTextDocumentParams didSaveTextDocumentParams = new DidSaveTextDocumentParams();
        didSaveTextDocumentParams.setTextDocument(fileId);
        m_textDocumentService.didSave(didSaveTextDocumentParams);
      }
    }
  }

  void closeFile(File file) {
    synchronized (getFileOpenCloseLock()) {
      URI uri = LspUtils.findURI(file);
      // computeIfPresent leaves unknown URIs untouched and returns null, so closing a file that
      // was never opened does nothing; for a known URI it decrements, e.g. 2 becomes 1 with no
      // notice, while 1 becomes 0, which sends didClose and then removes the entry.
      Integer count = m_openFileClientCount.computeIfPresent(uri, (k, v) -> {
        return --v;
      });
      if (count != null && count == 0) {
        closeFileImpl(file);
        m_openFileClientCount.remove(uri);
      }
    }
  }

  private void closeFileImpl(File file) {
    String uri = LspUtils.findURI(file).toString();
    TextDocumentIdentifier doc = new TextDocumentIdentifier(uri);
    DidCloseTextDocumentParams params = new DidCloseTextDocumentParams(doc);
    m_textDocumentService.didClose(params);
  }

  boolean isFileOpened(File file) {
    URI uri = LspUtils.findURI(file);
    // A missing entry counts as 0, so unknown files report as not opened.
    return m_openFileClientCount.getOrDefault(uri, 0) > 0;
  }

  /**
   * Edits are only queued here; they reach the server when a request calls flushTextChanges.
   */
  void didChange(File file, Range range, String text, int length) {
    m_textChanger.didChange(file, range, text, length);
  }

  /**
   * Pending edits are flushed first so the returned edits refer to the text the editor currently
   * shows.
   */
  public CompletableFuture<List<? extends TextEdit>> format(DocumentFormattingParams params) {
    flushTextChanges();
    return m_textDocumentService.formatting(params);
  }

  CompletableFuture<List<? extends TextEdit>> rangeFormat(DocumentRangeFormattingParams params) {
    flushTextChanges();
    return m_textDocumentService.rangeFormatting(params);
  }

  void flushTextChanges() {
    m_textChanger.flushChanges();
  }

  public CompletableFuture<Either<List<CompletionItem>, CompletionList>> completion(CompletionParams position)
    throws IllegalStateException {
    flushTextChanges();
    return m_textDocumentService.completion(position);
  }

  /**
   * Tokens come from the client, not the server, and only an HdlLanguageClient supplies them; any
   * other client gives null.
   */
  public Token getToken(File file, int line, int offset) {
    flushTextChanges();
    Token token = null;
    if (m_languageClient instanceof HdlLanguageClient) {
      token = ((HdlLanguageClient)m_languageClient).getToken(file.getAbsolutePath(), line, offset);
    }
    return token;
  }

  CompletableFuture<List<FoldingRange>> getFoldingRanges(FoldingRangeRequestParams params) {
    flushTextChanges();
    return m_textDocumentService.foldingRange(params);
  }

  /**
   * @param line 0 based
   * @param column 0 based
   */
  public CompletableFuture<List<? extends Location>> findReferences(File file, int line, int column) {
    // true asks the server to include the declaration among the returned references.
    ReferenceContext context = new ReferenceContext(true);
    ReferenceParams params = new ReferenceParams(context);
    params.setTextDocument(getTextDocumentIdentifier(file));
    params.setPosition(new Position(line, column));
    // Flushing before the request keeps the caller's 0-based position aligned with the text the
    // server holds.
    flushTextChanges();
    return m_textDocumentService.references(params);
  }
  
  private DefinitionParams getDefinitionParams(File file, int line, int column) {
    String uri = LspUtils.findURI(file).toString();
    TextDocumentIdentifier documentIdentifier = new TextDocumentIdentifier(uri);
    Position position = new Position(line, column);

    DefinitionParams definitionParams = new DefinitionParams(documentIdentifier, position);
    return definitionParams;
  }

  /**
   * Find definition for symbol at line:column in given file.
   *
   * @param file  file in which the symbol is searched.
   * @param line  0 based
   * @param column    0 based
   */
  public CompletableFuture<Either<List<? extends Location>, List<? extends LocationLink>>> definition(File file, int line, int column) {
    DefinitionParams params = getDefinitionParams(file, line, column);
    flushTextChanges();
    return m_textDocumentService.definition(params);
  }

  public CompletableFuture<Hover> hover(HoverParams params) {
    flushTextChanges();
    return m_textDocumentService.hover(params);
  }

  public void terminate() {
    m_textChanger.cleanup();
  }

  /**
   * @return whether the server is still alive; empty by default.
   */
  public Optional<Boolean> isStillAlive() {
    // An empty Optional means liveness is unknown; subclasses may return a definite answer.
    return Optional.empty();
  }

}
