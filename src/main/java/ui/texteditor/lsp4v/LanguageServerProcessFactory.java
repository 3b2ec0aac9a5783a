/*
 * Creates a new process object for a server type: the C process takes no arguments, the HDL
 * process receives the project path and context, and any other type throws IllegalStateException.
 */
package ui.texteditor.lsp4v;

public class LanguageServerProcessFactory {
  public static LanguageServerProcess createLanguageServerProcess(LanguageServerType type, String projectPath, String context) {
    switch (type) {
      case C:
        return new CLanguageServerProcess();
      case HDL:
        return new HdlLanguageServerProcess(projectPath, context);
      default:
        throw new IllegalStateException("unsupported language server type");
    }
  }
}
