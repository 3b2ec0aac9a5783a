package ui.frmwork.undo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import ui.utils.collection.HCollectionUtils;

/**
 * m_undoIndex counts the entries below the current state: entries under it can be undone and
 * entries above it can be redone.
 */
public class UndoSupport {

    protected Undoable m_undoable;  // object with state info
    protected int m_limit;   // undo limit
    protected Stack<UndoInfo> m_undoStack;
    protected int m_undoIndex;   // location on the undo stack

    private List<UndoRedoChangeListener> m_listenerList;

    public UndoSupport(Undoable undoable, int limit) {
        m_undoable = undoable;
        m_limit = limit;
        m_undoStack = new Stack<UndoInfo>();
        m_undoIndex = 0;
        m_listenerList = new ArrayList<UndoRedoChangeListener>();
    }
    
    public boolean canUndo() {
        return m_undoIndex > 0;
    }
    
    public boolean canRedo() {
        // The top entry is the saved live state, so redo stops one entry below the stack size.
        return m_undoIndex < m_undoStack.size() -1;
    }
    
    public void undo() {
        //TODO:  handle exception??
        UndoInfo state = m_undoable.createUndoInfoForCurrentState();
        // Before the first undo from the top, the live state is saved so that redo can come back
        // to it; empty or duplicate states are not saved.
        if (!(isDuplicateWithCurrent(state)) && state.getSize() > 0) {
            // undo to prevent a possible redo
            if (m_undoStack.size() > 1 && m_undoIndex < m_undoStack.size()) {
                // Replaces the saved live state at m_undoIndex, so repeated undo and redo do not
                // pile up copies of it.
                m_undoStack.remove(m_undoIndex);  // remove from the stack the redoable item located at m_undoIndex, NOT at m_undoIndex -1
            } 

            // But we still need to save the current state in the undo info
            m_undoStack.insertElementAt(state, m_undoIndex);  // but not at top of the stack, we still need to save the info
        }
        
        // The index is decremented before the read; calling this when canUndo() is false gives
        // index -1 and throws.
        UndoInfo undostate = m_undoStack.get(--m_undoIndex);
        m_undoable.applyUndoInfo(undostate);
        fireUndoRedoChangeEvent(UndoRedoChangeEvent.UNDO, undostate);
    }
    
    public void redo() {
        // Pre-increments the index, so callers must check canRedo() first.
        UndoInfo state = m_undoStack.get(++m_undoIndex);
        m_undoable.applyUndoInfo(state);
        fireUndoRedoChangeEvent(UndoRedoChangeEvent.REDO, state);
    }

    public int getUndoIndex() {
        return m_undoIndex;
    }
    
    public void saveUndoInfo() {
        UndoInfo undoInfo = m_undoable.createUndoInfoForCurrentState();
        saveUndoInfo(undoInfo);
    }

    public void saveUndoInfo(UndoInfo undoInfo) {
        // drop everything above the current index
        final int SIZE = m_undoStack.size();
        // SIZE is fixed before the loop, so this pops SIZE - m_undoIndex entries and removes all
        // redo history.
        for (int i = m_undoIndex; i < SIZE; i++) {
            m_undoStack.pop();
        }

        // A state equal to the entry just below the index is not pushed, but listeners still get
        // the ADD event.
        if (!isDuplicateWithCurrent(undoInfo)) {
            m_undoStack.push(undoInfo);
        }

        // The limit counts the total of getSize() over all entries, not the number of entries;
        // only the oldest one is dropped per save, and the last entry is never dropped.
        if (m_undoStack.size() > 1 && getUndoStackSize() > m_limit) {
            m_undoStack.remove(0);
        }

        // move to top of stack
        m_undoIndex = m_undoStack.size();
        fireUndoRedoChangeEvent(UndoRedoChangeEvent.ADD, undoInfo); 
    }
    
    public UndoInfo pop() {
        if (m_undoStack.size() > 0) {
            // The index is lowered without a floor check; popping while the index is 0 makes it
            // -1.
            m_undoIndex--;
            return m_undoStack.pop();
        } else return null;
    }
    
    protected boolean isDuplicateWithCurrent(UndoInfo state) {
        if (0 == m_undoIndex)
           return false;  // there's nothing on the undo stack anyway

        // Current state is "pushed" only when calling undo.
        // Since we haven't performed an undo yet, and we can't know
        // if we're going to need to, check to make sure the new undo state
        // is the same as the last one that we did perform.
        
        if (!(HCollectionUtils.isValid(m_undoStack)) || m_undoIndex > m_undoStack.size()) {
            return false;
        }

        // Compares with the entry just below the index, which is the state the next undo would
        // restore.
        if( m_undoStack.get(m_undoIndex-1).equals(state))
                return true;
        // Here, we are down the undo stack (because we've pressed undo),
        // Check to see if the new undo state is different that what we
        // last popped off in the undo stack.  If we now want to "undo" some more,
        // it shouldn't be duplicate state info.
        if(m_undoIndex == m_undoStack.size() - 1) {
            // When exactly one entry sits above the index, the new state is compared with that
            // entry too.
            return m_undoStack.get(m_undoIndex).equals(state);
        } else return false;
    }
    
    protected int getUndoStackSize() {
        int sz = 0;
        for (UndoInfo undo : m_undoStack) {
            sz += undo.getSize();
        }
        return sz;
    }
    
    public void reset() {
        m_undoIndex = 0;
        m_undoStack.clear();
        fireUndoRedoChangeEvent(UndoRedoChangeEvent.RESET, null);
    }
    
    public void addUndoRedoChangeListener(UndoRedoChangeListener l) {
        assert null != l;
        m_listenerList.add(l);
    }

    public void removeUndoRedoChangeListener(UndoRedoChangeListener l) {
        assert null != l;
        m_listenerList.remove(l);
    }
    
    public void fireUndoRedoChangeEvent(String type, Object stateInfo) {
        // The event source is the Undoable, not this UndoSupport.
        UndoRedoChangeEvent ucce = new UndoRedoChangeEvent(this.m_undoable, type, stateInfo);
        
        for (UndoRedoChangeListener listener : m_listenerList) {
            listener.stateChanged(ucce);
        }
    }
}
