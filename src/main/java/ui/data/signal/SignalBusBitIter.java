package ui.data.signal;

import ui.data.common.IterWrapper;

/**
 * Iterator for ports busses bits
 */
public class SignalBusBitIter extends IterWrapper<SignalBusBit> {

    /**
     * @param cptr
     *            signali::SignalBusBitIter* pointer to C++ object
     */
    public SignalBusBitIter(long cptr) {
        // The iterator owns its native object and frees it in deleteCObject.
        super(cptr, true);
    }

    /**
     * @return true the iterator has more elements, otherwise false.
     */
    @Override
    public boolean hasNext() {
        return signali.SigBusIter_hasNext(m_cPtr);
    }

    /**
     * @return the next element in the iteration
     */
    @Override
    public SignalBusBit next() {
        // Each call wraps a new SignalBusBit around the native pointer, so the wrappers are not
        // shared.
        long cptr = signali.SigBusIter_next(m_cPtr);
        return new SignalBusBit(cptr);
    }

    @Override
    public void remove() {
        // removal is not supported
    }

    @Override
    public void deleteCObject() {
        signali.delete_SigBusBitIter(m_cPtr);
    }

}
