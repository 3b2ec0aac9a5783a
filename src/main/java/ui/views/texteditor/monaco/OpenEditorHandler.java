/*
 * Callback for opening a resource in an editor with a search string.
 */
package ui.views.texteditor.monaco;

public interface OpenEditorHandler {
	public void openEditor(String resource, String insearchString);
}
