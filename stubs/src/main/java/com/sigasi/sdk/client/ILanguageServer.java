// Stand-in for the outside language-server client (not served by a registry): the server interface
// the client talks to, lsp4j's LanguageServer.
package com.sigasi.sdk.client;

import org.eclipse.lsp4j.services.LanguageServer;

/** The HDL language server as seen through lsp4j. */
public interface ILanguageServer extends LanguageServer {
}
