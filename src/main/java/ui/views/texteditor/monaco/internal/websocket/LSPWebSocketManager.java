/*
 * Static entry point that keeps one LSPWebSocketManagerImpl per project id and delegates each call
 * to it. A call naming a project without an entry does nothing, and in that case notifyTextChange
 * returns false.
 */
package ui.views.texteditor.monaco.internal.websocket;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.lsp4j.DidChangeTextDocumentParams;

import ui.views.texteditor.monaco.internal.websocket.protocol.Message;
import ui.views.texteditor.monaco.log.Log;

public class LSPWebSocketManager {
	/**
	 * Insertion-ordered map from project id to its implementation; entries are added in
	 * startWebSocketServer and removed in stopUsingWebSocketServer.
	 */
	private static Map<String, LSPWebSocketManagerImpl> IMPL = new LinkedHashMap<>();

	/**
	 * Creates the project's entry on the first call; later calls reuse it, so repeated starts for
	 * one project share one implementation.
	 */
	public static void startWebSocketServer(String projectId, IMessageCallback callback,int port) throws Exception {
		Log.message("LSPWebSocketManager", "Registering project", "Project ID:" + projectId);
		if (!IMPL.containsKey(projectId)) {
			Log.message("LSPWebSocketManager", "Registered project", "Project ID:" + projectId);
			IMPL.put (projectId, new LSPWebSocketManagerImpl(projectId));
		}
		IMPL.get(projectId).startWebSocketServer(callback, port);
	}

	/**
	 * The entry is removed only when the implementation's stop call returns true.
	 */
	public static void stopUsingWebSocketServer(String projectId, IMessageCallback callback) {
		if (IMPL.containsKey(projectId)) {
			if (IMPL.get(projectId).stopUsingWebSocketServer(callback)) {
				IMPL.remove (projectId);
			}
		}
	}

	public static void sendToJava(String projectId, Message message) {
		if (IMPL.containsKey(projectId)) {
			IMPL.get(projectId).sendToJava(message);
		}
	}

	/**
	 * Logs every registered key before delegating, which shows whether the project id sent by the
	 * app matches a registered one.
	 */
	public static void init(String projectId, Message message, ApplicationWebSocketAdapter applicationWebSocketAdapter) {
		for (var k : IMPL.keySet()) {
			Log.message("Monaco App", "WebSocket IMPL", "Key:" + k + ", Value:" + IMPL.get(k).getClass().getName());
		}
		if (IMPL.containsKey(projectId)) {
			Log.message("Monaco App", "WebSocket", "Registering app websocket");
			IMPL.get(projectId).init(message, applicationWebSocketAdapter);
		}
	}

	public static void sendToMonaco(String projectId, Message message) {
		if (IMPL.containsKey(projectId)) {
			IMPL.get(projectId).sendToMonaco(message);
		}
	}

	public static void registerLSPAdapter(String projectId,String editorId, LSPWebSocketAdapter adapter) {
		if (IMPL.containsKey(projectId)) {
			IMPL.get(projectId).registerLSPAdapter(editorId, adapter);
		}
	}

	public static boolean notifyTextChange(String projectId,String editorId, DidChangeTextDocumentParams params) {
		if (IMPL.containsKey(projectId)) {
			return IMPL.get(projectId).notifyTextChange(editorId,params);
		}
		return false;
	}

}
