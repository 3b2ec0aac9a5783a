/*
 * Maps a LanguageServerType to a fresh client; only C has a client, and any other type throws
 * IllegalStateException.
 */
package ui.texteditor.lsp4v;

public class LanguageClientFactory {
    public static LanguageClient createLanguageClient(LanguageServerType languageServerType) {
        // A null type makes the enum switch throw NullPointerException before any case is checked.
        switch (languageServerType) {
            case C:
                return new CLanguageClient();
            default:
                throw new IllegalStateException("unsupported language server type");
        }
    }
}
