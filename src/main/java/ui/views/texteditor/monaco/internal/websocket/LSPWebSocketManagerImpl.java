/*
 * Keeps one loopback Jetty server per project, shared by every editor of that project: the first
 * startWebSocketServer call builds and starts it, later calls only register the editor, and
 * stopUsingWebSocketServer stops it once the last editor leaves. State is keyed by editor id
 * across callbacks, application adapters (added by init) and LSP adapters (added by
 * registerLSPAdapter), while file URIs map to the editors showing them. Messages from Monaco reach
 * the editor's callback through sendToJava, and sendToMonaco goes out through the editor's
 * application adapter. notifyTextChange copies an edit to the other editors of the same file and
 * queues it as expected, so the echo those editors report back is recognized and not forwarded
 * again.
 */
package ui.views.texteditor.monaco.internal.websocket;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextDocumentContentChangeEvent;

import ui.views.texteditor.monaco.internal.websocket.protocol.Message;
import ui.views.texteditor.monaco.log.Log;

/**
 * Following web sockets exist per project:
 * <ul>
 * <li>application web socket served by {@link ApplicationWebSocketAdapter}</li>
 * <li>language server web socket served by  {@link LSPWebSocketAdapter}</li>
 * </ul>
 *
 */
public class LSPWebSocketManagerImpl {
  /**
   * Category and subcategory names passed to Log for messages of this class.
   */
  private static final String TEXT_EDIT = "TEXT_EDIT";
  private static final String LSP_ADAPTER_SUB = "LSP_ADAPTER";
  private static final String APP_ADAPTER_SUB = "APP_ADAPTER";
  private static final String LSP_WEB_SOCKET_MANAGER = "LSPWebSocketManager";
  /**
   * Same figure as the text message limit set in LSPWebSocketServlet.configure.
   */
  public static final long WEBSOCKET_TEXT_SIZE = 1_000_000;
  // message for multiple editor opening same file
  final Map<String, List<ExpectedTextEdit>> EXPECTED_TEXT_EDITS = new LinkedHashMap<String, List<ExpectedTextEdit>>();
  /**
   * Editor id to callback; whether it is empty decides if startWebSocketServer builds a server and
   * if stopUsingWebSocketServer stops it.
   */
  private final Map<String, IMessageCallback> USERS = new LinkedHashMap<String, IMessageCallback>();
  /**
   * Filled by init once Monaco's side registers; sendToMonaco drops messages for ids not present
   * here.
   */
  private final Map<String, ApplicationWebSocketAdapter> APP_ADAPTER = new LinkedHashMap<String, ApplicationWebSocketAdapter>();
  /**
   * Filled by registerLSPAdapter; the adapter is disposed when its editor stops using the server.
   */
  private final Map<String, LSPWebSocketAdapter> LSP_ADAPTER = new LinkedHashMap<String, LSPWebSocketAdapter>();
  /**
   * File URI to ids of the editors showing it, in opening order; removeFileUri drops a set as soon
   * as it is empty, so a present set always holds at least one id.
   */
  private final Map<String, Set<String>> FILEURI_TO_EDITORIDS = new LinkedHashMap<String, Set<String>>();
  private final String m_projectId;
  /**
   * Null until the first start and again after a successful stop.
   */
  private Server m_server;

  LSPWebSocketManagerImpl(String projectId) {
    m_projectId = projectId;
  }

  /**
   * Start websocket server for the project of this manager.
   * 
   * @param callback is the consumer for events from monaco
   * @param port for the web socket server
   * @throws Exception when error opening port
   */
  public void startWebSocketServer(IMessageCallback callback, int port) throws Exception {
    // Recorded before the running-server check so editors joining a running server also take part
    // in edit relaying.
    addFileUri(callback);
    // A server already runs for an earlier editor, so this one only registers and the port
    // argument is ignored.
    if (!USERS.isEmpty()) {
      USERS.put(callback.getEditorId(), callback);
      return;
    }

    USERS.put(callback.getEditorId(), callback);

    m_server = new Server();
    ServerConnector connector = new ServerConnector(m_server);
    // Binding to the loopback address accepts connections from the same machine only.
    connector.setHost(InetAddress.getLoopbackAddress().getHostAddress());
    connector.setPort(port);
    Log.message(LSP_WEB_SOCKET_MANAGER, LSP_WEB_SOCKET_MANAGER, "Starting sockets on port " + port);
    m_server.addConnector(connector);

    // Setup the basic application "context" for this application at "/"
    // This is also known as the handler tree (in jetty speak)
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.setContextPath("/");
    m_server.setHandler(context);

    // for LSP
    ServletHolder holderEvents = new ServletHolder("ws-events", new LSPWebSocketServlet(m_projectId));
    // Each connection on this path gets its own LSPWebSocketAdapter from LSPWebSocketServlet.
    context.addServlet(holderEvents, "/languageServer");

    // for communication
    ServletHolder communicationEvents = new ServletHolder("ws-apps", new ApplicationWebSocketServlet(m_projectId));
    context.addServlet(communicationEvents, "/application");

    // Note: All servlets must be registered before the server is started
    JettyWebSocketServletContainerInitializer.configure(context, null);

    // Throws if the port cannot be opened; the exception reaches the caller.
    m_server.start();
  }

  /**
   * 
   * @param callback
   * @return true if web socket is not needed any more
   */
  public boolean stopUsingWebSocketServer(IMessageCallback callback) {

    // With no server running, nothing is removed and true is returned.
    if (m_server != null) {
      removeFileUri(callback);
      USERS.remove(callback.getEditorId());
      APP_ADAPTER.remove(callback.getEditorId());
      // Only the LSP adapter is disposed; the application adapter is just dropped from the map.
      LSPWebSocketAdapter lspWebSocketAdapter = LSP_ADAPTER.remove(callback.getEditorId());
      if (lspWebSocketAdapter != null) {
        lspWebSocketAdapter.dispose();
      }

      // Last editor gone: true only when the stop succeeds; if stop throws, m_server stays set and
      // false is returned.
      if (USERS.isEmpty()) {
        try {
          m_server.stop();
          m_server = null;
          return true;
        }
        catch (Exception e) {
          return false;
        }
      }
      return false;
    }
    return true;
  }

  void addFileUri(IMessageCallback callback) {
    if (!FILEURI_TO_EDITORIDS.containsKey(callback.getFileURI())) {
      FILEURI_TO_EDITORIDS.put(callback.getFileURI(), new LinkedHashSet<>());
    }
    // A set, so registering the same editor id twice for a file keeps a single entry.
    FILEURI_TO_EDITORIDS.get(callback.getFileURI()).add(callback.getEditorId());
  }

  private void removeFileUri(IMessageCallback callback) {
    Set<String> set = FILEURI_TO_EDITORIDS.get(callback.getFileURI());
    if (set == null) {
      return;
    }
    set.remove(callback.getEditorId());
    // Empty sets are removed so notifyTextChange treats a file nobody shows like an unknown one.
    if (set.isEmpty()) {
      FILEURI_TO_EDITORIDS.remove(callback.getFileURI());
    }
  }

  /**
   * Notify java code about received message
   * 
   * @param message from monaco
   */
  public void sendToJava(Message message) {
    // Routing is by editorId only; after an editor stops, its messages are logged and discarded.
    IMessageCallback iMessageCallback = USERS.get(message.editorId);
    if (iMessageCallback != null) {
      iMessageCallback.handle(message);
    }
    else {
      Log.message(LSP_WEB_SOCKET_MANAGER, APP_ADAPTER_SUB, "No sendToJava callback for editor " + message.editorId);
    }
  }

  /**
   * Register callback from Monaco which is needed for communication with monaco
   * 
   * @param message
   * @param applicationWebSocketAdapter
   */
  public void init(Message message, ApplicationWebSocketAdapter applicationWebSocketAdapter) {
    Log.message(LSP_WEB_SOCKET_MANAGER, APP_ADAPTER_SUB, "Registered " + message.editorId);
    // A second init for the same editor id replaces the earlier adapter.
    APP_ADAPTER.put(message.editorId, applicationWebSocketAdapter);
  }

  /**
   * Communication to monaco happens through {@link ApplicationWebSocketAdapter#send(Message)}
   * 
   * @param message is sent to Monaco
   */
  public void sendToMonaco(Message message) {
    // Messages are not queued; anything sent before Monaco's init for this editor is lost with an
    // error log.
    ApplicationWebSocketAdapter applicationWebSocketAdapter = APP_ADAPTER.get(message.editorId);
    if (applicationWebSocketAdapter != null) {
      applicationWebSocketAdapter.send(message);
    }
    else {
      Log.error(LSP_WEB_SOCKET_MANAGER, APP_ADAPTER_SUB,
          "Cannot send message to editor id " + message.editorId + ", because editor is not registered yet from Monaco");
    }
  }

  public void registerLSPAdapter(String editorId, LSPWebSocketAdapter adapter) {
    Log.message(LSP_WEB_SOCKET_MANAGER, LSP_ADAPTER_SUB, "Registered " + editorId);
    // Replaces any adapter registered earlier for the same editor id.
    LSP_ADAPTER.put(editorId, adapter);
  }

  /**
   * Text changes are handled by the LSP connection of the editor.
   * 
   * @param editorId
   * @param params
   * @return true if LSP adapter of editor has to notify LSP server. False LSP text edit may be ignored.
   */
  public synchronized boolean notifyTextChange(String editorId, DidChangeTextDocumentParams params) {
    Log.message(LSP_WEB_SOCKET_MANAGER, TEXT_EDIT, "Received Text Edit from editor  " + editorId);

    if (isExpectedTextChange(editorId, params)) {
      return false;
    }

    String fileURI = params.getTextDocument().getUri();
    Set<String> editors = FILEURI_TO_EDITORIDS.get(fileURI);
    // Unknown file, or a file shown only in this editor: nothing to relay, but the server must
    // still hear the change.
    if (editors == null) {
      return true;
    }
    if (editors.size() < 2) {
      return true;
    }
    // Copy, so removing the current editor does not change the shared set.
    LinkedHashSet<String> toNotify = new LinkedHashSet<>(editors);
    // don't notify current editor
    toNotify.remove(editorId);
    for (String editorToNotify : toNotify) {
      List<TextDocumentContentChangeEvent> contentChanges = params.getContentChanges();
      // Each change event becomes its own editText message with its own queue entry, in the order
      // of contentChanges.
      for (TextDocumentContentChangeEvent changeEvent : contentChanges) {
        final String message = toTextEditMessage(changeEvent);
        addExpectedTextEdit(editorToNotify, message);
        sendToMonaco(new Message(editorToNotify, "editText", message));
      }
    }
    return true;
  }

  private void addExpectedTextEdit(String editorId, String message) {
    if (!EXPECTED_TEXT_EDITS.containsKey(editorId)) {
      EXPECTED_TEXT_EDITS.put(editorId, new LinkedList<>());
    }
    // Appended in send order; isExpectedTextChange scans from the oldest entry.
    EXPECTED_TEXT_EDITS.get(editorId).add(new ExpectedTextEdit(message));
  }

  private boolean isExpectedTextChange(String editorId, DidChangeTextDocumentParams params) {
    // Every change event in params must match a queued edit for the change to count as an echo;
    // params with no change events count as one whenever the editor has a queue.
    if (!EXPECTED_TEXT_EDITS.containsKey(editorId)) {
      return false;
    }
    List<ExpectedTextEdit> expectedMessages = EXPECTED_TEXT_EDITS.get(editorId);
    for (TextDocumentContentChangeEvent changeEvent : params.getContentChanges()) {
      // Queue used up before all events matched, so this event cannot be an echo.
      if (expectedMessages.isEmpty()) {
        EXPECTED_TEXT_EDITS.remove(editorId);
        return false;
      }
      boolean messageFound = false;
      Iterator<ExpectedTextEdit> iterator = expectedMessages.iterator();
      final String message = toTextEditMessage(changeEvent);
      // Holds the last entry compared, used only in the log line below.
      String expectedMessage = "";
      while (iterator.hasNext()) {
        ExpectedTextEdit next = iterator.next();
        expectedMessage = next.edit;
        // The first entry with the same string is consumed, even if older than the timeout.
        if (expectedMessage.equals(message)) {
          iterator.remove();
          messageFound = true;
          break;
        }
        // Non-matching entries older than ten seconds are purged during the scan; newer ones stay
        // for later changes.
        if (next.isTimedOut()) {
          iterator.remove();
          Log.message(LSP_WEB_SOCKET_MANAGER, TEXT_EDIT, "Removed timedout edit for editor " + editorId);
        }
      }
      // One unmatched event makes the whole params a real edit; entries consumed for earlier
      // events in this call stay removed.
      if (!messageFound) {
        Log.message(LSP_WEB_SOCKET_MANAGER, TEXT_EDIT, "Unexpected text edit for editor " + editorId + ".\nexpected: " + expectedMessage + "\nactual  : " + message);
        return false;
      }
    }
    // Drop the key once the queue is drained so containsKey keeps meaning that edits are pending.
    if (expectedMessages.isEmpty()) {
      EXPECTED_TEXT_EDITS.remove(editorId);
    }
    Log.message(LSP_WEB_SOCKET_MANAGER, TEXT_EDIT, "Expected Text change for " + editorId);
    return true;
  }

  // has to match the format Monaco uses for editText
  static String toTextEditMessage(TextDocumentContentChangeEvent changeEvent) {
    // Builds startLine:endLine|startColumn:endColumn-text with LSP's zero-based positions shifted
    // to one-based; a range from (2,0) to (2,3) with text "foo" gives "3:3|1:4-foo". Sender and
    // echo check both use this string, so a match needs identical range and text.
    Range range = changeEvent.getRange();
    Position start = range.getStart();
    Position end = range.getEnd();
    final String rangeString = ((start.getLine() + 1) + ":" + (end.getLine() + 1) + "|" + (start.getCharacter() + 1) + ":" + (end.getCharacter() + 1));
    final String message = rangeString + "-" + changeEvent.getText();
    return message;
  }

  /**
   * Queued edit string with the time it was queued, used to expire entries that are never echoed
   * back.
   */
  private static class ExpectedTextEdit {
    /**
     * Milliseconds, so ten seconds.
     */
    private static long TIMEOUT = 10_000;
    private String edit;
    private long creation;

    ExpectedTextEdit(String edit) {
      this.edit = edit;
      this.creation = System.currentTimeMillis();
    }

    boolean isTimedOut() {
      // Strictly later than creation plus TIMEOUT; at exactly ten seconds the entry is still live.
      return System.currentTimeMillis() > creation + TIMEOUT;
    }

    @Override
    public int hashCode() {
      // Equality includes the creation time, so the same edit queued at two different milliseconds
      // gives unequal objects; queue matching compares edit strings directly instead.
      return Objects.hash(creation, edit);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      ExpectedTextEdit other = (ExpectedTextEdit)obj;
      return creation == other.creation && Objects.equals(edit, other.edit);
    }

    @Override
    public String toString() {
      return "ExpectedTextEdit [edit=" + edit + ", creation=" + creation + "]";
    }

  }

}
