package ui.frmwork.undo;

public interface Undoable {
    //TODO:  Change names to be more Undo/Redo like...
    public abstract UndoInfo createUndoInfoForCurrentState();
    /**
     * Receives snapshots made by createUndoInfoForCurrentState, both for undo and for redo.
     */
    public abstract void applyUndoInfo(UndoInfo state);
}
