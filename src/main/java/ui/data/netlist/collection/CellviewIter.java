/*
 * Iterator handle over native cellviews, created by CellviewVector.createIter; hasNext and next
 * forward to lhier on the stored pointer, and next wraps each result in a new Cellview.
 */
package ui.data.netlist.collection;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.Cellview;
import ui.data.netlist.lhier;

public class CellviewIter extends GuardedWrapper {
    public CellviewIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public void deleteCObject(){
        lhier.delete_CellviewIter(m_cPtr);
    }
    
    public Cellview next() {
        return new Cellview(lhier.CellviewIter_next(m_cPtr));
    }
    
    public boolean hasNext() {
        return lhier.CellviewIter_hasNext(m_cPtr);
    }
    
}
