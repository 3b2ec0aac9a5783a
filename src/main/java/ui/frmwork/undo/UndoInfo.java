package ui.frmwork.undo;

/** TODO: Check if this should be generic <T extends UndoInfo> */
public interface UndoInfo {
    /** For tracking the size of the undo stack */
    public abstract int getSize();
}
