/*
 * Walks a native message iterator, wrapping each returned pointer in a new DrcMessage; the
 * co-dependant wrapper given at construction is handed to the guarded base.
 */
package ui.data.signal;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.grip.grip;

/**
 * Guarded wrapper for grip::GripMsgIter
 *
 * Iterates through all the DrcMessages.
 */
public class DrcMessageIter extends GuardedIterWrapper<DrcMessage> {
    protected DrcMessageIter(long cptr, Wrapper coDependantWrapper) {
        super(cptr, coDependantWrapper);
    }

    @Override
    public boolean hasNext() {
        return grip.GripMsgIter_hasNext(getCPtr());
    }

    @Override
    public DrcMessage next() {
        // Each call advances the native iterator and wraps a fresh DrcMessage object.
        return new DrcMessage(grip.GripMsgIter_next(getCPtr()));
    }

    @Override
    public void deleteCObject() {
        grip.delete_GripMsgIter(getCPtr());
    }
}
