/*
 * Java view of a native vector of file entries. The pointer constructor passes false to
 * CollectionWrapper, while the no-argument constructor allocates the vector itself and passes
 * true. getFiles copies the entries into an ArrayList through a native iterator.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.frmwork.hwdefi;

public class HwxContainerFileDefVector extends CollectionWrapper<HwxContainerFileDef>{
    public HwxContainerFileDefVector(long cPtr) {
        super(cPtr, false);
    }
    
    public HwxContainerFileDefVector() {
        super(hwdefi.new_HCPHwFileVector(), true);
    }

    public void deleteCObject() {
       hwdefi.delete_HCPHwFileVector(m_cPtr);
    }

    public int size() {
        return hwdefi.HCPHwFileVector_size(m_cPtr);
    }

    public HwxContainerFileDefIter createIter() {
        long cPtr = hwdefi.HCPHwFileVector_createIter(m_cPtr);
        // Pointer 0 from the native side becomes null rather than a wrapper.
        if (cPtr == 0) return null;
        return new HwxContainerFileDefIter(cPtr, this);
    }
    
    public ArrayList<HwxContainerFileDef> getFiles() {
        ArrayList<HwxContainerFileDef> arr = new ArrayList<HwxContainerFileDef>();
        HwxContainerFileDefIter iter = createIter();
        // The iterator is used directly in for-each, which compiles only because
        // GuardedIterWrapper is Iterable.
        for (HwxContainerFileDef f : iter) {
            arr.add(f);
        }
        return arr;
    }
}
