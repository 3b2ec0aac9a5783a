/*
 * Iterator over a native file vector that is tied to its owning Wrapper. hasNext and next forward
 * to hwdefi, and deleteCObject frees the native iterator.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.frmwork.hwdefi;

public class HwxContainerFileDefIter extends GuardedIterWrapper<HwxContainerFileDef> {

    public HwxContainerFileDefIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }
    
    @Override
    public void deleteCObject() {
        hwdefi.delete_HCPHwFileIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return hwdefi.HCPHwFileIter_hasNext(m_cPtr);
    }

    @Override
    public HwxContainerFileDef next() {
        // Call hasNext first, because each call wraps the next native pointer in a new
        // HwxContainerFileDef.
        return new HwxContainerFileDef(hwdefi.HCPHwFileIter_next(m_cPtr));
    }

}
