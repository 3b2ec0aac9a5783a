/*
 * Holds a native transformer built over a netlist and answers major-child queries for instances.
 * The native object is released only by cleanup, not by deleteCObject.
 */
package ui.data.netlist;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.common.Wrapper;
import ui.views.floorplan.netutilsi;

/**
 * Wraps the native netlist transformer
 */
public class NetlistTransformer extends Wrapper {
    public NetlistTransformer(Netlist netlist) {
        super(netutilsi.new_HANXTransformer(netlist.getCPtr()), true);
    }

    @Override
    public void deleteCObject() {
        // call cleanup instead
    }

    public Instance getMajorChild(Instance macro) {
        long cPtr = netutilsi.HANXTransformer_getMajorChild(m_cPtr, macro.getCPtr());
        // Pointer 0 means the macro has no major child, and the caller gets null.
        return cPtr != 0 ? new Instance(cPtr) : null;
    }

    public void cleanup() {
        if (m_cPtr != 0) {
            netutilsi.delete_HANXTransformer(m_cPtr);
            // Zeroing the pointer makes a second cleanup call do nothing.
            m_cPtr = 0;
        }
    }
}
