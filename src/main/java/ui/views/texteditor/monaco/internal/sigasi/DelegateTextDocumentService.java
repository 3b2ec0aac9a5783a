package ui.views.texteditor.monaco.internal.sigasi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.ReferenceParams;
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.Message;
import org.eclipse.lsp4j.jsonrpc.messages.NotificationMessage;
import org.eclipse.lsp4j.jsonrpc.messages.RequestMessage;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.services.TextDocumentService;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;
import ui.views.texteditor.monaco.log.Log;
import ui.views.texteditor.monaco.sigasi.SigasiMonacoLanguageServerUnsupportedOperationException;

/**
 * Delegate implementation of the
 * {@link TextDocumentService} interface that relays the supported requests over
 * a given {@link SocketConnection}. It does not keep track of documents, it
 * simply relays requests and their responses.
 */
public class DelegateTextDocumentService implements TextDocumentService {

	private static final String COMPONENT_NAME = "Delegate Text Document Service";
	private final MessageJsonHandler messageJsonHandler;
	private final SocketConnection socketConnection;
	private final RequestMessageFactory requestMessageFactory;

	public DelegateTextDocumentService(MessageJsonHandler messageJsonHandler, SocketConnection socketConnection,
			RequestMessageFactory requestMessageFactory) {
		this.messageJsonHandler = messageJsonHandler;
		this.socketConnection = socketConnection;
		this.requestMessageFactory = requestMessageFactory;
	}

	@Override
	public void didOpen(DidOpenTextDocumentParams params) {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	@Override
	public void didChange(DidChangeTextDocumentParams params) {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	@Override
	public void didClose(DidCloseTextDocumentParams params) {
		// Notifications carry no id, so no response is expected and the handler below discards
		// anything it receives.
		NotificationMessage notificationMessage = DelegateWorkspaceService
				.createNotificationMessage("textDocument/didClose", params);
		String serializedMessage = messageJsonHandler.serialize(notificationMessage);
		Log.message(COMPONENT_NAME, DelegateLanguageServer.FROM_DELEGATE, serializedMessage);
		socketConnection.sendToLanguageServerSocket(serializedMessage, new SocketConnection.MessageHandler() {
			@Override
			public void handleMessage(String message) {
				// ignore
			}
		});
	}

	@Override
	public void didSave(DidSaveTextDocumentParams params) {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	@Override
	public CompletableFuture<List<? extends Location>> references(ReferenceParams referenceParams) {
		return request("textDocument/references", referenceParams, new TypeToken<List<? extends Location>>() {
		}.getType());
	}

	@Override
	public CompletableFuture<Hover> hover(HoverParams params) {
		return request("textDocument/hover", params, new TypeToken<Hover>() {
		}.getType());
	}

	/**
	 * Executes a request to the language server over the socket connection. It
	 * is an asynchronous operation.
	 *
	 * @param <T>
	 *            The type that the JSON result must be converted to
	 * @param method
	 *            the JSON-RPC method to invoke
	 * @param params
	 *            the parameters of the JSON-RPC request message
	 * @param type
	 *            the type of the result
	 * @return The future that will receive the response
	 */
	private <T> CompletableFuture<T> request(String method, Object params, Type type) {
		CompletableFuture<T> result = new CompletableFuture<>();
		// The id comes from the shared factory so it is unique across all requests on this socket.
		RequestMessage requestMessage = requestMessageFactory.createRequestMessage(method, params);
		SocketConnection.MessageHandler messageHandler = new SocketConnection.MessageHandler() {
			@Override
			public void handleMessage(String message) {
				Message parseMessage = messageJsonHandler.parseMessage(message);
				// Handlers see every message on the socket, so only the response carrying this
				// request's id is handled.
				if (parseMessage instanceof ResponseMessage response && requestMessage.getId().equals(response.getId())) {
					try {
						Object responseResult = response.getResult();
						// An error response completes the future exceptionally and a null result
						// completes it with null; the handler is removed in either case.
						if (response.getError() != null) {
							result.completeExceptionally(new ResponseErrorException(response.getError()));
						} else if (responseResult instanceof JsonElement element) {
							T t = new Gson().fromJson(element, type);
							result.complete(t);
						} else if (responseResult == null) {
							result.complete(null);
						}
					} finally {
						// Unregistering in finally removes the handler even if conversion throws,
						// so it cannot match later messages or accumulate.
						socketConnection.unregisterMessageHandler(this);
					}
				}
			}
		};
		// The message object is passed unserialized here, unlike the notification paths, which
		// serialize and log first.
		socketConnection.sendToLanguageServerSocket(requestMessage, messageHandler);
		return result;
	}
}
