/*
 * Callback that UndoSupport invokes for each add, undo, redo or reset event.
 */
package ui.frmwork.undo;

public interface UndoRedoChangeListener {

    public void stateChanged(UndoRedoChangeEvent e);
}
