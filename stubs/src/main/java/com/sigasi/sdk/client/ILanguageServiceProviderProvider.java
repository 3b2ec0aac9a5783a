// Stand-in for the outside language-server client (not served by a registry): owner of a language
// server process that hands out connections to it.
package com.sigasi.sdk.client;

import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.services.LanguageClient;

/** Lifecycle of a language server: connect, announce exit, close. */
public interface ILanguageServiceProviderProvider extends AutoCloseable {

    /** A connection to the server for the given client. */
    CompletableFuture<LanguageServiceProvider> getLanguageServiceProvider(LanguageClient client);

    /** The server is about to be told to exit; its ending is expected. */
    void announceExit();

    @Override
    void close() throws Exception;
}
