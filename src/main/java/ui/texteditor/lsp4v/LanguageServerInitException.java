package ui.texteditor.lsp4v;

/**
 * Marker exception that is to be thrown when a server fails to initialize (i.e. a process that is not able to start or
 * a crash during startup.
 */
public class LanguageServerInitException extends RuntimeException {
}
