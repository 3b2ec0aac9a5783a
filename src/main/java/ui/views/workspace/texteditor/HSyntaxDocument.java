package ui.views.workspace.texteditor;

import com.jidesoft.editor.SyntaxDocument;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Document of the code editor. Its own undo recording is done by one listener of the class
 * {@link MyUndoableEditListener}, so that the editor, when it moves listeners from one document to
 * a new one, can leave that one out (the new document has its own).
 */
public class HSyntaxDocument extends SyntaxDocument {

    public HSyntaxDocument() {
        // Wrap the undo recording the document set up into the one recognisable listener.
        UndoableEditListener[] own = getUndoableEditListeners();
        for (UndoableEditListener listener : own) {
            removeUndoableEditListener(listener);
        }
        addUndoableEditListener(new MyUndoableEditListener(own));
    }

    /** Records the document's edits for undo, passing them to the document's undo recording. */
    public static class MyUndoableEditListener implements UndoableEditListener {
        private final UndoableEditListener[] m_recorders;

        MyUndoableEditListener(UndoableEditListener[] recorders) {
            m_recorders = recorders;
        }

        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            // Passed on in the order the document first registered them.
            for (UndoableEditListener recorder : m_recorders) {
                recorder.undoableEditHappened(e);
            }
        }
    }
}
