/*
 * Forwards language-server traffic from the editor to a backend over a single SocketConnection.
 * The constructor builds one MessageJsonHandler and shares it and the connection with a
 * text-document service and a workspace service; the did* calls just pass through to those
 * services. Request ids come from one counter reached through createRequestMessage, which the
 * text-document service also calls, so ids stay distinct across both. initialize sends its request
 * and completes its future once a response with the same id arrives, keeping that response for
 * getInitializeResponse; shutdown and exit throw.
 */
package ui.views.texteditor.monaco.internal.sigasi;

import com.google.gson.JsonObject;
import com.sigasi.sdk.client.ILanguageServer;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.jsonrpc.json.JsonRpcMethod;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.Message;
import org.eclipse.lsp4j.jsonrpc.messages.RequestMessage;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.jsonrpc.services.ServiceEndpoints;
import org.eclipse.lsp4j.services.LanguageServer;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;
import ui.views.texteditor.monaco.log.Log;
import ui.views.texteditor.monaco.sigasi.SigasiMonacoLanguageServerUnsupportedOperationException;

/**
 * Sigasi Monaco implementation of the {@link ILanguageServer}.
 * This implementation delegates the supported calls to the Sigasi LS over a
 * {@link SocketConnection}.
 */
public final class DelegateLanguageServer implements ILanguageServer, RequestMessageFactory {
	/**
	 * Direction labels for Log.message; both delegate services reuse FROM_DELEGATE so their
	 * outgoing messages are tagged the same way as this class's.
	 */
	static final String FROM_DELEGATE = "Delegate to LS";
	static final String TO_DELEGATE = "LS to Delegate";
	private static final String COMPONENT_NAME = "Delegate Server";

	private final DelegateTextDocumentService textDocumentService;
	private final DelegateWorkspaceService workspaceService;
	/**
	 * Stays null until a response matching the initialize request arrives; it is written from the
	 * socket message handler.
	 */
	private ResponseMessage initializeResponse;
	/**
	 * Starts at 0 and is read with incrementAndGet, so the first request gets id "1", the next
	 * "2", and so on.
	 */
	private final AtomicInteger nextRequestId = new AtomicInteger();
	private MessageJsonHandler messageJsonHandler;
	private SocketConnection socketConnection;

	public DelegateLanguageServer(SocketConnection socketConnection) {
		// The method map tells the JSON handler the parameter and result types of each
		// LanguageServer method, which it needs to parse incoming messages into typed objects.
		Map<String, JsonRpcMethod> supportedMethods = ServiceEndpoints.getSupportedMethods(LanguageServer.class);
		this.messageJsonHandler = new MessageJsonHandler(supportedMethods);
		this.socketConnection = socketConnection;
		this.textDocumentService = new DelegateTextDocumentService(messageJsonHandler, socketConnection, this);
		this.workspaceService = new DelegateWorkspaceService(messageJsonHandler, socketConnection);
	}

	@Override
	public RequestMessage createRequestMessage(String method, Object parameter) {
		RequestMessage requestMessage = new RequestMessage();
		// The id is sent as a string, so replies are matched with String.equals, as in initialize.
		requestMessage.setId(String.valueOf(nextRequestId.incrementAndGet()));
		requestMessage.setMethod(method);
		requestMessage.setParams(parameter);
		return requestMessage;
	}

	public void didSave(DidSaveTextDocumentParams params) {
		textDocumentService.didSave(params);
	}

	public void didOpen(DidOpenTextDocumentParams params) {
		textDocumentService.didOpen(params);
	}

	public void didClose(DidCloseTextDocumentParams params) {
		textDocumentService.didClose(params);
	}

	public void didChange(DidChangeTextDocumentParams params) {
		textDocumentService.didChange(params);
	}

	public void didChangeWatchedFiles(DidChangeWatchedFilesParams params) {
		workspaceService.didChangeWatchedFiles(params);
	}

	public void didChangeConfiguration(DidChangeConfigurationParams params) {
		workspaceService.didChangeConfiguration(params);
	}

	public CompletableFuture<Object> shutdown() {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	public CompletableFuture<InitializeResult> initialize(InitializeParams params) {
		CompletableFuture<InitializeResult> completableFuture = new CompletableFuture<>();
		RequestMessage requestMessage = createRequestMessage("initialize", params);
		String id = requestMessage.getId();
		String serializedMessage = messageJsonHandler.serialize(requestMessage);
		Log.message(COMPONENT_NAME, FROM_DELEGATE, serializedMessage);
		socketConnection.sendToLanguageServerSocket(serializedMessage, new SocketConnection.MessageHandler() {
			@Override
			public void handleMessage(String message) {
				Log.message(COMPONENT_NAME, TO_DELEGATE, message);
				Message parseMessage = messageJsonHandler.parseMessage(message);
				// Only a ResponseMessage whose id equals this request's id is taken; other
				// messages passed to this handler are logged and otherwise ignored.
				if (parseMessage instanceof ResponseMessage response && id.equals(response.getId())) {
					initializeResponse = response;
					Object result = response.getResult();
					// The result is cast to a JsonObject and converted with the handler's own
					// Gson, so InitializeResult gets the lsp4j type adapters.
					InitializeResult fromJson = messageJsonHandler.getGson().fromJson((JsonObject) result,
							InitializeResult.class);
					completableFuture.complete(fromJson);
				}
			}
		});
		// Returned before any reply has arrived; it completes when the handler sees the matching
		// response.
		return completableFuture;
	}

	public WorkspaceService getWorkspaceService() {
		return workspaceService;
	}

	public TextDocumentService getTextDocumentService() {
		return textDocumentService;
	}

	public void exit() {
		throw new SigasiMonacoLanguageServerUnsupportedOperationException();
	}

	/**
	 * @return {@link ResponseMessage} containing the
	 *         {@link InitializeResult} structure that was returned by this
	 *         {@link LanguageServer#initialize(InitializeParams)} call
	 */
	public ResponseMessage getInitializeResponse() {
		// Null until initialize has been answered by the backend.
		return initializeResponse;
	}
}
