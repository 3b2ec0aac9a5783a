/*
 * Carries JSON-RPC messages between editor clients and a language server over one TCP socket. The
 * constructor waits for the socket, then a background thread reads Content-Length framed messages
 * from it. Outgoing requests get ids from a shared counter, so each reply can be routed back to
 * the handler that sent the request, with the client's own id restored. Other server messages go
 * to every handler that has sent a request. Outgoing messages are framed as HTTP/1.0 POSTs.
 */
package ui.views.texteditor.monaco.internal.socket;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.lsp4j.jsonrpc.json.JsonRpcMethod;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.Message;
import org.eclipse.lsp4j.jsonrpc.messages.RequestMessage;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.jsonrpc.services.ServiceEndpoints;
import org.eclipse.lsp4j.services.LanguageServer;

import ui.utils.HSystem;
import ui.views.texteditor.monaco.log.Log;

public class SocketConnection {

	public interface MessageHandler {
		void handleMessage(String message);
	}

	public static final String COMPONENT_NAME = "Socket";
	private static final String SUBCOMPONENT_NAME = "Connection";
	/**
	 * Maps the counter id sent to the server to the client's original id; the entry is removed
	 * when the response arrives.
	 */
	private Map<String, String> idRewrites = Collections.synchronizedMap(new LinkedHashMap<>());
	/**
	 * Maps each counter id to the requesting handler; the reader thread removes entries while
	 * caller threads add them.
	 */
	private Map<String, MessageHandler> idToHandler = Collections.synchronizedMap(new LinkedHashMap<>());
	/**
	 * A handler joins this broadcast set only when it sends a request, and it stays until
	 * unregistered.
	 */
	private Set<MessageHandler> messageHandler = new LinkedHashSet<>();
	private final AtomicInteger nextRequestId = new AtomicInteger();
	private MessageJsonHandler messageJsonHandler;
	private Socket finalSocket;
	/**
	 * Keeps listen from starting twice; it is cleared on end of stream, on a truncated body or on
	 * an I/O error.
	 */
	private boolean keepRunning;

	private static final String CONTENT_LENGTH_HEADER = "Content-Length";
	private static final String CONTENT_TYPE_HEADER = "Content-Type";

	public SocketConnection(CompletableFuture<Socket> socket) {
		Map<String, JsonRpcMethod> supportedMethods = ServiceEndpoints.getSupportedMethods(LanguageServer.class);
		messageJsonHandler = new MessageJsonHandler(supportedMethods);
		connectToLSPServer(socket);
	}

	public void sendToLanguageServerSocket(String message, MessageHandler handler) {
		sendToLanguageServerSocket(messageJsonHandler.parseMessage(message), handler);
	}

	/**
	 * Ids from different clients may collide, so each request gets the next counter value. For
	 * example, two clients that both send id "1" go out as "1" and "2", and the reply with id "2"
	 * is restored to "1" for the second handler. Other message kinds pass unchanged.
	 */
	public void sendToLanguageServerSocket(Message message, MessageHandler handler) {
		if (message instanceof RequestMessage) {
			registerMessageHandler(handler);
			var request = (RequestMessage) message;
			var oldId = request.getId();
			var newId = String.valueOf(nextRequestId.incrementAndGet());
			request.setId(newId);
			idRewrites.put(newId, oldId);
			idToHandler.put(newId, handler);
		}
		var serialize = messageJsonHandler.serialize(message);
		postToSocket(serialize);
	}

	private void registerMessageHandler(MessageHandler handler) {
		messageHandler.add(handler);
	}

	public void unregisterMessageHandler(MessageHandler handler) {
		messageHandler.remove(handler);
	}

	/**
	 * The writer is flushed but not closed, since closing it would close the socket's output
	 * stream; write errors are only printed.
	 */
	private void postToSocket(String message) {
		try {
			OutputStream outputStream = finalSocket.getOutputStream();
			String path = "/";
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
			wr.write("POST " + path + " HTTP/1.0\r\n");
			// Content-Length counts the UTF-8 encoded bytes, not the characters
			wr.write("Content-Length: " + message.getBytes(StandardCharsets.UTF_8).length + "\r\n");
			wr.write("Content-Type: application/json\r\n");
			wr.write("\r\n");
			wr.write(message);
			wr.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the future fails, the error is logged and no reader starts. Otherwise it polls every 200
	 * ms until the socket is connected, then reads on a new thread.
	 */
	private void connectToLSPServer(CompletableFuture<Socket> socket) {
		// Connect to LSP Server
		try {
			DateFormat df = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss:S");
			if (HSystem.isSigasiDeveloper()) {
				System.out.println(df.format(new Date()) + ": Waiting to get socket...");
			}
			finalSocket = socket.get();
			if (HSystem.isSigasiDeveloper()) {
				System.out.println(df.format(new Date()) + ":Socket has been received");
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			Log.message(COMPONENT_NAME, SUBCOMPONENT_NAME, "No Socket from LSP found");
			return;
		}
		while (!finalSocket.isConnected()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// continue
			}
		}
		new Thread(() -> {
			try {
				listen(finalSocket.getInputStream());
			} catch (IOException e) {
				// ignore
			}
		}).start();
	}

	/**
	 * Header characters build a line, and carriage returns are skipped. Each newline passes the
	 * finished line to parseHeader, and a second newline in a row ends the headers so
	 * handleMessage can read the body. A header block without Content-Length is logged and
	 * skipped.
	 */
	private void listen(InputStream input) {
		if (keepRunning) {
			throw new IllegalStateException("This StreamMessageProducer is already running.");
		}

		keepRunning = true;
		try {
			StringBuilder headerBuilder = null;
			StringBuilder debugBuilder = null;
			var newLine = false;
			var headers = new Headers();
			while (keepRunning) {
				int c = input.read();
				if (c == -1) {
					keepRunning = false;
					continue;
				}

				if (debugBuilder == null) {
					debugBuilder = new StringBuilder();
				}
				debugBuilder.append((char) c);

				if (c == '\n') {
					if (newLine) {
						if (headers.contentLength < 0) {
							Log.error(COMPONENT_NAME, SUBCOMPONENT_NAME, "Error: Header content length < 0");
						} else {
							var result = handleMessage(input, headers);
							if (result == false) {
								keepRunning = false;
							}
							newLine = false;
						}
						headers = new Headers();
						debugBuilder = null;
					} else if (headerBuilder != null) {
						parseHeader(headerBuilder.toString(), headers);
						headerBuilder = null;
					}
					newLine = true;
				} else if (c != '\r') {
					if (headerBuilder == null) {
						headerBuilder = new StringBuilder();
					}
					headerBuilder.append((char) c);
					newLine = false;
				}
			}
		} catch (IOException e) {
			// ignore
		} finally {
			keepRunning = false;
		}
	}

	protected static class Headers {
		int contentLength = -1;
		public String charset = StandardCharsets.UTF_8.name();
	}

	/**
	 * Lines without a colon are ignored. For "Content-Type: application/json; charset=utf-8", the
	 * text after the 8 characters of "charset=" gives "utf-8"; an unparsable length stays -1.
	 */
	private void parseHeader(String line, Headers headers) {
		int sepIndex = line.indexOf(':');
		if (sepIndex >= 0) {
			String key = line.substring(0, sepIndex).trim();
			if (CONTENT_LENGTH_HEADER.equals(key)) {
				try {
					headers.contentLength = Integer.parseInt(line.substring(sepIndex + 1).trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// malformed input stream - ignore
				}
			} else if (CONTENT_TYPE_HEADER.equals(key)) {
				int charsetIndex = line.indexOf("charset=");
				if (charsetIndex >= 0) {
					headers.charset = line.substring(charsetIndex + 8).trim();
				}
			}
		}
	}

	/**
	 * Loops because one read may return fewer bytes than asked, for example 60 then 40 of a
	 * 100-byte body. It returns false, which stops the reader, only when the stream ends mid-body;
	 * decode or dispatch errors are printed and reading goes on.
	 */
	private boolean handleMessage(InputStream input, Headers headers) {
		try {
			int contentLength = headers.contentLength;
			byte[] buffer = new byte[contentLength];
			int bytesRead = 0;
			while (bytesRead < contentLength) {
				int readResult = input.read(buffer, bytesRead, contentLength - bytesRead);
				if (readResult == -1) {
					return false;
				}
				bytesRead += readResult;
			}
			String content = new String(buffer, headers.charset);
			try {
				handleMessage(content);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return true;
	}

	private void handleMessage(String content) {
		var parsedMessage = messageJsonHandler.parseMessage(content);
		// A reply goes only to the handler that asked for it, and both map entries are dropped; a
		// reply with an unknown id is discarded.
		if (parsedMessage instanceof ResponseMessage response) {
			var newId = response.getId();
			var oldId = idRewrites.remove(newId);
			if (oldId != null) {
				response.setId(oldId);
			}
			var handler = idToHandler.remove(newId);
			if (handler != null) {
				handler.handleMessage(messageJsonHandler.serialize(response));
			}
		} else {
			// Any message that is not a response reaches every broadcast handler as the received
			// text.
			messageHandler.forEach(handler -> {
				handler.handleMessage(content);
			});
		}
	}

}
