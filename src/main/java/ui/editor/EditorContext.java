/*
 * Empty marker interface; implementing it requires no methods.
 */
package ui.editor;

public interface EditorContext {
}
