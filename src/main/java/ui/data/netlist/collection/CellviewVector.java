/*
 * Native-backed vector of cellviews that its constructor allocates through lhier; size, pushBack
 * and createIter forward to lhier on m_cPtr, and isEmpty is derived from size.
 */
package ui.data.netlist.collection;

import ui.data.common.Wrapper;
import ui.data.netlist.Cellview;
import ui.data.netlist.lhier;

public class CellviewVector extends Wrapper {
    public CellviewVector() {
        super(lhier.new_CellviewVector(), true);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_CellviewVector(m_cPtr);
    }

    public int size() {
        return lhier.CellviewVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Stores only cv's native pointer, so cv must already wrap a native cellview.
     */
    public void pushBack(Cellview cv) {
        lhier.CellviewVector_push_back(m_cPtr, cv.getCPtr());
    }

    public CellviewIter createIter() {
        long cPtr = lhier.CellviewVector_createIter(m_cPtr);

        return new CellviewIter(cPtr, this);
    }
}
