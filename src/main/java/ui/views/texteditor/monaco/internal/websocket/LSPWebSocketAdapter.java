/*
 * Relays language-server JSON-RPC between one Monaco editor web socket and the project's shared
 * SocketConnection. The constructor blocks until the project's language server is available, then
 * takes its connection. Most incoming text is passed to that connection with this adapter as the
 * reply handler. Hover requests may be answered locally, initialize is always answered locally
 * from a stored response, and didChange notifications go on only when the manager accepts them.
 * Replies and broadcasts from the server come back through handleMessage and are written to the
 * browser.
 */
package ui.views.texteditor.monaco.internal.websocket;

import java.io.EOFException;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.Map;
import java.util.Optional;

import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.api.exceptions.WebSocketException;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.jsonrpc.json.JsonRpcMethod;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.Message;
import org.eclipse.lsp4j.jsonrpc.messages.NotificationMessage;
import org.eclipse.lsp4j.jsonrpc.messages.RequestMessage;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.jsonrpc.services.ServiceEndpoints;
import org.eclipse.lsp4j.services.LanguageServer;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;
import ui.views.texteditor.monaco.log.Log;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoLanguageServer;
import ui.views.texteditor.monaco.sigasi.SigasiLSPServerControl;

public class LSPWebSocketAdapter extends WebSocketAdapter implements SocketConnection.MessageHandler {
	public static final String COMPONENT_NAME = "LSP WebSocket";
	private static final String SUBCOMPONENT_NAME = "Adapter";
	/**
	 * Both logging switches return true, so all relayed traffic is logged.
	 */
	private static final boolean logMessagesFromMonaco() {
		return true;
	}
	private static final boolean logMessagesToMonaco() {
		return true;
	}
	private static final String FROM_MONACO = "Monaco to LS";
	private static final String TO_MONACO = "LS to Monaco";
	private SocketConnection m_socketConnection;
	private MessageJsonHandler messageJsonHandler;
	private ISigasiMonacoLanguageServer m_languageServer;
	/**
	 * Set from the initialize request; it is null until one arrives.
	 */
	private String editorId;
	private String m_projectId;

	/**
	 * Polls every 200 ms, without limit, until the project's language server appears; an interrupt
	 * is printed and polling continues.
	 */
	public LSPWebSocketAdapter(String projectId) {
		m_projectId = projectId;
		Map<String, JsonRpcMethod> supportedMethods = ServiceEndpoints.getSupportedMethods(LanguageServer.class);
		messageJsonHandler = new MessageJsonHandler(supportedMethods);
		Optional<ISigasiMonacoLanguageServer> maybeLanguageServer = SigasiLSPServerControl.getISigasiLanguageServer(projectId);
		while (maybeLanguageServer.isEmpty()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			maybeLanguageServer = SigasiLSPServerControl.getISigasiLanguageServer(projectId);
		}
		m_languageServer = maybeLanguageServer.get();
		m_socketConnection = m_languageServer.getSocketConnection();
	}

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		Log.message(COMPONENT_NAME, SUBCOMPONENT_NAME, "Connection established");
	}

	@Override
	public void onWebSocketBinary(byte[] payload, int offset, int len) {
		super.onWebSocketBinary(payload, offset, len);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);

		Message parseMessage = messageJsonHandler.parseMessage(message);
		if (parseMessage instanceof RequestMessage request) {
			// When the server object says to override, its own hover reply, carrying the request
			// id, is sent straight back to the browser and nothing reaches the language server.
			// Otherwise the request falls through to forwarding.
			if ("textDocument/hover".equals(request.getMethod())) {
				var params = request.getParams();
				if (params instanceof HoverParams) {
					var accept = m_languageServer.shouldOverrideHover((HoverParams) params);
					if (accept) {
						var hoverResponse = m_languageServer.getHoverOverride(request.getId(), (HoverParams) params);
						var response = messageJsonHandler.serialize(hoverResponse);
						if (logMessagesToMonaco()) {
							Log.message(COMPONENT_NAME, TO_MONACO, "Override hover: " + response);
						}
						handleMessage(response);
						return;
					}
				}
			} else if ("initialize".equals(request.getMethod())) {
				if (logMessagesFromMonaco()) {
					Log.message(COMPONENT_NAME, SUBCOMPONENT_NAME, "Intercepting Initialize: " + message);
				}
				var params = request.getParams();
				if (params instanceof InitializeParams initializeParams) {
					editorId = initializeParams.getClientInfo().getVersion();
					LSPWebSocketManager.registerLSPAdapter(m_projectId,editorId, this);
				}
				ResponseMessage initializeResponse = m_languageServer.getInitializeResponse();
				initializeResponse.setId(request.getId());
				var response = messageJsonHandler.serialize(initializeResponse);
				if (logMessagesToMonaco()) {
					Log.message(COMPONENT_NAME, TO_MONACO, "Intercepting Initialize: " + response);
				}
				handleMessage(response);
				return;
			}
		} else if (parseMessage instanceof NotificationMessage notification) {
			// The manager decides which open editor's change goes on. A rejected change, or a
			// change for a project the manager doesn't know, is dropped.
			if ("textDocument/didChange".equals(notification.getMethod())) {
				var params = (DidChangeTextDocumentParams) notification.getParams();
				// Notify the current text document change
				if (!LSPWebSocketManager.notifyTextChange(m_projectId, editorId, params)) {
					if (logMessagesFromMonaco()) {
						Log.message(COMPONENT_NAME, FROM_MONACO, "Ignored didChange message because sent to LSP for different open editor already: " + message);
					}
					return;
				}
			}
		}

		if (logMessagesFromMonaco()) {
			Log.message(COMPONENT_NAME, FROM_MONACO, message);
		}
		// Passing this adapter as the handler routes the reply to this request back here and adds
		// the adapter to the broadcast set.
		m_socketConnection.sendToLanguageServerSocket(message, this);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		Log.message(COMPONENT_NAME, SUBCOMPONENT_NAME,
				"WebSocket closed with status and message: [" + statusCode + "] " + reason);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		if (cause instanceof ClosedChannelException) {
			// Ignore and don't log...
			return;
		}
		Log.error(COMPONENT_NAME, SUBCOMPONENT_NAME, "Web Socket error: see details below");
		cause.printStackTrace();
	}

	@Override
	public void handleMessage(String message) {
		try {
			if (logMessagesToMonaco()) {
				Log.message(COMPONENT_NAME, TO_MONACO, message);
			}
			RemoteEndpoint remote = null;
			try {
				remote = getRemote();
			} catch (WebSocketException e) {
				Log.silentError(COMPONENT_NAME, TO_MONACO, e);
				// ignore
			}
			if (remote != null) {
				try {
					remote.sendString(message);
				} catch (EOFException e) {
					Log.silentError(COMPONENT_NAME, TO_MONACO, e);
					// ignore
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes this adapter from broadcast delivery; requests still awaiting replies keep their
	 * handler entries.
	 */
	public void dispose() {
		if (m_socketConnection != null) {
			m_socketConnection.unregisterMessageHandler(this);
		}
	}
}
