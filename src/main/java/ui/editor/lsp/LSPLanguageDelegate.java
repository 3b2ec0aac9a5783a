/*
 * Enum singleton that implements the language delegate with empty initialize and dispose, so
 * attaching it to an editor has no effect.
 */
package ui.editor.lsp;

import ui.editor.LanguageDelegate;
import ui.views.workspace.texteditor.HCodeEditor;

public enum LSPLanguageDelegate implements LanguageDelegate {
  INSTANCE;

  /**
   * Returns the single enum constant.
   */
  public static LSPLanguageDelegate get() {
      return INSTANCE;
  }

  @Override
  public void initialize(HCodeEditor argEditor) {
  }

  @Override
  public void dispose(HCodeEditor argEditor) {
  }

}
