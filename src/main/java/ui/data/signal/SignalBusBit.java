package ui.data.signal;

/**
 * A wrapper for signali::SignalBusBit.
 * <p>
 * The bits of a signal bus
 *
 * @see Signal
 */
public class SignalBusBit extends Signal {

    public SignalBusBit(long cptr) {
        super(cptr);
    }

    /**
     * Returns the parent bus
     *
     * @return the parent bus
     */
    public SignalBus getBus() {
        long cptr = signali.SigBusBit_getParentBus(m_cPtr);
        // No check for a zero pointer is made, so a SignalBus wrapper is always returned.
        return new SignalBus(cptr);
    }

    /**
     * Returns the bit index of this bit within the parent bus
     *
     * @return the bit index of this bit within the parent bus
     */
    public int getBitIndex() {
        return signali.SigBusBit_getBitIndex(m_cPtr);
    }

    /**
     * @return true if this is a bit for a bus
     */
    @Override
    public boolean isBusBit() {
        // A bus bit is a Signal that reports true here, so callers can tell it apart from a plain
        // port.
        return true;
    }

}
