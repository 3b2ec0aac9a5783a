/*
 * Contract for the language-server client behind the Monaco editor. A caller first runs initialize
 * with a workspace directory and a loaded project, and sends initialized once that result
 * completes, which is the order SigasiLSPServerControl uses. After that it can update the project
 * model, close files, reach the socket connection, the initialize response and the text-document
 * service, and manage hover override providers.
 */
package ui.views.texteditor.monaco.sigasi;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.sigasi.hdt.project.schema.Project;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.leadpony.justify.api.JsonValidatingException;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;

public interface ISigasiMonacoLanguageServer {
	/**
	 * Initializes the LSP server.
	 *
	 * @return initialization
	 */
	public CompletableFuture<InitializeResult> initialize(File workspace, Project loadedProject, boolean disableLsp4jWorkaround)
			throws IOException;

	/**
	 * Send the 'initialized' notification.
	 */
	public void initialized(InitializedParams param);

	/**
	 * Can fail with JSON validation or serialization errors, so the project is checked or written
	 * as JSON.
	 */
	public void updateProject(Project project, File projectFile)
			throws JsonValidatingException, JsonProcessingException;

	public void closeFile(File file);

	public SocketConnection getSocketConnection();

	public ResponseMessage getInitializeResponse();

	public TextDocumentService getTextDocumentService();

	public void addISigasiMonacoCustomHoverProvider(ISigasiMonacoCustomHoverProvider hoverProv);

	public void removeISigasiMonacoCustomHoverProvider(ISigasiMonacoCustomHoverProvider hoverProv);

	/**
	 * These two match ISigasiMonacoCustomHoverProvider, so callers can ask the server the same
	 * hover questions they would ask a provider.
	 */
	public boolean shouldOverrideHover(HoverParams params);

	public ResponseMessage getHoverOverride(String uri, HoverParams params);
}
