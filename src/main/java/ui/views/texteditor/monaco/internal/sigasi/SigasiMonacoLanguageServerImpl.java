package ui.views.texteditor.monaco.internal.sigasi;

import com.sigasi.sdk.client.ILanguageServiceProviderProvider;
import com.sigasi.sdk.client.LanguageServerSocketProvider;
import com.sigasi.sdk.client.LanguageServiceProvider;
import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;
import org.eclipse.lsp4j.services.LanguageClient;

import ui.views.texteditor.monaco.internal.socket.SocketConnection;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoCustomHoverProvider;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoLanguageServer;
import ui.views.texteditor.monaco.sigasi.SigasiMonacoLanguageServerUnsupportedOperationException;

/**
 * {@link ISigasiMonacoLanguageServer} interface implementation that is linked to the Sigasi language server backend.
 */
public class SigasiMonacoLanguageServerImpl extends ProjectAwareLanguageServerProxy implements ISigasiMonacoLanguageServer {
	/**
	 * A LinkedHashSet keeps registration order, which decides which provider wins when several
	 * want to override a hover, and ignores duplicate registrations.
	 */
	private Set<ISigasiMonacoCustomHoverProvider> providers = new LinkedHashSet<ISigasiMonacoCustomHoverProvider>();
	private SocketConnection socketConnection;
	private DelegateLanguageServer languageServer;

	/**
	 * Creates a Sigasi Monaco language server object given a
	 * {@link LanguageServerSocketProvider} that provides the socket used to
	 * connect to the Sigasi language server, a {@link DelegateLanguageServer}
	 * that relays the generated LSP messages over a given
	 * {@link SocketConnection} and this same
	 * {@link SocketConnection}.
	 * 
	 * The operations mentioned in the {@link DelegateLanguageServer} and the
	 * {@link SocketConnection} will be directly delegated to the backend
	 * language server implementation.
	 *
	 * @param socketProvider
	 *            socket provider interface.
	 * @param languageServer
	 *            Delegate Language Server implementation.
	 * @param socketConnection
	 *            Socket connection implementation.
	 */
	public SigasiMonacoLanguageServerImpl(final LanguageServerSocketProvider socketProvider, DelegateLanguageServer languageServer, SocketConnection socketConnection) {
		// The lifecycle manager only forwards close and exit to the socket provider; LSP calls go
		// through the delegate server.
		super(createLifecycleManager(socketProvider), languageServer);
		this.socketConnection = socketConnection;
		this.languageServer = languageServer;
	}

	/**
	 * Creates the lifecycle manager from the given socket provider.
	 *
	 * @param socketProvider
	 *            socket provider that will supply the new language server with connection.
	 * @return an {@link ILanguageServiceProviderProvider} implementation.
	 */
	private static ILanguageServiceProviderProvider createLifecycleManager(final LanguageServerSocketProvider socketProvider) {
		return new ILanguageServiceProviderProvider() {
			public void close() throws Exception {
				socketProvider.close();
			}

			public void announceExit() {
				socketProvider.announceExit();
			}

			public CompletableFuture<LanguageServiceProvider> getLanguageServiceProvider(LanguageClient client) {
				// Not supported by this implementation
				return CompletableFuture.failedFuture(new SigasiMonacoLanguageServerUnsupportedOperationException());
			}
		};
	}

	@Override
	public void closeFile(File file) {
		// The path is normalized before building the URI so the identifier matches the one used
		// when the file was registered, for example a/./b.vhd becoming a/b.vhd.
		TextDocumentIdentifier identifier = new TextDocumentIdentifier(file.toPath().normalize().toUri().toString());
		DidCloseTextDocumentParams params = new DidCloseTextDocumentParams(identifier);
		languageServer.didClose(params);
	}

	@Override
	public SocketConnection getSocketConnection() {
		return this.socketConnection;
	}

	@Override
	public ResponseMessage getInitializeResponse() {
		return this.languageServer.getInitializeResponse();
	}

	@Override
	public void addISigasiMonacoCustomHoverProvider(ISigasiMonacoCustomHoverProvider provider) {
		providers.add(provider);
	}

	@Override
	public void removeISigasiMonacoCustomHoverProvider(ISigasiMonacoCustomHoverProvider provider) {
		providers.remove(provider);
	}

	@Override
	public boolean shouldOverrideHover(HoverParams hoverParams) {
		// Returns true as soon as any provider claims the position; an empty set means no
		// override.
		for (ISigasiMonacoCustomHoverProvider provider : providers) {
			if (provider.shouldOverrideHover(hoverParams)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public ResponseMessage getHoverOverride(String id, HoverParams hoverParams) {
		// The first provider in registration order that claims the hover supplies the response;
		// later providers are not consulted.
		for (ISigasiMonacoCustomHoverProvider provider : providers) {
			if (provider.shouldOverrideHover(hoverParams)) {
				return provider.getHoverOverride(id, hoverParams);
			}
		}
		// Default is to return an empty hover, but this should be tailored by the contributions.
		ResponseMessage responseMessage = new ResponseMessage();
		responseMessage.setId(id);
		responseMessage.setResult(new Hover(new MarkupContent("markdown", "")));
		return responseMessage;
	}
}
