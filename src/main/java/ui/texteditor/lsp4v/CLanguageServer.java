/*
 * Starts clangd through CLanguageServerProcess, connects an LSP4J client launcher to the process's
 * input and output streams, and sends the LSP initialize request with the project directory as
 * root URI. The constructor sets the file provider and the language client before it calls
 * initializeLanguageSpecific, because that method reads both. openFile records each opened file's
 * URI. terminate cancels the listening task, destroys the process and clears m_isInitialized.
 */
package ui.texteditor.lsp4v;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.launch.LSPLauncher;

import ui.utils.HSystem;

/**
 * C/C++ language server bridge
 */
public class CLanguageServer extends LanguageServer
{
    /**
     * A set, so opening the same file twice records its URI once; getFiles hands out a copy.
     */
    private	Set<URI> m_files = new HashSet<>();
    protected boolean m_isInitialized;
    Future<?> m_clientListening;
    
    public CLanguageServer(FileProvider fileProvider)
    {
        setFileProvider(fileProvider);
        setLanguageClient(LanguageClientFactory.createLanguageClient(LanguageServerType.C));
        initializeLanguageSpecific();
    }

    protected void initializeLanguageSpecific()
    {
        m_languageServerProcess = new CLanguageServerProcess();
        m_languageServerProcess.launchServer();

        m_clientLauncher = LSPLauncher.createClientLauncher(getLanguageClient(), m_languageServerProcess.getInputStream(), m_languageServerProcess.getOutputStream());
        // Kept so that terminate can cancel the listening task with interruption.
        m_clientListening = m_clientLauncher.startListening();

        org.eclipse.lsp4j.services.LanguageServer vls = m_clientLauncher.getRemoteProxy();
        m_textDocumentService = vls.getTextDocumentService();

        InitializeParams init = new InitializeParams();
        init.setRootUri(getFileProvider().getProjectDir());
		init.setProcessId((int) ProcessHandle.current().pid());

        try
        {
            CompletableFuture<InitializeResult> initializeResultCompletable = vls.initialize(init);
            // Waits at most 5 seconds; on a timeout, an interruption or a failed request the error
            // is only logged and no capabilities are stored.
            InitializeResult initializeResult = initializeResultCompletable.get(5000, TimeUnit.MILLISECONDS);
            setServerCapabilities(initializeResult.getCapabilities());
        }
        catch (InterruptedException | ExecutionException | TimeoutException e)
        {
            HSystem.debug(e);
        }
        // Reached even when initialize failed, so the flag means that setup ran, not that
        // capabilities exist.
        m_isInitialized = true;
    }

	@Override
	public void openFile(File file, String fileContent)
	{
		super.openFile(file, fileContent);
		m_files.add(LspUtils.findURI(file));
	}

    @Override
    public List<URI> getFiles()
    {
        return new ArrayList<URI>(m_files);
    }

	@Override
	public void terminate()
    {
		super.terminate();
        if (m_clientListening != null) {
            m_clientListening.cancel(true);
        }
        if (m_languageServerProcess != null) {
            m_languageServerProcess.terminate();
        }
        m_isInitialized = false;
	}
}
