/*
 * Contract exposing accepted file extensions and a save-as operation taking one string.
 */
package ui.views.texteditor;

public interface HCodeEditorHolderI {

  String[] getExtensions();

  void saveFileAs(String string);
}
