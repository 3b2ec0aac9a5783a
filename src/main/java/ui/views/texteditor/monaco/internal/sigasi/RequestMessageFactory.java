package ui.views.texteditor.monaco.internal.sigasi;

import org.eclipse.lsp4j.jsonrpc.messages.RequestMessage;

/**
 * Factory for JSON-RPC request messages
 */
public interface RequestMessageFactory {

	/**
	 * Creates a {@link RequestMessage} object with the given properties
	 *
	 * @param method
	 *            the method name to set
	 * @param parameter
	 *            The parameters of the request
	 * @return the request message
	 */
	public RequestMessage createRequestMessage(String method, Object parameter);
}
