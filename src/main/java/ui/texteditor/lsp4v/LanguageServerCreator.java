package ui.texteditor.lsp4v;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Functional interface for creating a language server after the
 * language server process was created.
 *
 * @param <T> type of language server process: (i.e. HdlLanguageServerProcess)
 * @param <R> type of language server: (i.e. HdlLanguageServer)
 */
@FunctionalInterface
public interface LanguageServerCreator<T extends LanguageServerProcess, R extends LanguageServer> extends Function<T, CompletableFuture<R>> {
  /**
   * Completes once the server bound to the given process is ready, so callers need not block
   * during startup.
   */
  @Override
  CompletableFuture<R> apply(T process);
}
