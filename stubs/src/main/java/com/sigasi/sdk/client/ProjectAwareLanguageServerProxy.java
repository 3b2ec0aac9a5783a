// Stand-in for the outside language-server client (not served by a registry): an lsp4j
// LanguageServer that forwards to the real one, sends the HDL project with initialize and on
// changes, and keeps the document texts it forwarded.
package com.sigasi.sdk.client;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CompletionException;

import org.eclipse.lsp4j.ClientCapabilities;
import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.TextDocumentContentChangeEvent;
import org.eclipse.lsp4j.WorkspaceFolder;
import org.eclipse.lsp4j.jsonrpc.Endpoint;
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.JsonParser;
import com.sigasi.hdt.project.marshalling.Marshalling;
import com.sigasi.hdt.project.schema.Project;

/**
 * Forwards everything to the delegate server. The project goes to the server as JSON: as the
 * initializationOptions of initialize and as the settings of workspace/didChangeConfiguration.
 */
public class ProjectAwareLanguageServerProxy implements ILanguageServer {

    private final ILanguageServiceProviderProvider m_lifecycle;
    private final ILanguageServer m_delegate;
    private final Map<String, StringBuilder> m_documents = new ConcurrentHashMap<>();
    private final TextDocumentService m_textDocumentService;
    private Endpoint m_remote;

    public ProjectAwareLanguageServerProxy(ILanguageServiceProviderProvider lifecycle, ILanguageServer delegate) {
        m_lifecycle = lifecycle;
        m_delegate = delegate;
        m_textDocumentService = (TextDocumentService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TextDocumentService.class}, (proxy, method, args) -> {
                    track(args == null || args.length == 0 ? null : args[0]);
                    try {
                        return method.invoke(m_delegate.getTextDocumentService(), args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** The raw connection, for requests outside the LanguageServer interface. */
    void setRemoteEndpoint(Endpoint remote) {
        m_remote = remote;
    }

    /**
     * Sends initialize for the workspace folder with the project as initialization options.
     * @param disableLsp4jWorkaround false sends the project as a JSON string (for servers whose
     *        lsp4j reads options as a string), true as a JSON object
     */
    public CompletableFuture<InitializeResult> initialize(File workspace, Project project, boolean disableLsp4jWorkaround)
            throws IOException {
        String json = Marshalling.toJsonAndValidateProject(project);
        InitializeParams p = new InitializeParams();
        p.setProcessId((int) ProcessHandle.current().pid());
        p.setWorkspaceFolders(List.of(new WorkspaceFolder(workspace.toURI().toString(), workspace.getName())));
        p.setCapabilities(new ClientCapabilities());
        p.setInitializationOptions(disableLsp4jWorkaround ? JsonParser.parseString(json) : json);
        return initialize(p);
    }

    @Override
    public CompletableFuture<InitializeResult> initialize(InitializeParams params) {
        return m_delegate.initialize(params);
    }

    @Override
    public void initialized(InitializedParams params) {
        m_delegate.initialized(params);
    }

    /** Validates the project and sends it to the server as new configuration. */
    public void updateProject(Project project, File workspaceFolder) throws JsonProcessingException {
        String json = Marshalling.toJsonAndValidateProject(project);
        m_delegate.getWorkspaceService().didChangeConfiguration(new DidChangeConfigurationParams(JsonParser.parseString(json)));
    }

    /** The text of a document as last sent to the server; "" for one not open. */
    public CompletableFuture<String> getDocumentState(String uri) {
        StringBuilder text = m_documents.get(uri);
        return CompletableFuture.completedFuture(text == null ? "" : text.toString());
    }

    /**
     * Asks the server for its build id ("$/gitSha"); a server that does not know the request
     * answers with an error, read as "" (it is alive). Fails when the connection is gone.
     */
    public CompletableFuture<String> getGitSha() {
        if (m_remote == null) {
            return CompletableFuture.failedFuture(new UnsupportedOperationException("no direct connection"));
        }
        return m_remote.request("$/gitSha", null).handle((r, e) -> {
            Throwable cause = e instanceof CompletionException && e.getCause() != null ? e.getCause() : e;
            if (cause == null || cause instanceof ResponseErrorException) {
                return r == null ? "" : String.valueOf(r);
            }
            throw new CompletionException(cause);
        });
    }

    @Override
    public TextDocumentService getTextDocumentService() {
        return m_textDocumentService;
    }

    @Override
    public WorkspaceService getWorkspaceService() {
        return m_delegate.getWorkspaceService();
    }

    @Override
    public CompletableFuture<Object> shutdown() {
        return m_delegate.shutdown();
    }

    /** Announces the exit to the process owner, then forwards it (if the delegate forwards exits). */
    @Override
    public void exit() {
        m_lifecycle.announceExit();
        try {
            m_delegate.exit();
        } catch (UnsupportedOperationException e) {
            // this delegate leaves the process to its owner
        }
    }

    /** Keeps the forwarded text of open documents. */
    private void track(Object params) {
        if (params instanceof DidOpenTextDocumentParams) {
            DidOpenTextDocumentParams p = (DidOpenTextDocumentParams) params;
            m_documents.put(p.getTextDocument().getUri(), new StringBuilder(p.getTextDocument().getText()));
        } else if (params instanceof DidCloseTextDocumentParams) {
            m_documents.remove(((DidCloseTextDocumentParams) params).getTextDocument().getUri());
        } else if (params instanceof DidChangeTextDocumentParams) {
            DidChangeTextDocumentParams p = (DidChangeTextDocumentParams) params;
            StringBuilder text = m_documents.computeIfAbsent(p.getTextDocument().getUri(), u -> new StringBuilder());
            synchronized (text) {
                for (TextDocumentContentChangeEvent c : p.getContentChanges()) {
                    if (c.getRange() == null) {
                        text.setLength(0);
                        text.append(c.getText());
                    } else {
                        text.replace(offset(text, c.getRange().getStart()), offset(text, c.getRange().getEnd()), c.getText());
                    }
                }
            }
        }
    }

    /** The offset of a line/character position in the text (clamped to its end). */
    private static int offset(CharSequence text, Position pos) {
        int line = 0;
        int i = 0;
        while (line < pos.getLine() && i < text.length()) {
            if (text.charAt(i++) == '\n') {
                line++;
            }
        }
        return Math.min(text.length(), i + pos.getCharacter());
    }
}
