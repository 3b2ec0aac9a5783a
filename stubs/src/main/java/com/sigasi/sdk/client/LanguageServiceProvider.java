// Stand-in for the outside language-server client (not served by a registry): one client
// connection to a language server.
package com.sigasi.sdk.client;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A connected server proxy; closing shuts the server down and ends the connection. */
public class LanguageServiceProvider {

    private final ProjectAwareLanguageServerProxy m_server;
    private final Future<Void> m_listening;

    LanguageServiceProvider(ProjectAwareLanguageServerProxy server, Future<Void> listening) {
        m_server = server;
        m_listening = listening;
    }

    public ProjectAwareLanguageServerProxy getLanguageServer() {
        return m_server;
    }

    /** Sends shutdown (waiting up to 5 s) and exit, then stops listening. */
    public void close() throws IOException {
        try {
            m_server.shutdown().get(5, TimeUnit.SECONDS);
            m_server.exit();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            throw new IOException("language server did not shut down", e);
        } finally {
            m_listening.cancel(true);
        }
    }
}
