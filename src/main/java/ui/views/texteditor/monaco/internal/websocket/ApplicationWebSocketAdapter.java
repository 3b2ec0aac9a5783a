/*
 * Handles one web socket connection from the Monaco web application for a project, as created by
 * the servlet. Each incoming text frame is decoded with Gson into a RequestResponseMessage and
 * forwarded to the project's manager. The send method encodes outgoing messages the same way and
 * writes them to the remote end.
 */
package ui.views.texteditor.monaco.internal.websocket;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

import ui.views.texteditor.monaco.internal.websocket.protocol.Message;
import ui.views.texteditor.monaco.internal.websocket.protocol.RequestResponseMessage;
import ui.views.texteditor.monaco.log.Log;

/**
 * This class handles messages from and to the Monaco Web application.
 */
public class ApplicationWebSocketAdapter extends WebSocketAdapter {
	private static final String COMPONENT_NAME = "App WebSocket";
	private static final String SUBCOMPONENT_NAME = "Adapter";
	/**
	 * Both logging switches are constants that return true, so every message in either direction
	 * is logged.
	 */
	private static final boolean logMessagesFromMonaco() {
		return true;
	}
	private static final boolean logMessagesToMonaco() {
		return true;
	}
	private static final String FROM_MONACO = "Monaco to App";
	private static final String TO_MONACO = "App to Monaco";

	private Gson gson = new Gson();
	private String m_projectId;

	/**
	 * The project id scopes every call this adapter makes to the manager.
	 */
	public ApplicationWebSocketAdapter(String projectId) {
		m_projectId = projectId;
	}

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		Log.message(COMPONENT_NAME, SUBCOMPONENT_NAME, "Connection established");
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);
		if (logMessagesFromMonaco()) {
			Log.message(COMPONENT_NAME, FROM_MONACO, message);
		}
		var object = (RequestResponseMessage) gson.fromJson(message, RequestResponseMessage.class);
		Log.message(COMPONENT_NAME, FROM_MONACO, " Subject:" + object.subject + ", Message:" + object.message);
		// An "init" message first registers this adapter with the project's manager, and is then
		// still forwarded like every other message.
		if ("init".equals(object.subject)) {
			LSPWebSocketManager.init(m_projectId, object, this);
		}
		LSPWebSocketManager.sendToJava(m_projectId,object);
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
		// Closed-channel errors return without logging; any other error is logged with its stack
		// trace.
		if (cause instanceof ClosedChannelException) {
			// Ignore and don't log...
			return;
		}
		Log.error(COMPONENT_NAME, SUBCOMPONENT_NAME, "Web Socket error: see details below");
		cause.printStackTrace();
	}

	/**
	 * A write failure is printed and the message is dropped.
	 */
	public void send(Message message) {
		try {
			var json = gson.toJson(message);
			if (logMessagesToMonaco()) {
				Log.message(COMPONENT_NAME, TO_MONACO, json);
			}
			getRemote().sendString(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
