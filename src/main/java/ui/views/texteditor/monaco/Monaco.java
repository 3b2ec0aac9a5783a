/*
 * Embeds a Monaco code editor in a JCEF Chromium browser and drives it from Swing. createBrowserUI
 * builds the CEF client, its message router, load handler and console handler, then opens the page
 * returned by getURL. When the main frame finishes loading, a createEditor script is injected with
 * the file text. From then on, commands go out through LSPWebSocketManager as Message(editorId,
 * subject, payload) and replies come back through handle. Fire-and-forget commands wait on
 * onCommunicationInitialized, which completes on the page's "init" message. Blocking getters send
 * a request and wait on a CountDownLatch that handle counts down.
 */
package ui.views.texteditor.monaco;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.swing.JToolBar;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.handler.CefMessageRouterHandlerAdapter;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.ReferenceContext;
import org.eclipse.lsp4j.ReferenceParams;
import org.eclipse.lsp4j.TextDocumentIdentifier;

import ui.utils.file.HFileUtils;
import ui.views.texteditor.monaco.actions.CreateMonaco;
import ui.views.texteditor.monaco.actions.MonacoAction;
import ui.views.texteditor.monaco.internal.websocket.IMessageCallback;
import ui.views.texteditor.monaco.internal.websocket.LSPWebSocketManager;
import ui.views.texteditor.monaco.internal.websocket.protocol.Message;
import ui.views.texteditor.monaco.internal.websocket.protocol.RequestResponseMessage;
import ui.views.texteditor.monaco.log.Log;
import ui.views.texteditor.monaco.lsp4j.MonacoLocation;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoLanguageServer;
import ui.views.texteditor.monaco.sigasi.SigasiLSPServerControl;

/**
 * Implements IMessageCallback, supplying getEditorId, getFileURI and handle for messages the
 * websocket layer delivers.
 */
public class Monaco implements IMessageCallback {

	/**
	 * The constants below are only component and topic labels passed to Log; none of them appears
	 * in the messages exchanged with the page.
	 */
	private static final String BROWSER_URL = "URL";

	private static final String COMPONENT_NAME = "Browser";

	private static final String SCRIPT = "Execute Script";

	private static final String SAVE = "Save";

	private static final String GET_CONTENTS = "Get contents";

	private static final String MESSAGE = "Message Received";

	private static final String CONSOLE_OUT = "Console out";

	/**
	 * Futures keyed by query name, completed by the router's onQuery when the page sends
	 * "name:value". getFutureForQuery removes each entry on lookup, so a future is completed at
	 * most once.
	 */
	private final Map<String, CompletableFuture<String>> queriesToResults;

	/**
	 * Passed to createBrowser as its off-screen rendering flag; the transparency flag is always
	 * false.
	 */
	private boolean m_osRendering;

	/**
	 * m_editorId is a random UUID per instance. It is stamped on every outgoing Message and sent
	 * in the page URL, which lets replies be matched to this editor.
	 */
	private String m_projectName, m_filePath, m_editorId, m_sigasiLicensePath;

	/**
	 * Sent to the page as the projectfilename URL parameter.
	 */
	private String m_projectFileName = "project.json";

	private String m_monacoURL;

	private boolean m_readOnly = false;

	private MonacoAction m_saveAction;

	private boolean m_useDarkTheme;

	private OpenEditorHandler m_openEditorHandler;
	/**
	 * Receives the word under the cursor and a future of the locations the language server reports
	 * for it.
	 */
	private Optional<BiConsumer<String, CompletableFuture<List<MonacoLocation>>>> m_findUsagesHandler = Optional
			.empty();
	/**
	 * Receives a 1-based line number from the page and true when a breakpoint was added, false
	 * when it was removed.
	 */
	private Optional<BiConsumer<Integer, Boolean>> m_breakpointHandler = Optional.empty();
	private Optional<Runnable> m_saveAllHandler = Optional.empty();
	private Optional<Runnable> m_focusHandler = Optional.empty();
	private Optional<Runnable> m_findInFilesHandler = Optional.empty();
	private Optional<Runnable> m_replaceInFilesHandler = Optional.empty();

	private CefBrowser m_browser;

	private CefApp m_cefApp;

	private CefClient m_client;

	/**
	 * Completed by the "init" message. Work queued with thenRun before then runs on the completing
	 * thread once init arrives; work queued later runs at once on the caller's thread.
	 */
	private CompletableFuture<Void> onCommunicationInitialized;

	/**
	 * Local mirror of the editor's column selection mode, flipped on each toggle and sent as
	 * "true" or "false".
	 */
	private boolean columnSelection = false;

	private MonacoAction m_undoAction;

	private MonacoAction m_redoAction;
	/**
	 * One latch shared by save() and getContents(); handle counts it down on both the "save" and
	 * the "getContents" replies.
	 */
	private CountDownLatch m_gettingContents;
	private String m_contents;
	/**
	 * A null or empty value means the file is read from disk; a present value is used once by the
	 * first createEditor script and then cleared.
	 */
	private Optional<String> m_initialContents;
	private CountDownLatch m_gettingLineStartOffset;
	private int m_lastLineStartOffset;
	private CountDownLatch m_gettingLineText;
	private String m_lastLineText;
	/**
	 * Insertion-ordered copy of the breakpoint lines, kept in step with setBreakpointLines and
	 * "breakpointsChanged" messages.
	 */
	private Set<Integer> breakpoints;

	private int m_zoom;

	/**
	 * Port passed to the page in the createEditor call, defaulting to 3000 until
	 * startWebSocketServer sets it.
	 */
	private int m_port = 3000;

	/**
	 * Seconds save() waits for the page's "save" reply before giving up.
	 */
	private int m_saveTimeout = 10;
	/**
	 * Written in handle when the file cannot be written, and read by save() after the latch
	 * releases, possibly on another thread; volatile makes that write visible.
	 */
	private volatile IOException m_saveError;
	private String m_projectId;

	/**
	 * No browser or client is created here; that waits for createBrowserUI. Zoom and port take
	 * effect when the createEditor script is built.
	 */
	public Monaco(String projectId, boolean useDarkTheme, CefApp cefApp, String projectName, String monacoURL,
			boolean readOnly, boolean osr, int zoom) {
		queriesToResults = new LinkedHashMap<>();
		breakpoints = new LinkedHashSet<>();
		onCommunicationInitialized = new CompletableFuture<Void>();
		m_projectId = projectId;
		m_useDarkTheme = useDarkTheme;
		m_monacoURL = monacoURL;
		m_cefApp = cefApp;
		m_projectName = projectName;
		m_editorId = UUID.randomUUID().toString();
		m_readOnly = readOnly;
		m_osRendering = osr;
		m_zoom = zoom;
	}

	/**
	 * Defaults to off-screen rendering and zoom 100.
	 */
	public Monaco(String projectId, boolean useMonacoDarkTheme, CefApp cefApp, String projectName, String monacoURL,
			boolean readOnly) {
		this(projectId, useMonacoDarkTheme, cefApp, projectName, monacoURL, readOnly, true, 100);
	}

	/**
	 * Defaults to an editable editor.
	 */
	public Monaco(String projectId, boolean useMonacoDarkTheme, CefApp cefApp, String projectName, String monacoURL) {
		this(projectId, useMonacoDarkTheme, cefApp, projectName, monacoURL, false);
	}

	public String getFilePath() {
		return m_filePath;
	}

	public void setFilePath(String m_filePath) {
		this.m_filePath = m_filePath;
	}

	public void setOpenEditorHandler(OpenEditorHandler handler) {
		this.m_openEditorHandler = handler;
	}

	public void setFindUsagesHandler(
			BiConsumer<String, CompletableFuture<List<MonacoLocation>>> findUsagesHandler) {
		// Optional.ofNullable lets a null argument clear the handler instead of storing null; the
		// other handler setters below work the same way.
		this.m_findUsagesHandler = Optional.ofNullable(findUsagesHandler);
	}

	public void setBreakpointHandler(BiConsumer<Integer, Boolean> breakpointHandler) {
		this.m_breakpointHandler = Optional.ofNullable(breakpointHandler);
	}

	public void setSaveAllHandler(Runnable saveAllHandler) {
		this.m_saveAllHandler = Optional.ofNullable(saveAllHandler);
	}

	public void setFocusHandler(Runnable focusHandler) {
		this.m_focusHandler = Optional.ofNullable(focusHandler);
	}

	public void setFindInFilesHandler(Runnable findInFilesHandler) {
		this.m_findInFilesHandler = Optional.ofNullable(findInFilesHandler);
	}

	public void setReplaceInFilesHandler(Runnable replaceInFilesHandler) {
		this.m_replaceInFilesHandler = Optional.ofNullable(replaceInFilesHandler);
	}

	/**
	 * Value is in seconds.
	 */
	public void setSaveTimeout(int saveTimeout) {
		this.m_saveTimeout = saveTimeout;
	}

	private boolean useMonacoDarkTheme() {
		return m_useDarkTheme;
	}

	public void setDarkTheme(boolean useMonacoDarkTheme) {
		this.m_useDarkTheme = useMonacoDarkTheme;
	}

	private CefClient getCefClient() {
		return m_client;
	}

	private void setCefClient(CefClient m_client) {
		this.m_client = m_client;
	}

	private CefBrowser getCefBrowser() {
		return m_browser;
	}

	private void setCefBrowser(CefBrowser m_browser) {
		this.m_browser = m_browser;
	}

	public void setSigasiLicensePath(String sigasiLicensePath) {
		this.m_sigasiLicensePath = sigasiLicensePath;
	}

	public boolean isReadOnly() {
		return m_readOnly;
	}

	public void setReadOnly(boolean m_readOnly) {
		this.m_readOnly = m_readOnly;
	}

	/**
	 * The port is recorded before the server starts. It is read only when the createEditor script
	 * is built, so it reaches the page only if set before the main frame finishes loading.
	 */
	public void startWebSocketServer(int port) throws Exception {
		this.m_port = port;
		LSPWebSocketManager.startWebSocketServer(m_projectId, this, port);
	}

	/**
	 * Tears down in order: detach the browser component from its Swing parent and release its
	 * native peer, allow and force the browser close, then dispose the client. Nulling both fields
	 * lets a later createBrowserUI build a fresh browser and client.
	 */
	public void close() {
		if (getCefBrowser() != null) {
			Container parent = getCefBrowser().getUIComponent().getParent();
			if (parent != null) {
				parent.remove(getCefBrowser().getUIComponent());
				getCefBrowser().getUIComponent().removeNotify();
			}
			getCefBrowser().setCloseAllowed();
			getCefBrowser().close(true);
			getCefBrowser().doClose();

			setCefBrowser(null);
		}

		if (getCefClient() != null) {
			getCefClient().dispose();
			setCefClient(null);
		}
	}

	/**
	 * Tells the project's language server, when one exists, that this file is closed, then
	 * releases this editor's use of the project's websocket server.
	 */
	public void stopWebSocketServer() {
		Optional<ISigasiMonacoLanguageServer> maybeLanguageServer = SigasiLSPServerControl
				.getISigasiLanguageServer(m_projectId);
		if (maybeLanguageServer.isPresent()) {
			maybeLanguageServer.get().closeFile(getFile());
		}
		LSPWebSocketManager.stopUsingWebSocketServer(m_projectId, this);
	}

	/**
	 * Creates the client and the browser at most once each, so repeated calls return the same UI
	 * component until close() clears them.
	 */
	public Component createBrowserUI() {
		if (getCefClient() == null) {
			setCefClient(m_cefApp.createClient());
			CefMessageRouter cefMessageRouter = CefMessageRouter.create();
			CefMessageRouterHandlerAdapter cefMessageRouterHandlerAdapter = new CefMessageRouterHandlerAdapter() {
				@Override
				public boolean onQuery(CefBrowser cefBrowser, CefFrame cefFrame, long queryId, String request,
						boolean persistent, CefQueryCallback cefQueryCallback) {
					// Requests have the form "name:value"; a request without a colon is handed
					// straight to the default handler. For example, "save:abc" gives query "save"
					// and value "abc".
					int index = request.indexOf(":");
					if (index == -1) {
						return super.onQuery(cefBrowser, cefFrame, queryId, request, persistent, cefQueryCallback);
					}
					String query = request.substring(0, index);
					String value;
					try {
						value = request.substring(index + 1);
					} catch (IndexOutOfBoundsException e) {
						value = "";
					}
					// Removing the future means a second reply with the same name finds nothing
					// and is ignored.
					CompletableFuture<String> remove = getFutureForQuery(query);
					if (remove != null) {
						remove.complete(value);
					}

					// Even a matched request is still passed on to the default handler.
					return super.onQuery(cefBrowser, cefFrame, queryId, request, persistent, cefQueryCallback);
				}
			};
			// The boolean puts this handler first in the router's handler list.
			cefMessageRouter.addHandler(cefMessageRouterHandlerAdapter, true);
			getCefClient().addMessageRouter(cefMessageRouter);
			getCefClient().addLoadHandler(new CefLoadHandlerAdapter() {
				@Override
				public void onLoadEnd(CefBrowser cefBrowser, CefFrame cefFrame, int httpStatusCode) {
					// Only the main frame's load triggers the editor script, so sub-frame loads do
					// not create the editor again.
					if (cefFrame.isMain()) {
						executeCreateMonacoScript(getCefBrowser());
					}
				}
			});
			getCefClient().addDisplayHandler(new CefDisplayHandlerAdapter() {
				@Override
				public boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message,
						String source, int line) {
					// Browser console errors go to Log.error; every other severity goes to
					// Log.message.
					if (level == CefSettings.LogSeverity.LOGSEVERITY_ERROR) {
						Log.error(COMPONENT_NAME, CONSOLE_OUT, message);
					} else {
						Log.message(COMPONENT_NAME, CONSOLE_OUT, message);
					}
					return super.onConsoleMessage(browser, level, message, source, line);
				}
			});
		}
		if (getCefBrowser() == null) {
			String url = getURL();
			setCefBrowser(getCefClient().createBrowser(url, m_osRendering, false));
		}
		Component browserUiComponent = getCefBrowser().getUIComponent();
		return browserUiComponent;
	}

	/**
	 * Adds the toolbar actions in a fixed order. Save, undo and redo go through the create methods
	 * so their references are kept for later enabling.
	 */
	public void fillToolbar(JToolBar toolbar) {

		toolbar.add(CreateMonaco.findAction(this));
		toolbar.add(createSaveAction());

		toolbar.add(createUndoAction());
		toolbar.add(createRedoAction());

		toolbar.add(CreateMonaco.cutAction(this));
		toolbar.add(CreateMonaco.copyAction(this));
		toolbar.add(CreateMonaco.pasteAction(this));
		toolbar.add(CreateMonaco.deleteAction(this));

		toolbar.add(CreateMonaco.lineCommentsAction(this));
		toolbar.add(CreateMonaco.columnSelectionAction(this));

		toolbar.add(CreateMonaco.reformatCodeAction(this));

	}

	private void enableSaveAction(boolean save) {
		if (m_saveAction != null) {
			m_saveAction.setEnabled(save);
		}
	}

	/**
	 * Final so the reference and the initial disabled state are always set. Subclasses change the
	 * action through doCreateSaveAction. The action's enabled flag later tracks the page's "dirty"
	 * messages.
	 */
	public final MonacoAction createSaveAction() {
		m_saveAction = doCreateSaveAction();
		enableSaveAction(false);
		return m_saveAction;
	}

	protected MonacoAction doCreateSaveAction() {
		return CreateMonaco.saveAction(this);
	}

	/**
	 * Starts disabled until the page reports "undoPossible"; createRedoAction does the same with
	 * "redoPossible".
	 */
	public final MonacoAction createUndoAction() {
		m_undoAction = doCreateUndoAction();
		m_undoAction.setEnabled(false);
		return m_undoAction;
	}

	protected MonacoAction doCreateUndoAction() {
		return CreateMonaco.undoAction(this);
	}

	public final MonacoAction createRedoAction() {
		m_redoAction = doCreateRedoAction();
		m_redoAction.setEnabled(false);
		return m_redoAction;
	}

	protected MonacoAction doCreateRedoAction() {
		return CreateMonaco.redoAction(this);
	}

	/**
	 * Each query parameter is URL-encoded with UTF-8. For example, a path containing "a b" appears
	 * as "a+b", and ":" and "\" become "%3A" and "%5C".
	 */
	public String getURL() {
		String url = m_monacoURL + "?rooturi=" + encode(HFileUtils.uri(m_projectName).toString()) + "&fileuri="
				+ encode(getFileURI()) + "&projectfilename=" + encode(m_projectFileName) + "&editorid="
				+ encode(m_editorId) + "&sigasilicensepath=" + encode(m_sigasiLicensePath);
		Log.message(COMPONENT_NAME, BROWSER_URL, url);
		return url;
	}

	@Override
	public String getFileURI() {
		return HFileUtils.uri(getFilePath()).toString();
	}
	
	private File getFile() {
		return new File(getFilePath());
	}

	public void reload() {
		getCefBrowser().reload();
	}

	/**
	 * escapeJava turns quotes, backslashes and newlines into escapes so the text fits inside a
	 * JavaScript double-quoted literal. For example, a line with say "hi" becomes say \"hi\"\n. A
	 * typical script is createEditor("...", true, false, 100, 3000).
	 */
	private void executeCreateMonacoScript(CefBrowser browser) {
		String contents;
		if (m_initialContents != null && !m_initialContents.isEmpty()) {
			contents = StringEscapeUtils.escapeJava(m_initialContents.get());
			// Clearing the initial contents means a later reload reads the file from disk instead.
			m_initialContents = null;
		} else {
			contents = readContents(getFilePath());
		}
		String sentString = "createEditor(\"" + contents + "\", " + useMonacoDarkTheme() + ", "
				+ (isReadOnly() ? "true" : "false") + ", " + this.m_zoom + ", " + this.m_port + ")";
		Log.message(COMPONENT_NAME, SCRIPT, sentString);
		browser.executeJavaScript(sentString, "", 0);
	}

	/**
	 * Synchronized on this instance so map lookups and removals are serialized.
	 */
	private synchronized CompletableFuture<String> getFutureForQuery(String key) {
		return queriesToResults.remove(key);
	}

	public void executeJavaScript(String script) {
		Log.message(COMPONENT_NAME, SCRIPT, script);
		getCefBrowser().executeJavaScript(script, "", 0);
	}

	/**
	 * Blocking save: clears any earlier error, arms the latch and asks the page to save. The page
	 * replies with a "save" message carrying the text, and handle writes the file and counts down.
	 * A timeout or interrupt becomes an IOException, and a write failure recorded by handle is
	 * rethrown here.
	 */
	public void save() throws IOException {
		Log.message(COMPONENT_NAME, SAVE, "Blocking save triggered");
		m_saveError = null;
		m_gettingContents = new CountDownLatch(1);
		triggerSave();
		try {
			if (!m_gettingContents.await(m_saveTimeout, TimeUnit.SECONDS)) {
				throw new IOException("Save took too long");
			}
			IOException saveError = m_saveError;
			if (saveError != null) {
				throw saveError;
			}
			Log.message(COMPONENT_NAME, SAVE, "Blocking save done");
		} catch (InterruptedException e) {
			throw new IOException("Save took too long", e);
		} finally {
			// Clearing the latch in finally stops a late reply from counting down a latch nobody
			// waits on.
			m_gettingContents = null;
		}
	}

	/**
	 * Non-blocking save: the browser is focused first and the request is sent, with the file
	 * written later in handle.
	 */
	public void triggerSave() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "save", ""));
	}

	/**
	 * Same latch pattern as save() but with a fixed two-second wait; the text comes from the
	 * "getContents" reply stored through setContents.
	 */
	public String getContents() throws IOException {
		Log.message(COMPONENT_NAME, GET_CONTENTS, "Blocking get contents triggered");
		m_gettingContents = new CountDownLatch(1);
		triggerGetContents();
		try {
			if (!m_gettingContents.await(2, TimeUnit.SECONDS)) {
				throw new IOException("Getting contents took too long");
			}
			Log.message(COMPONENT_NAME, SAVE, "Blocking get contents done");
			return m_contents;
		} catch (InterruptedException e) {
			throw new IOException("Getting contents took too long", e);
		} finally {
			m_gettingContents = null;
		}
	}

	private void triggerGetContents() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "getContents", ""));
	}

	public void triggerFind() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "find", ""));
	}

	public void triggerCut() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "cut", ""));
	}

	public void triggerCopy() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "copy", ""));
	}

	/**
	 * The clipboard text travels as the message payload.
	 */
	public void triggerPaste(String clipboardContents) {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "paste", clipboardContents));
	}

	public void triggerDelete() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "delete", ""));
	}

	public void triggerUndo() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "undo", ""));
	}

	public void triggerRedo() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "redo", ""));

	}

	public void triggerCommentLine() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "commentLine", ""));
	}

	public void triggerFormatCode() {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "formatCode", ""));
	}

	/**
	 * Line numbers are encoded as "on"/"off", whereas the minimap and column selection use
	 * "true"/"false".
	 */
	public void triggerShowLineNumbers(boolean showLineNumbers) {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId,
				new Message(m_editorId, "showLineNumbers", showLineNumbers ? "on" : "off"));
	}

	public void triggerShowMinimap(boolean showMinimap) {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId,
				new Message(m_editorId, "showMinimap", showMinimap ? "true" : "false"));
	}

	public void toggleColumnSelection() {
		getCefBrowser().setFocus(true);
		columnSelection = !columnSelection;
		String message = columnSelection ? "true" : "false";
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setColumnSelection", message));
	}

	/**
	 * Offset ranges are marked with a leading "~". For example, (5, 12, true) becomes the payload
	 * "t~5:12".
	 */
	public void setSelection(int startOffset, int endOffset, boolean cursorAtStart) {
		setSelection("~" + startOffset + ":" + endOffset, cursorAtStart);
	}

	/**
	 * Line and column pairs are grouped as "startLine:endLine|startColumn:endColumn". For example,
	 * (3, 1, 4, 7, false) becomes "f3:4|1:7".
	 */
	public void setSelection(int startLine, int startColumn, int endLine, int endColumn, boolean cursorAtStart) {
		setSelection(startLine + ":" + endLine + "|" + startColumn + ":" + endColumn, cursorAtStart);
	}

	/**
	 * A "t" or "f" prefix tells the page whether the cursor sits at the start of the selection.
	 * Sending waits for the page's init.
	 */
	public void setSelection(String selectionRange, boolean cursorAtStart) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId,
					new Message(m_editorId, "setSelection", (cursorAtStart ? "t" : "f") + selectionRange));
		});
	}

	public void selectText(String text) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "selectText", text));
		});
	}

	public void selectLine(int line) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "selectLine", "" + line));
		});
	}

	public void clearSelection() {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "clearSelection", ""));
		});
	}

	public void setCaretPosition(int position) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setCaretPosition", "" + position));
		});
	}

	/**
	 * The gotoLine message waits for init, but the offset request that follows is sent at once.
	 * The caret is then placed at the start offset of line + 1. A timeout there is only logged,
	 * not thrown.
	 */
	public void gotoLine(int line) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "gotoLine", "" + line));
		});
		try {
			setCaretPosition(getLineStartOffset(line + 1));
		} catch (IOException e) {
			Log.error(COMPONENT_NAME, "Setting line caret", "Setting line caret offset took too long");
		}
	}

	/**
	 * Blocks up to two seconds for the "getLineStartOffset" reply, whose number handle stores in
	 * m_lastLineStartOffset.
	 */
	public int getLineStartOffset(int line) throws IOException {
		Log.message(COMPONENT_NAME, "Get line start offset", "Blocking get line start offset triggered");
		m_gettingLineStartOffset = new CountDownLatch(1);
		triggerLineStartOffset(line);
		try {
			if (!m_gettingLineStartOffset.await(2, TimeUnit.SECONDS)) {
				throw new IOException("Getting line start offset took too long");
			}
			Log.message(COMPONENT_NAME, SAVE, "Blocking get line start offset done");
			return m_lastLineStartOffset;
		} catch (InterruptedException e) {
			throw new IOException("Getting line start offset took too long", e);
		} finally {
			m_gettingLineStartOffset = null;
		}
	}

	private void triggerLineStartOffset(int line) {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId,
				new Message(m_editorId, "getLineStartOffset", line + ""));
	}

	/**
	 * Same pattern as getLineStartOffset, returning the text handle stores from the "getLineText"
	 * reply.
	 */
	public String getLineText(int line) throws IOException {
		Log.message(COMPONENT_NAME, "Get line text", "Blocking get line text triggered");
		m_gettingLineText = new CountDownLatch(1);
		triggerGetLineText(line);
		try {
			if (!m_gettingLineText.await(2, TimeUnit.SECONDS)) {
				throw new IOException("Getting line text took too long");
			}
			Log.message(COMPONENT_NAME, SAVE, "Blocking get line text done");
			return m_lastLineText;
		} catch (InterruptedException e) {
			throw new IOException("Getting line text took too long", e);
		} finally {
			m_gettingLineText = null;
		}
	}

	public void triggerGetLineText(int line) {
		getCefBrowser().setFocus(true);
		LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "getLineText", line + ""));
	}

	/**
	 * An empty Optional sends an empty payload; a present value sends the line number as text.
	 */
	public void setBreakpointTriggeredLine(Optional<Integer> breakpointLine) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "breakpointTriggered",
					breakpointLine.map(String::valueOf).orElse("")));
		});
	}

	/**
	 * The local set is replaced at once, while the page update waits for init. For example, [3,
	 * 10] is sent as "3,10".
	 */
	public void setBreakpointLines(List<Integer> breakpointLines) {
		breakpoints.clear();
		breakpoints.addAll(breakpointLines);

		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setBreakpointLines",
					breakpointLines.stream().map(String::valueOf).collect(Collectors.joining(","))));
		});
	}

	public void setBreakableLines(List<Integer> breakableLines) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setBreakableLines",
					breakableLines.stream().map(String::valueOf).collect(Collectors.joining(","))));
		});
	}

	public void setZoom(int zoom) {
		this.m_zoom = zoom;
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setZoom", "" + zoom));
		});
	}

	/**
	 * Flattens the map into alternating keys and values. For example, {bg=#fff, fg=#000} becomes
	 * "bg,#fff,fg,#000", in the map's iteration order. The text is built now and sent after init.
	 */
	public void updateTheme(Map<String, String> lightThemeColors) {
		StringBuilder stringBuilder = new StringBuilder();
		lightThemeColors.entrySet().forEach(it -> {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(",");
			}
			stringBuilder.append(it.getKey());
			stringBuilder.append(",");
			stringBuilder.append(it.getValue());
		});
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId,
					new Message(m_editorId, "updateTheme", stringBuilder.toString()));
		});
	}

	public void setTemplate(String template) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "setTemplate", template));
		});
	}

	public void enableSaveAllFiles(boolean enabled) {
		onCommunicationInitialized.thenRun(() -> {
			LSPWebSocketManager.sendToMonaco(m_projectId, new Message(m_editorId, "saveAllFiles", "" + enabled));
		});
	}

	@Override
	public String getEditorId() {
		return m_editorId;
	}

	/**
	 * Dispatches on the message subject; subjects not listed here are ignored.
	 */
	@Override
	public void handle(Message message) {
		switch (message.subject) {
		case "init":
			Log.message(COMPONENT_NAME, MESSAGE, "Direct communication initialized");
			onCommunicationInitialized.complete(null);
			break;
		case "dirty":
			// Boolean.valueOf yields true only for "true", ignoring case; any other payload counts
			// as false.
			Boolean dirty = Boolean.valueOf(message.message);
			Log.message(COMPONENT_NAME, MESSAGE, "Setting dirty state to " + dirty);
			// The dirty state is held only as the save action's enabled flag, which isDirty reads
			// back.
			enableSaveAction(dirty);
			m_focusHandler.ifPresent(Runnable::run);
			break;
		case "undoPossible":
			Boolean undoPossible = Boolean.valueOf(message.message);
			Log.message(COMPONENT_NAME, MESSAGE, "Setting undo state to " + undoPossible);
			if (m_undoAction != null) {
				this.m_undoAction.setEnabled(undoPossible);
			}
			m_focusHandler.ifPresent(Runnable::run);
			break;
		case "redoPossible":
			Boolean redoPossible = Boolean.valueOf(message.message);
			Log.message(COMPONENT_NAME, MESSAGE, "Setting redo state to " + redoPossible);
			if (m_redoAction != null) {
				this.m_redoAction.setEnabled(redoPossible);
			}
			m_focusHandler.ifPresent(Runnable::run);
			break;
		// Writes the page's text to the file. A FileNotFoundException is kept for save() to
		// rethrow. The latch is counted down either way, so a waiting save() always wakes.
		case "save":
			Log.message(COMPONENT_NAME, MESSAGE, "Saving");
			try {
				save(getFile(), message.message);
			} catch (FileNotFoundException e) {
				Log.error(COMPONENT_NAME, SAVE, "Could not write " + getFilePath());
				m_saveError = e;
			}
			// The field is copied to a local first because save()'s finally block may null it
			// meanwhile.
			CountDownLatch saving = m_gettingContents;
			if (saving != null) {
				saving.countDown();
			}
			break;
		case "saveAllFiles":
			Log.message(COMPONENT_NAME, MESSAGE, "Save All Files");
			m_saveAllHandler.ifPresent(Runnable::run);
			m_focusHandler.ifPresent(Runnable::run);
			break;
		case "findInFiles":
			Log.message(COMPONENT_NAME, MESSAGE, "Find In Files");
			m_findInFilesHandler.ifPresent(Runnable::run);
			break;
		case "replaceInFiles":
			Log.message(COMPONENT_NAME, MESSAGE, "Replace In Files");
			m_replaceInFilesHandler.ifPresent(Runnable::run);
			break;
		case "getContents":
			Log.message(COMPONENT_NAME, MESSAGE, "Get contents");
			setContents(message.message);
			CountDownLatch getContents = m_gettingContents;
			if (getContents != null) {
				getContents.countDown();
			}
			break;
		case "getLineStartOffset":
			Log.message(COMPONENT_NAME, MESSAGE, "Get line start offset");
			// A non-numeric payload throws NumberFormatException out of handle before the latch is
			// counted down, so the waiting caller times out.
			m_lastLineStartOffset = Integer.valueOf(message.message);
			CountDownLatch lineStartOffset = m_gettingLineStartOffset;
			if (lineStartOffset != null) {
				lineStartOffset.countDown();
			}
			break;
		case "getLineText":
			Log.message(COMPONENT_NAME, MESSAGE, "Get line text");
			m_lastLineText = message.message;
			CountDownLatch lineText = m_gettingLineText;
			if (lineText != null) {
				lineText.countDown();
			}
			break;
		case "openEditor":
			Log.message(COMPONENT_NAME, MESSAGE, "Open Editor");
			// Expects "file|a|b" and calls openEditor("file", "a|b"). Fewer than three parts are
			// logged as unexpected, and nothing happens when no handler is set.
			String[] parts = message.message.split("\\|");
			if (this.m_openEditorHandler != null) {
				try {
					this.m_openEditorHandler.openEditor(parts[0], parts[1] + "|" + parts[2]);
				} catch (ArrayIndexOutOfBoundsException e) {
					Log.error(COMPONENT_NAME, MESSAGE, "Open Editor: Unexpected message: " + message.message);
				}
			}
			break;
		case "requestResolveFile":
			// Only request/response messages carrying a requestId are answered, because the reply
			// must echo that id back.
			if (!(message instanceof RequestResponseMessage)
					|| ((RequestResponseMessage) message).requestId == null) {
				break;
			}
			Log.message(COMPONENT_NAME, MESSAGE, "Resolving file " + message.message);
			String requestId = ((RequestResponseMessage) message).requestId;
			// Reads the file at the path given in the payload; a read failure makes readFile
			// return an empty string, which is sent as the contents.
			String contents = readFile(Paths.get(message.message), Charset.defaultCharset());
			LSPWebSocketManager.sendToMonaco(
					m_projectId,
					new RequestResponseMessage(
							message.editorId, "responseResolveFile",
							requestId, contents));
			break;
		// The payload is "line:column|word" with 1-based numbers, which are made 0-based for the
		// language server. For example, "12:5|clk" gives Position(11, 4) and word "clk". Nothing
		// happens when the project has no language server.
		case "findUsages":
			Log.message(COMPONENT_NAME, MESSAGE, "Find Usages");
			SigasiLSPServerControl.getISigasiLanguageServer(m_projectId).ifPresent(lsp -> {
				// The limit of 2 keeps any further "|" characters inside the word.
				String[] positionAndWord = message.message.split("\\|", 2);
				if (positionAndWord.length > 0) {
					String[] split = positionAndWord[0].split(":");
					if (split.length == 2) {
						try {
							int line = Integer.valueOf(split[0]) - 1;
							int column = Integer.valueOf(split[1]) - 1;
							// The true flag asks the server to include the declaration among the
							// references.
							ReferenceContext referenceContext = new ReferenceContext(true);
							Position position = new Position(line, column);
							TextDocumentIdentifier textDocumentIdentifier = new TextDocumentIdentifier(
									getFileURI());
							ReferenceParams referenceParams = new ReferenceParams(textDocumentIdentifier,
									position,
									referenceContext);
							CompletableFuture<List<MonacoLocation>> refs = lsp.getTextDocumentService()
									.references(referenceParams)
									.thenApply(references -> {
										return references.stream()
												.map(lspLocation -> new MonacoLocation(lspLocation))
												.collect(Collectors.toList());
									});
							String word = positionAndWord.length == 1 ? "" : positionAndWord[1];
							m_findUsagesHandler.ifPresent(handler -> handler.accept(word, refs));
						} catch (NumberFormatException e) {
							Log.error(COMPONENT_NAME, MESSAGE, "Find Usages NFE: " + message.message);
						}
					} else {
						Log.error(COMPONENT_NAME, MESSAGE, "Find Usages Invalid Argument: " + message.message);
					}
				}
			});
			break;
		// A payload "N" means a breakpoint was added on line N, and "|N" means it was removed.
		// Splitting "|7" gives ["", "7"], so the removed line is in the second element.
		case "breakpointsChanged":
			String[] breakpoint = message.message.split("\\|");
			if (message.message.startsWith("|")) {
				Log.message(COMPONENT_NAME, MESSAGE, "Breakpoint removed " + breakpoint[0]);
				breakpoints.remove(Integer.valueOf(breakpoint[1]));
				m_breakpointHandler.ifPresent(handler -> {
					handler.accept(Integer.valueOf(breakpoint[1]), false);
				});
			} else {
				Log.message(COMPONENT_NAME, MESSAGE, "Breakpoint added " + breakpoint[0]);
				breakpoints.add(Integer.valueOf(breakpoint[0]));
				m_breakpointHandler.ifPresent(handler -> {
					handler.accept(Integer.valueOf(breakpoint[0]), true);
				});
			}
			break;
		}
	}

	private void setContents(String contents) {
		m_contents = contents;
	}

	/**
	 * Reads the file and escapes it for use inside the createEditor script's string literal.
	 */
	private static String readContents(String file) {
		String content = readFile(Paths.get(file), Charset.defaultCharset());
		return StringEscapeUtils.escapeJava(content);
	}

	/**
	 * Lines are joined with "\n", so CRLF endings become LF and a trailing newline is dropped. For
	 * example, "a\r\nb\n" becomes "a\nb". An IOException yields an empty string.
	 */
	private static String readFile(Path path, Charset encoding) {
		try {
			return String.join("\n", IOUtils.readLines(new FileInputStream(path.toFile()), encoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * If encoding throws, the raw value is returned. A null value throws inside URLEncoder, so
	 * null is returned and appears in the URL as the text "null".
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
		} catch (Exception ee) {
		}
		return value;
	}

	/**
	 * PrintWriter creates or truncates the file and writes the text unchanged in the platform
	 * default charset.
	 */
	private static void save(File file, String contents) throws FileNotFoundException {
		PrintWriter printWriter = new PrintWriter(file);
		printWriter.print(contents);
		printWriter.close();
	}

	/**
	 * Verbosity levels handed to Log through setGlobalLogLevel.
	 */
	public static enum Level {
		ALL, MESSAGES, ERROR, NONE
	}

	public static void setGlobalLogLevel(Level newLevel) {
		Log.setGlobalLogLevel(newLevel);
	}

	/**
	 * Takes effect only if set before the main frame finishes loading, since the first
	 * createEditor script consumes it.
	 */
	public void setInitialContents(Optional<String> initialContents) {
		m_initialContents = initialContents;
	}

	/**
	 * Reads the save action's enabled flag, which "dirty" messages and setDirty keep up to date.
	 */
	public boolean isDirty() {
		return this.m_saveAction.isEnabled();
	}

	public void setDirty(boolean isDirty) {
		this.enableSaveAction(isDirty);
	}
}
