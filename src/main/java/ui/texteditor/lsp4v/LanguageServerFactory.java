/*
 * Builds a language server asynchronously for a type: C servers are constructed on a pooled
 * background thread, HDL servers come from HdlLanguageServer.create, and other types throw
 * IllegalStateException.
 */
package ui.texteditor.lsp4v;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

class LanguageServerFactory {

	static CompletableFuture<? extends LanguageServer> createLanguageServer(LanguageServerType type, FileProvider fileProvider, String context) {

		switch (type) {
		case C:
	    CompletableFuture<CLanguageServer> future = new CompletableFuture<>();
	    // Any Throwable from the constructor completes the future exceptionally instead of being
	    // lost in the pool.
	    Executors.newCachedThreadPool().submit(() -> {
	      try {
	        future.complete(new CLanguageServer(fileProvider));
	      } catch (Throwable t) {
	        future.completeExceptionally(t);
	      }
	      return null;
	    });
	    return future;
		case HDL:
		  return HdlLanguageServer.create(fileProvider, context);
		default:
			throw new IllegalStateException("unsupported language server type");
		}
	}

}
