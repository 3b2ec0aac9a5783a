package ui.texteditor.lsp4v;

import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import java.io.IOException;

/**
 * Provides a 'ProjectAwareLanguageServerProxy' together with a close method.
 */
public interface IHdlLanguageServiceProvider {
	public ProjectAwareLanguageServerProxy getLanguageServer();

	public void close() throws IOException;
}
