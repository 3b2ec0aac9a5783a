/*
 * Iterator handle over native instance terminals, created by InstTermVector.createIter with the
 * vector as owner; it implements java.util.Iterator by forwarding to lhier, and next can yield
 * null.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.lhier;

public class InstTermIter extends GuardedWrapper implements Iterator
{
    public InstTermIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_InstTermIter(m_cPtr);
        
    }

    @Override
    public InstTerm next() {
        final long cPtr = lhier.InstTermIter_next(m_cPtr);
        // The native call may return 0, 1 or 2 instead of a usable pointer; all three map to null,
        // which InstTermVector.getAllInstTerms skips.
        if (0 == cPtr || 1 == cPtr || 2 == cPtr)
            return null;
        return new InstTerm(cPtr);
    }

    @Override
    public boolean hasNext() {
        return lhier.InstTermIter_hasNext(m_cPtr);
    }

    @Override
    public void remove() {
    }
    
}
