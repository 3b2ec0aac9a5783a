package ui.editor;

import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Per-editor language support; each editor passed to initialize should later be passed to dispose.
 */
public interface LanguageDelegate {

  /**
   * Sets up language support for the given editor.
   *
   * @param argEditor the editor to initialize.
   */
  void initialize(HCodeEditor argEditor);

  /**
   * Releases language support for the given editor.
   *
   * @param argEditor the editor to dispose.
   */
  void dispose(HCodeEditor argEditor);

}
