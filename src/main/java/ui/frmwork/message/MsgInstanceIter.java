package ui.frmwork.message;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.msgmgr.messagemanageri;

/**
 * A C++ wrapper class that guards the iterator and makes sure that the iterator
 * is released in the native code when its lifetime ends on the UI side.
 *
 */
public class MsgInstanceIter extends GuardedIterWrapper<MsgInstance> {
    /**
     * The parent wrapper is passed up so the native vector stays reachable while this iterator is
     * in use.
     */
    public MsgInstanceIter(long cPointer, Wrapper parent) {
	super(cPointer, parent);
    }

    @Override
    public void deleteCObject() {
	messagemanageri.delete_MsgInstanceIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
	return messagemanageri.MsgInstanceIter_hasNext(m_cPtr);
    }

    @Override
    public MsgInstance next() {
	// Each element is copied into a new native instance owned by the returned wrapper, so it
	// outlives the iterator.
	long cPtr = messagemanageri
	    .new_ComMsgMgrInstance__SWIG_1(messagemanageri.MsgInstanceIter_next(m_cPtr));
	return new MsgInstance(cPtr, true);
    }

    public void skipIter(){
	// Advances past one element without copying it, so no native instance is created here.
	messagemanageri.MsgInstanceIter_next(m_cPtr);
    }

}
