package ui.data.signal;

/**
 * Signal that represents a partition pin.
 */

public class ParitionPinSignal extends Signal {

    /**
     * A thin wrapper over a signal pointer, which adds nothing to Signal.
     */
    public ParitionPinSignal(long cptr) {
        super(cptr);
    }
}
