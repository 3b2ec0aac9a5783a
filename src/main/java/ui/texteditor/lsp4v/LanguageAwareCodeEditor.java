/*
 * Wraps the code editor so that, when the language server feature is on, hover text, formatting,
 * token coloring, parsing, folding and diagnostics come from a language server; otherwise each
 * overridden method falls back to the superclass. The server future is fetched lazily per file
 * from LanguageServerMgr, and getLanguageServer hands it out only once it has completed normally,
 * the file is under the size limit and the server supports the file. Edits flow from the document
 * to a DocumentRangeModel and from there to a DocumentChangeHandler, which sends didChange
 * notifications. A static registry lets several editors share one document while only the first
 * registered handler notifies the server. Diagnostics return through ParserHandler and become
 * editor markers.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.utils.PortingUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.eclipse.lsp4j.DiagnosticSeverity;
import org.eclipse.lsp4j.DocumentFormattingParams;
import org.eclipse.lsp4j.DocumentRangeFormattingParams;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.MarkedString;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.design.FileSet;
import ui.data.design.SrcFileType;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.lsp4v.tokenmarker.LanguageAwareSystemVerilogTokenMarker;
import ui.texteditor.lsp4v.tokenmarker.LanguageAwareVHDL2008TokenMarker;
import ui.texteditor.lsp4v.tokenmarker.LanguageAwareVHDL2019TokenMarker;
import ui.texteditor.lsp4v.tokenmarker.LanguageAwareVHDLTokenMarker;
import ui.texteditor.lsp4v.tokenmarker.LanguageAwareVerilogTokenMarker;
import ui.texteditor.utils.FoldingUtils;
import ui.texteditor.utils.ParseInfoData;
import ui.texteditor.utils.ParseInfoListener;
import ui.texteditor.utils.ParseUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.views.BaseTab;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * The LanguageAwareCodeEditor class provides a custom code editor that is aware of the
 * LSP. It must handle whether or not LSPs and editor support are enabled.
 *
 */
public class LanguageAwareCodeEditor extends HCodeEditor  {

    /**
     * Maps each shared SyntaxDocument to the change handlers of the editors showing it, in
     * registration order. The handler at index 0 is the one that forwards edits to the server, so
     * one typed character yields one didChange however many editors show the document. Entries are
     * added and removed inside synchronized(CLONES) in updateDocument.
     */
    private static final Map<SyntaxDocument, List<DocumentChangeHandler>> CLONES = new LinkedHashMap<SyntaxDocument, List<DocumentChangeHandler>>();
    /**
     * Monitor shared by all editors so that only one thread at a time runs the restart check in
     * showRestartMethod.
     */
    private static final Object LOCK = new Object();
    /**
     * True only while a restart confirmation is open, so another call that reaches the check
     * returns without showing a second dialog.
     */
    private static final AtomicBoolean RESTART_DIALOG_SHOWING = new AtomicBoolean(false);
    /**
     * Compared with the file length taken in setFile: a file of exactly 4,000,000 bytes is not
     * below the limit, so it gets no language server.
     */
    private static final int MAX_FILE_SIZE = 4 * 1_000_000; // 4 megabytes
    /**
     * Shared by every editor in the process. It is cleared after the user answers the restart
     * dialog either way, so the liveness check and the dialog happen at most once per session.
     */
    private static boolean CHECK_IF_STILL_ALIVE = true;

    /**
     * Private data members for the language aware code editor.
     */
    private CompletableFuture<? extends LanguageServer> m_languageServer;
    /**
     * Listens to the current document and reports ranged change events to the change handler; the
     * property listeners move it to each new document.
     */
    private DocumentRangeModel m_documentRangeModel;
    /**
     * Null when the editor was built with preventLSPInit set, which is why setDocument and cleanup
     * test it first.
     */
    private DocumentChangeHandler m_documentChangeHandler;
    /**
     * Text set when the big-file balloon is shown and cleared by showBigFileMessage(…, false).
     */
    private String m_markerEyeToolTip;
    /**
     * Byte length captured only in setFile while the feature is on; it stays 0 before that, so the
     * size test in getLanguageServer passes for an editor with no file yet.
     */
    private long fileLength = 0l;

    /**
     * Builds the superclass first, then wires the change and marker listeners in init.
     */
    public LanguageAwareCodeEditor() {
        super();
        init();
    }

    /**
     * With preventLSPInit true, init is skipped: there is no range model, no change handler and no
     * marker listener, so edits are never forwarded to a server from this editor.
     */
    public LanguageAwareCodeEditor(boolean preventLSPInit) {
        if (!preventLSPInit) {
            init();
        }
    }

    /**
     * Same wiring as the default constructor, after the superclass is bound to the tab and
     * resource.
     */
    public LanguageAwareCodeEditor(BaseTab tab, boolean isDisplayed, HResource resource) {
        super(tab, isDisplayed, resource);
        init();
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#setFile(java.io.File)
     */
    @Override
    public synchronized void setFile(File file) {
        // The superclass stores the file first, so later calls to getFile() see the new one.
        super.setFile(file);
        if (file != null && HSystem.isLSPEnabled()) {
            // The length is read once here; growing the file later does not move it across
            // MAX_FILE_SIZE until setFile is called again.
            fileLength = file.length();
            EditorAssist assist = getEditorAssist();
            if (assist != null) {
                // Files that belong to no file set leave the editor assist untouched.
                FileSet fileSet = getFileSet(file);
                if (fileSet != null) {
                    assist.addFilesFrom(fileSet);
                    assist.refresh();
                }
            }
        }
    }

    /**
     * Gets the language server for the current file.
     * @return the language server, if it is ready and supports the current file
     */
    public Optional<LanguageServer> getLanguageServer() {
        // Resolves to a server only when every step holds: the feature is on, the file is small
        // enough, a future exists, it finished without failure, and the server accepts the file
        // URI. Any failed step yields an empty Optional, and callers then use the superclass
        // behavior.
        LanguageServer server = null;
        if (HSystem.isLSPEnabled() && fileLength < MAX_FILE_SIZE) {
            // getNow(null) cannot block here because the filter above already required isDone().
            server = getOrCreateLanguageServer()
                    .filter(future -> future.isDone() && !future.isCompletedExceptionally())
                    .map(future -> future.getNow(null))
                    .filter(serv -> serv.isFileSupported(LspUtils.findURI(getFile())))
                    .orElse(null);
        }
        return Optional.ofNullable(server);
    }

    /**
     * Optionally returns the language server for the current file or create a new one.
     * @return the future of the language server, if any
     */
    Optional<CompletableFuture<? extends LanguageServer>> getOrCreateLanguageServer() {
        // The future is requested once per editor and only after a file is set; turning the
        // feature off drops the reference, so turning it on again requests a new one.
        if (HSystem.isLSPEnabled()) {
            if (m_languageServer == null && getFile() != null) {
                setLanguageServer(LanguageServerMgr.getLanguageServer(getFile()));
            }
        } else if (m_languageServer != null) {
            setLanguageServer(null);
        }
        // Runs only for a future that has finished, so the 200 ms get returns at once. A future
        // that failed throws ExecutionException, which is ignored, and the editor keeps its
        // reference.
        if (CHECK_IF_STILL_ALIVE && m_languageServer != null && m_languageServer.isDone()) {
            try {
                final LanguageServer languageServer = m_languageServer.get(200, TimeUnit.MILLISECONDS);
                Optional<Boolean> isStillAlive = languageServer.isStillAlive();
                // An empty answer means liveness is unknown and nothing happens; only an explicit
                // false raises the restart dialog.
                if (isStillAlive.isPresent() && !isStillAlive.get()) {
                    // else the server might be starting up still...
                    showRestartMethod(this);
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // nothing to be done here
            }
        }

        return Optional.ofNullable(m_languageServer);
    }

    /**
     * Shows the restart dialog message.
     * @param languageAwareCodeEditor the editor used as the dialog parent
     */
    private static void showRestartMethod(final LanguageAwareCodeEditor languageAwareCodeEditor) {
        // Both the check of the flags and the dialog run under LOCK, so editors on different
        // threads cannot open two dialogs.
        synchronized(LOCK) {
            // only allow a single dialog to be shown for LSP.
            if (!CHECK_IF_STILL_ALIVE || RESTART_DIALOG_SHOWING.get()) {
                return;
            }
            RESTART_DIALOG_SHOWING.set(true);
            // On Yes, checks stop and the exit is queued with invokeLater. It prefers the main
            // window of a PABaseTab, then the base tab's main window if it is a MainWindow, and
            // otherwise calls HSystem.exit(0, false).
            if (HOptionPane.showConfirmDialog(languageAwareCodeEditor, "The language server cannot be reached "
                    + "and the application needs to be restarted. Do you want to exit now?", "Language Server "
                    + "Not Reachable", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                CHECK_IF_STILL_ALIVE = false;
                final BaseTab baseTab = languageAwareCodeEditor.getBaseTab();
                SwingUtilities.invokeLater(() -> {
                    if (baseTab instanceof PABaseTab) {
                        final MainWindow mainWindow = ((PABaseTab) PABaseTab.class.cast(baseTab)).getMainWindow();
                        if (mainWindow != null) {
                            mainWindow.exitApp();
                        } else {
                            HSystem.exit(0, false);
                        }
                    } else if (baseTab != null && baseTab.getMainWindow() instanceof MainWindow) {
                        ((MainWindow) MainWindow.class.cast(baseTab.getMainWindow())).exitApp();
                    } else {
                        HSystem.exit(0, false);
                    }
                });
            } else {
                // Choosing No also ends liveness checks for the rest of the session, so the user
                // is not asked again.
                CHECK_IF_STILL_ALIVE = false;
            }
            // After either answer CHECK_IF_STILL_ALIVE is false, so later calls return at the
            // first test even with this flag cleared.
            RESTART_DIALOG_SHOWING.set(false);
        }
    }

    /**
     * Sets the language server interface in the Editor.
     *
     * @param languageServer the future of the language server, or null
     */
    private void setLanguageServer(CompletableFuture<? extends LanguageServer> languageServer) {
        m_languageServer = languageServer;
    }

    /**
     *  Overridden to use the language server's parse utility when available.
     */
    @Override
    protected ParseUtils getParseUtils() {
        // Uses the server's parse utility only while a usable server exists; for an oversized or
        // unsupported file it falls back to the superclass utility.
        if (HSystem.isLSPEnabled()) {
            return getLanguageServer()
                    .map(LanguageServer::getParseUtils)
                    .orElse(super.getParseUtils());
        }
        return super.getParseUtils();
    }

    /**
     *  Overridden to use the language server's folding utility when available.
     */
    @Override
    protected FoldingUtils getFoldingUtils() {
        // Same fallback rule as getParseUtils, applied to code folding.
        if (HSystem.isLSPEnabled()) {
            return getLanguageServer()
                    .map(LanguageServer::getFoldingUtils)
                    .orElse(super.getFoldingUtils());
        }
        return super.getFoldingUtils();
    }

    /**
     * @see CodeEditor#getHoverText(MouseEvent)
     */
    @Override
    protected String getHoverText(MouseEvent event) {
        // The Optional becomes a stream of at most one server. The column is the mouse offset
        // minus the start offset of its line: offset 57 on a line that starts at 50 gives column
        // 7. Paired with the line number, it forms the LSP hover request.
        return getLanguageServer().stream()
            .map(languageServer -> {
                int offset = xyToOffset(event.getX(), event.getY());
                int lineNumber = getLineNumber(offset);
                int lineOffset = getLineStartOffset(lineNumber);
                int column = offset - lineOffset;
                String uri = LspUtils.findURI(getFile()).toString();
                TextDocumentIdentifier doc = new TextDocumentIdentifier(uri);
                Position position = new Position(lineNumber, column);
                HoverParams params = new HoverParams(doc, position);
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Waits at most 200 ms so the UI is not held up by a slow server; a timeout
                    // yields the placeholder text below.
                    Hover hover = languageServer.hover(params).get(200, TimeUnit.MILLISECONDS);
                    if (hover == null) {
                        return "";
                    }
                    Either<List<Either<String, MarkedString>>, MarkupContent> markup = hover.getContents();
                    // Listed contents are joined: when there is more than one entry, "<hr>"
                    // follows the first and "<br>" follows each later one. Entries a, b and c
                    // become "a<hr>b<br>c<br>".
                    if (markup.isLeft()) {
                        List<Either<String, MarkedString>> strings = markup.getLeft();
                        final int size = strings.size();
                        int i = 0;
                        for (Either<String, MarkedString> e : strings) {
                            if (e.isLeft()) {
                                stringBuilder.append(e.getLeft());
                            } else {
                                stringBuilder.append(e.getRight().getValue());
                            }
                            if (size > 1) {
                                stringBuilder.append((i == 0) ? "<hr>" : "<br>");
                            }
                            ++i;
                        }
                    } else {
                        // Markup content is appended unchanged; its value is wrapped in the html
                        // tags below like any other text.
                        stringBuilder.append(markup.getRight().getValue());
                    }
                    return stringBuilder.toString();
                } catch (TimeoutException e) {
                    // The placeholder is a normal string, so it passes the filter and shows as the
                    // tooltip until the next hover request.
                    return "Creating tool tips...";
                } catch (InterruptedException | ExecutionException e) {
                    if (HSystem.smartEditorDeveloper()) {
                        HSystem.debug(e);
                    }
                    // Other failures give an empty string, which the filter below is meant to
                    // drop, leaving the result null.
                    return "";
                }
            })
            .map(s -> s.replace("\\", ""))
            .filter(Strings::isValid)
            .map(s -> "<html>" + s + "</html>")
            .findAny()
            .orElse(null);
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#save()
     */
    @Override
    public void save() throws IOException {
        // With no file or a read-only editor, save returns without writing anything.
        if (getFile() == null || !isEditable()) {
            return;
        }
        
        // The content is written to a stream opened on the absolute path, which replaces the file
        // on disk.
        save(new FileOutputStream(getFile().getAbsolutePath()));
        // Repaints the nearest enclosing JTabbedPane, if there is one.
        final Container container = SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
        if (container != null) {
            container.repaint();
        }
    }

    /**
     * Sets the tool tip of the marker area eye object.
     * @param tip the tool tip text, or null
     */
    protected void setMarkerEyeToolTip(String tip) {
        m_markerEyeToolTip = tip;
    }

    /**
     * Gets the marker eye tool tip for the code editor.
     * @return the tool tip text, or null
     */
    protected String getMarkerEyeToolTip() {
        return m_markerEyeToolTip;
    }

    /**
     * Handle a message that is displayed for the user if a large file is editted in the editor.
     *
     * @param codeEditor the editor showing the file
     * @param show whether to show the message or clear the marker eye tool tip
     */
    protected void showBigFileMessage(HCodeEditor codeEditor, boolean show) {
        // A background task polls every 500 ms for up to 5000 ms, which is at most 10 checks. When
        // the editor becomes valid and showing, it queues the balloon on the EDT and ends the loop
        // by setting elapsedTime to maxTime. An interrupted sleep moves on to the next check.
        if (show) {
            CompletableFuture.runAsync(() -> {
                // since this is called before the view is realized and since there is no way to hook into a
                // notification of when the view is visible, setup a runnable to wait and check it's visibility.
                // retry a max number of times and then stop trying.
                long sleepTime = 500;
                long maxTime = 5000;
                for (long elapsedTime = 0; elapsedTime < maxTime; elapsedTime += sleepTime) {
                    try {
                        Thread.sleep(sleepTime);
                        if (codeEditor.isValid() && codeEditor.isShowing()) {
                            // notify the user that the language server was not enabled.
                            HUtils.runOnEDT(() -> {
                                // The 4M in the text matches MAX_FILE_SIZE.
                                final String message = "The language server supports files with sizes under 4M. Support for this file has been disabled.";
                                final HMultilineLabel label = new HMultilineLabel(message);
                                label.setPreferredSize(new Dimension(SwingUtils.scaleSize(200,70)));
                                final HBalloonTip tip = new HBalloonTip(label);
                                tip.setType(HBalloonTip.Type.ERROR);
                                tip.show(codeEditor.getMarkerArea().getMarkerEye());
                                // Keeps the explanation on the marker eye after the balloon goes
                                // away.
                                setMarkerEyeToolTip("File size was above 4M when it was loaded. The language server has been disabled.");
                            });
                            elapsedTime = maxTime;
                        }
                    } catch (InterruptedException e) {
                        continue;
                    }
                }
            });
        } else {
            // Passing false only clears the marker-eye tip; a balloon that is already showing is
            // left alone.
            setMarkerEyeToolTip(null);
        }
    }

    /**
     * @see HCodeEditor#format()
     */
    @Override
    public void format() {
        // Formatting needs an editable, enabled editor with a usable server. An editor that is not
        // editable or enabled triggers PortingUtils.notifyUser; a missing server does nothing.
        if (isEditable() && isEnabled()) {
            getLanguageServer().ifPresent(languageServer -> {
                // Editing is turned off on the EDT while the request is pending. The get() calls
                // have no timeout, so the task waits for the server's full answer.
                Supplier<List<? extends TextEdit>> task = () -> {
                    List<? extends TextEdit> textEdits = null;
                    HUtils.runOnEDT(() -> setEditable(false));
                    try {
                        String file = getFile().toString();
                        // With a selection, only that range is sent as start and length: a
                        // selection from 10 to 25 is sent as offset 10, length 15. Without one,
                        // the whole file is formatted.
                        if (getSelectionModel().hasSelection()) {
                            int start = getSelectionStart();
                            int end = getSelectionEnd();
                            DocumentRangeFormattingParams params = LspUtils.toRangeFormattingParams(file, _document, start, end - start);
                            textEdits = languageServer.rangeFormat(params).get();
                        } else {
                            DocumentFormattingParams params = LspUtils.toFormattingParams(getFile().toString());
                            textEdits = languageServer.format(params).get();
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        if (HSystem.smartEditorDeveloper()) {
                            HSystem.debug(e);
                        }
                    }
                    return textEdits;
                };
                // Edits are applied while keeping the selection and first visible line. The
                // finally block turns editing back on even if no edits came back or applying them
                // throws.
                Consumer<List<? extends TextEdit>> endTask = textEdits -> {
                    try {
                        if (textEdits != null && !textEdits.isEmpty()) {
                            applyWithoutPositionSelectionChange(() -> LspUtils.applyTextEdits(textEdits, _document));
                        }
                    } finally {
                        setEditable(true);
                    }
                };

                // Put together a long task, monitor as an indeterminate task and pass it to the progress dialog with a delay.
                LongTask format = LspUtils.createIndeterminateTask("Reformat Code", "Formatting...", task, endTask);
                // The progress dialog appears only if formatting runs past the 500 ms initial
                // delay.
                ProgressDialog dialog = new ProgressDialog(format);
                dialog.setInitDelay(500);
                dialog.startLongTask();
            });
        } else {
            PortingUtils.notifyUser();
        }
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#createIntelliHintsImpl()
     */
    @Override
    protected ListDataCodeEditorIntelliHints<String> createIntelliHintsImpl() {
        // The language-aware hints are chosen when the hints object is created, so turning the
        // feature on or off later does not replace existing hints.
        return HSystem.isLSPEnabled() ? new LanguageAwareIntelliHints(this) : super.createIntelliHintsImpl();
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#setTokenMarkerForFile(java.io.File)
     */
    @Override
    public void setTokenMarkerForFile(File file) {
        // Any future works here, even one still starting, because the token markers take a
        // supplier and ask for the server lazily. A known SrcFileType picks the marker directly.
        // Otherwise the file is classified by HFileView, and VHDL is tested as 2019, then 2008,
        // then generic. A file matching no branch keeps its current marker. Folding and syntax
        // checking are then set from canParse().
        if (HSystem.isLSPEnabled()) {
            getOrCreateLanguageServer()
                    .ifPresentOrElse(server -> {
                        LanguageSpecManager mgr = LanguageSpecManager.getInstance();
                        final SrcFileType srcFileType = getSrcFileType(file);
                        if (srcFileType == null) {
                            if (HFileView.isVhdlFile(file)) {
                                setTokenMarker(isVHDL2019(file)
                                        ? new LanguageAwareVHDL2019TokenMarker(this::getLanguageServer, file)
                                        : isVHDL2008(file)
                                        ? new LanguageAwareVHDL2008TokenMarker(this::getLanguageServer, file)
                                        : new LanguageAwareVHDLTokenMarker(this::getLanguageServer, file));
                            } else if (HFileView.isVerilogFile(file) || HFileView.isVHeaderFile(file)) {
                                setTokenMarker(new LanguageAwareVerilogTokenMarker(this::getLanguageServer, file));
                            } else if (HFileView.isSystemVerilogFile(file)) {
                                setTokenMarker(new LanguageAwareSystemVerilogTokenMarker(this::getLanguageServer, file));
                            } else if (HFileView.isOpenCLFile(file)) {
                                // OpenCL uses the library's built-in language spec rather than a
                                // server-backed marker.
                                setTokenMarker(mgr.getLanguageSpec("OpenCL").getTokenMarker());
                            }
                        } else {
                            if (srcFileType.equals(SrcFileType.getVHDL())) {
                                setTokenMarker(new LanguageAwareVHDLTokenMarker(this::getLanguageServer, file));
                            } else if (srcFileType.equals(SrcFileType.getVHDL2019())) {
                                setTokenMarker(new LanguageAwareVHDL2019TokenMarker(this::getLanguageServer, file));
                            } else if (srcFileType.equals(SrcFileType.getVHDL2008())) {
                                setTokenMarker(new LanguageAwareVHDL2008TokenMarker(this::getLanguageServer, file));
                            } else if (srcFileType.equals(SrcFileType.getVHeader())) {
                                // A file typed as a Verilog header gets a SystemVerilog marker
                                // when isSystemVerilogHeader accepts it, and a Verilog marker
                                // otherwise.
                                setTokenMarker(isSystemVerilogHeader(file)
                                                ? new LanguageAwareSystemVerilogTokenMarker(this::getLanguageServer, file)
                                                : new LanguageAwareVerilogTokenMarker(this::getLanguageServer, file));
                            } else if (srcFileType.equals(SrcFileType.getVerilog())) {
                                setTokenMarker(new LanguageAwareVerilogTokenMarker(this::getLanguageServer, file));
                            } else if (srcFileType.equals(SrcFileType.getSystemVerilog())) {
                                setTokenMarker(new LanguageAwareSystemVerilogTokenMarker(this::getLanguageServer, file));
                            }
                        }
                        setCodeFoldingEnabled(canParse());
                        setSyntaxCheckingEnabled(canParse());
                    },
                    () -> {
                        // Without any server future, the superclass picks the marker as if the
                        // feature were off.
                        super.setTokenMarkerForFile(file);
                    });
        } else {
            super.setTokenMarkerForFile(file);
        }
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#getSortedKeywords()
     */
    @Override
    protected List<String> getSortedKeywords() {
        // An empty list while the feature is on means completion gets no built-in keyword list.
        return HSystem.isLSPEnabled() ? List.of() : super.getSortedKeywords();
    }

    /**
     * The range model listens to the document and feeds the change handler; the handler also
     * watches "document" property changes to move that listener. A second property listener
     * recomputes the model's range for each new document, and the direct call below does the same
     * for the initial one.
     */
    private void init() {
        m_documentRangeModel = new DocumentRangeModel();
        if (getDocument() != null) {
            getDocument().addDocumentListener(m_documentRangeModel);
        }
        m_documentChangeHandler = new DocumentChangeHandler();
        addPropertyChangeListener(m_documentChangeHandler);
        m_documentRangeModel.addDocumentRangeListener(m_documentChangeHandler);
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("document".equals(evt.getPropertyName())) {
                    m_documentRangeModel.updateRange(getDocument());
                }
            }
        });
        m_documentRangeModel.updateRange(getDocument());
        getMarkerModel().addMarkerListener(e -> {
            if (1 == e.getType()) {
                // Once the error marker is added to the code editor, because of functionality in
                // the jide code editor, a tool tip will be shown in the error marker section. This is
                // a workaround to prevent that from happening.
                hideToolTips();
            }
        });
    }

    /**
     * Method to reset the tool tips for the HCodeEditor.
     */
    private void hideToolTips() {
        // Turning the shared ToolTipManager off and on again dismisses any tooltip being shown;
        // the manager serves every Swing component, not just this editor.
        ToolTipManager.sharedInstance().setEnabled(false);
        ToolTipManager.sharedInstance().setEnabled(true);
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#hideHintsPopupIfRequired(com.jidesoft.editor.ListDataCodeEditorIntelliHints)
     */
    @Override
    protected void hideHintsPopupIfRequired(ListDataCodeEditorIntelliHints<String> intelliHints) {
        // Language-aware hints close their own popup; other hint types keep the superclass
        // handling.
        if (intelliHints instanceof LanguageAwareIntelliHints) {
            ((LanguageAwareIntelliHints) intelliHints).hideHintsPopup();
        } else {
            super.hideHintsPopupIfRequired(intelliHints);
        }
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#createParserHandler()
     */
    @Override
    protected ParseInfoListener createParserHandler() {
        // Chosen when the handler is created, like the intelli-hints.
        return HSystem.isLSPEnabled() ? new ParserHandler() : super.createParserHandler();
    }

    /**
     * Overridden to update the document change handler.
     */
    @Override
    public void setDocument(SyntaxDocument document) {
        // Registers the change handler under the new document in CLONES. Without this step it
        // would keep the old document's slot and could still act as primary for it.
        super.setDocument(document);
        if (m_documentChangeHandler != null) {
            m_documentChangeHandler.updateDocument(getDocument());
        }
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#applyWithoutPositionSelectionChange(java.lang.Runnable)
     */
    @Override
    protected void applyWithoutPositionSelectionChange(Runnable runnable) {
        // Restores the first visible line and the selection after the change, clamped to the
        // new document length.
        int firstLine = getFirstLine();
        // Offsets are read before the change and clamped afterwards: a caret at 300 in a document
        // that shrinks to 250 goes to 250. For a non-empty selection, the end becomes the caret
        // position minus one, and the first line is not restored in that branch. If the old first
        // line is not below the new line count, nothing is restored.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        runnable.run();
        if (firstLine < getLineCount()) {
            if (selectionStart != selectionEnd) {
                if (selectionStart > getDocumentLength()) {
                    selectionStart = getDocumentLength();
                }
                selectionEnd = getCaretPosition() - 1;
                select(selectionStart, selectionEnd, false);
            } else if (selectionStart == selectionEnd) {
                if (selectionStart > getDocumentLength()) {
                    selectionStart = getDocumentLength();
                }
                select(selectionStart);
                setFirstLine(firstLine);
            }
        }
    }

    /**
     * @see com.jidesoft.editor.CodeEditor#cleanup()
     */
    @Override
    public synchronized void cleanup() {
        // Unregistering before the superclass cleanup lets the next handler for a shared document
        // become index 0 and take over notifying the server.
        if (m_documentChangeHandler != null) {
            m_documentChangeHandler.updateDocument(null);
        }
        super.cleanup();
    }

    /**
     * The handler class that handles parser data for the editor.
     *
     */
    private class ParserHandler extends HCodeEditor.DefaultParserHandler {
        /**
         * @see HCodeEditor.DefaultParserHandler#receiveParseInfoData(ui.texteditor.utils.ParseInfoData)
         */
        @Override
        public void receiveParseInfoData(ParseInfoData event) {
            // Only ADD, START and END are handled; any other action is ignored.
            switch (event.getAction()) {
            case ADD:
                add(event);
                break;
            case START:
                start(event);
                break;
            case END:
                end(event);
                break;
            default:
                break;
            }
        }

        /**
         * @see HCodeEditor.DefaultParserHandler#add(ui.texteditor.utils.ParseInfoData)
         */
        @Override
        protected void add(ParseInfoData event) {
            // Lines are accepted from 0 up to and including getLineCount(); anything outside that
            // range is dropped with no marker.
            int startLineNumber = event.getStartLineNumber();
            if (startLineNumber < 0 || startLineNumber > getLineCount()) {
                return;
            }
            int endLineNumber = event.getEndLineNumber();
            if (endLineNumber < 0 || endLineNumber > getLineCount()) {
                return;
            }
            // A column of -1 means the whole line: the start falls at the line start and the end
            // at the line end. Otherwise the offset is the line start plus the column, so column 8
            // on a line starting at 200 gives 208.
            int startOffset = getDocument().getLineStartOffset(startLineNumber);
            if (event.getStartColumnNumber() != -1) {
                startOffset = startOffset + event.getStartColumnNumber();
            }

            int endOffset = getDocument().getLineEndOffset(endLineNumber);
            if (event.getEndColumnNumber() != -1) {
                endOffset = getDocument().getLineStartOffset(endLineNumber);
                endOffset = endOffset + event.getEndColumnNumber();
            }

            setMarker(startOffset, endOffset, event);
        }

        private void setMarker(int startOffset, int endOffset, ParseInfoData data) {
            try {
                // The info type is read as an LSP DiagnosticSeverity; lsp4j throws
                // IllegalArgumentException for an unknown value, which is caught below so no
                // marker is added. The message is prefixed with the severity name, as in "Error:
                // text".
                DiagnosticSeverity severity = DiagnosticSeverity.forValue(data.getInfoType());
                String message = severity.name() + ": " + data.getMessage();
                // Errors always get marker type 0. Warnings get type 1 only when the warnings
                // preference is on, and every other severity gets type 3 only when the notes
                // preference is on.
                switch (severity) {
                case Error:
                    getMarkerModel().addMarker(startOffset, endOffset, 0, message);
                    break;
                case Warning:
                    if (UserPreferences.getDisplayCodeEditorSyntaxWarnings()) {
                        getMarkerModel().addMarker(startOffset, endOffset, 1, message);
                    }
                    break;
                default:
                    if (UserPreferences.getDisplayCodeEditorSyntaxNotes()) {
                        getMarkerModel().addMarker(startOffset, endOffset, 3, message);
                    }
                    break;
                }
            } catch (IllegalArgumentException e) {
                if (HSystem.smartEditorDeveloper()) {
                    HSystem.debug(e);
                }
            }
        }

    }

    /**
     * Handles document change updates from the jide editor and forwards those changes to the language
     * server. In order to conserve language server processing, only forward changes for the "main"
     * Document of the document.
     */
    private class DocumentChangeHandler implements DocumentListener, PropertyChangeListener {
        /**
         * The document this handler is currently listed under in CLONES, or null when it is not
         * registered.
         */
        private SyntaxDocument document;

        /**
         * Initialize the handler.
         */
        public DocumentChangeHandler() {
            // If the editor has no document yet, this registers nothing; setDocument registers the
            // handler later.
            updateDocument(getDocument());
        }

        /**
         * Updates the handle to monitor the given document
         *
         * @param document
         *            new document to monitor
         */
        public void updateDocument(SyntaxDocument document) {
            // Removes this handler from its old document's list and drops the map entry once the
            // list is empty, then appends it to the new document's list. Passing null only
            // unregisters. Registering again puts the handler at the end, so it can lose the
            // primary slot.
            synchronized (CLONES) {
                // We only care about the main document instance, so only update the clones if
                // necessary
                if (this.document != null) {
                    List<DocumentChangeHandler> documentChangeHandlers = CLONES.get(this.document);
                    if (documentChangeHandlers != null) {
                        documentChangeHandlers.remove(this);
                        if (documentChangeHandlers.isEmpty()) {
                            CLONES.remove(this.document);
                        }
                    }
                }
                this.document = document;
                if (document == null) {
                    return;
                }
                List<DocumentChangeHandler> documentChangeHandlers;
                if (!CLONES.containsKey(document)) {
                    documentChangeHandlers = new ArrayList<>(1);
                    CLONES.put(document, documentChangeHandlers);
                } else {
                    documentChangeHandlers = CLONES.computeIfAbsent(document, k -> new ArrayList<>(1));
                }
                documentChangeHandlers.add(this);
            }
        }

        /**
         * @return The language server to notify when changes occur. Only the main instance should do something,
         * clone documents should not notify the language server.
         */
        public Optional<LanguageServer> getLanguageServer() {
            // Index 0 is the primary editor. A handler not listed under the editor's current
            // document gets -1 and also forwards, so an unregistered editor still notifies the
            // server.
            int index = CLONES.getOrDefault(getDocument(), Collections.emptyList()).indexOf(this);
            if (index < 1) {
                return LanguageAwareCodeEditor.this.getLanguageServer();
            }
            return Optional.empty();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            // An insert is sent as its range, the inserted text and a removed length of 0.
            getLanguageServer().ifPresent(languageServer -> {
                if (getFile() != null) {
                    Range range = getRange(e);
                    String text = LanguageAwareCodeEditor.this.getText(e.getOffset(), e.getLength());
                    languageServer.didChange(getFile(), range, text, 0);
                }
            });
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            getLanguageServer().ifPresent(languageServer -> {
                if (getFile() != null) {
                    Range range = getRange(e);
                    // A removal is sent as its range, empty text and the number of characters
                    // removed.
                    languageServer.didChange(getFile(), range, "", e.getLength());
                }
            });
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Changes to styles; ignore
        }

        /**
         * Only DocumentRangeEvent carries a range; for any other event, null is passed to
         * didChange.
         */
        private Range getRange(DocumentEvent e) {
            if (e instanceof DocumentRangeEvent) {
                return ((DocumentRangeEvent) e).getRange();
            }
            return null;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Moves the range-model listener from the old document to the new one, so later edits
            // are reported from the document that is now showing.
            if (evt.getPropertyName().equals("document")) {
                Document document = (Document) evt.getNewValue();
                Document old = (Document) evt.getOldValue();
                if (old != null) {
                    old.removeDocumentListener(m_documentRangeModel);
                }
                document.addDocumentListener(m_documentRangeModel);
            }
        }
    }
}
