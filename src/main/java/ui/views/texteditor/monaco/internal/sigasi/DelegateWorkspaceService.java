/*
 * Sends workspace notifications to the backend over the shared SocketConnection.
 * didChangeConfiguration wraps its parameters in a notification, serializes it with the shared
 * JSON handler, logs it, and sends it with a handler that does nothing with replies.
 * didChangeWatchedFiles throws instead of forwarding. The static notification builder is also used
 * by DelegateTextDocumentService for didClose.
 */
package ui.views.texteditor.monaco.internal.sigasi;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.NotificationMessage;
import org.eclipse.lsp4j.services.WorkspaceService;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;
import ui.views.texteditor.monaco.log.Log;
import ui.views.texteditor.monaco.sigasi.SigasiMonacoLanguageServerUnsupportedOperationException;

/**
 * Delegate implementation of the
 * {@link WorkspaceService} interface that delegates
 * the supported requests over a {@link SocketConnection}.
 */
public class DelegateWorkspaceService implements WorkspaceService {
	private static final String COMPONENT_NAME = "Delegate Workspace Service";
	private final MessageJsonHandler messageJsonHandler;
	private final SocketConnection socketConnection;

	public DelegateWorkspaceService(MessageJsonHandler messageJsonHandler, SocketConnection socketConnection) {
		this.messageJsonHandler = messageJsonHandler;
		this.socketConnection = socketConnection;
	}

	public void didChangeConfiguration(DidChangeConfigurationParams didChangeConfigurationParams) {
		NotificationMessage notificationMessage = createNotificationMessage("workspace/didChangeConfiguration",
				didChangeConfigurationParams);
		String serializedMessage = messageJsonHandler.serialize(notificationMessage);
		Log.message(COMPONENT_NAME, DelegateLanguageServer.FROM_DELEGATE, serializedMessage);
		// Notifications get no response, so there is nothing for this handler to match or
		// complete.
		socketConnection.sendToLanguageServerSocket(serializedMessage, new SocketConnection.MessageHandler() {
			@Override
			public void handleMessage(String message) {
			}
		});
	}

	public void didChangeWatchedFiles(DidChangeWatchedFilesParams didChangeWatchedFilesParams) {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	/**
	 * Unlike createRequestMessage, no id is set: a JSON-RPC notification has no id, so the server
	 * sends no response to it.
	 */
	static NotificationMessage createNotificationMessage(String method, Object parameter) {
		NotificationMessage notificationMessage = new NotificationMessage();
		notificationMessage.setMethod(method);
		notificationMessage.setParams(parameter);
		return notificationMessage;
	}
}
