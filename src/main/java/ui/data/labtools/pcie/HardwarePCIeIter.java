/*
 * Walks a native collection of PCIe debug cores and wraps each pointer that next returns in a new
 * HardwarePCIe. The owner given to the constructor is handed to GuardedWrapper.
 */
package ui.data.labtools.pcie;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwarePCIeIter extends GuardedWrapper implements Iterator {

    public HardwarePCIeIter(long cPointer, Wrapper owner) {
        super(cPointer,owner);
    }
    
    /**
     * Frees the native iterator that m_cPtr points to.
     */
    public void deleteCObject() { lthwdatai.delete_HWPCIeIter(m_cPtr); }
    
    public boolean hasNext() {
        return lthwdatai.HWPCIeIter_hasNext(m_cPtr);
    }
    
    public HardwarePCIe next() {
        return new HardwarePCIe(lthwdatai.HWPCIeIter_next(m_cPtr));
    }
    
    /**
     * Does nothing, so the underlying collection is never changed.
     */
    public void remove() {
    }
}
