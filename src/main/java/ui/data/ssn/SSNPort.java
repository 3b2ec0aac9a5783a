/*
 * Wraps a native SSN port. Its name is both its display text and the key for finding its signal in
 * the signal tree of a floorplan's netlist.
 */
package ui.data.ssn;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.signal.Signal;

public class SSNPort extends ThinWrapper {
    public SSNPort(long cPtr) {
        super(cPtr);
    }

    public String getName() {
        return ssni.SSNPort_getName(m_cPtr);
    }

    public Signal getSignal(Floorplan fp) {
        return fp.getNetlist().getSignalTree().getSignal(getName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
