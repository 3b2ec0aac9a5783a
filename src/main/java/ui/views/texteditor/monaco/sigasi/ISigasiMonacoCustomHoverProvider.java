/*
 * Lets a caller replace the response to a hover request: one method decides whether to replace it,
 * the other supplies the response.
 */
package ui.views.texteditor.monaco.sigasi;

import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;

/**
 * Provides replacement responses for hover requests.
 */
public interface ISigasiMonacoCustomHoverProvider {
	public boolean shouldOverrideHover(@SuppressWarnings("unused") HoverParams params);

	public ResponseMessage getHoverOverride(@SuppressWarnings("unused") String uri, @SuppressWarnings("unused") HoverParams params);
}
