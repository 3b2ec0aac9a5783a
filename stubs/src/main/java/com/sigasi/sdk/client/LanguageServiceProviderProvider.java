// Stand-in for the outside language-server client (not served by a registry): runs the HDL
// language server JVM and connects lsp4j clients to it over the process's stdin/stdout.
package com.sigasi.sdk.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.services.LanguageClient;

import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.lcm.JavaProcess;
import com.sigasi.lcm.LspServerJavaProcessManager;

/** Owns one language server process; each client gets an lsp4j connection to it. */
public class LanguageServiceProviderProvider implements ILanguageServiceProviderProvider {

    private final LspServerJavaProcessManager manager;
    private final Optional<File> m_traceFile;

    /**
     * @param traceFile  file the LSP messages are written to, if any
     * @param allowSuicide  a server that ends with code 0 is not restarted
     * @param dataLocation  the server's working (cache) directory
     * @param startNow  start the server here rather than on the first connection
     */
    public LanguageServiceProviderProvider(String javaCommand, String classpath, List<String> vmArgs,
                                           Duration initTimeout, Duration restartBaseTimeout, Duration maxRestartTime,
                                           IProcessManagerListener listener, Optional<File> traceFile,
                                           boolean allowSuicide, Optional<File> dataLocation, boolean startNow)
            throws IOException {
        manager = new LspServerJavaProcessManager(javaCommand, classpath, vmArgs, initTimeout, restartBaseTimeout,
                maxRestartTime, listener, allowSuicide, dataLocation);
        m_traceFile = traceFile;
        if (startNow) {
            manager.start();
        }
    }

    @Override
    public CompletableFuture<LanguageServiceProvider> getLanguageServiceProvider(LanguageClient client) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                synchronized (manager) {
                    if (!manager.isRunning()) {
                        manager.start();
                    }
                }
                JavaProcess jp = manager.getJavaProcess();
                Launcher.Builder<ILanguageServer> b = new Launcher.Builder<ILanguageServer>()
                        .setLocalService(client).setRemoteInterface(ILanguageServer.class)
                        .setInput(jp.getProcess().getInputStream()).setOutput(jp.getProcess().getOutputStream());
                if (m_traceFile.isPresent()) {
                    b.traceMessages(new PrintWriter(new FileWriter(m_traceFile.get(), true), true));
                }
                Launcher<ILanguageServer> launcher = b.create();
                ProjectAwareLanguageServerProxy proxy = new ProjectAwareLanguageServerProxy(this, launcher.getRemoteProxy());
                proxy.setRemoteEndpoint(launcher.getRemoteEndpoint());
                return new LanguageServiceProvider(proxy, launcher.startListening());
            } catch (IOException e) {
                throw new CompletionException(e);
            }
        });
    }

    @Override
    public void announceExit() {
        manager.expectExit();
    }

    /** Stops the server process. */
    @Override
    public void close() {
        manager.stop();
    }
}
