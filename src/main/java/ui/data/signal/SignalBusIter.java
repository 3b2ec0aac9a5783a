/*
 * Steps through native signal busses, wrapping each returned pointer in a new SignalBus; the owner
 * given at construction is passed to the guarded base.
 */
package ui.data.signal;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * An iterator for signal busses.
 */
public class SignalBusIter extends GuardedWrapper {

    public SignalBusIter(long cptr, Wrapper owner) {
        super(cptr, owner);
    }

    @Override
    public void deleteCObject() {
        signali.delete_SigBusIter(m_cPtr);
    }

    public boolean hasNext() {
        return signali.SigBusIter_hasNext(m_cPtr);
    }

    public SignalBus next() {
        long cptr = signali.SigBusIter_next(m_cPtr);
        return new SignalBus(cptr);
    }

}
