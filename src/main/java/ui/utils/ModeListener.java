/*
 * Callback with separate methods for a new regular or drag-and-drop ToolMode.
 */
package ui.utils;

public interface ModeListener {
	void modeUpdated(ToolMode newMode);
	void dndModeUpdated(ToolMode newMode);
}
