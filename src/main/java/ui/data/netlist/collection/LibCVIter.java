/*
 * Iterator over the cellviews of one library: the constructor creates the native iterator from the
 * library's pointer with the Wrapper flag true, and hasNext and next forward to lhier, wrapping
 * each result in a Cellview.
 */
package ui.data.netlist.collection;

import ui.data.common.Wrapper;
import ui.data.netlist.Cellview;
import ui.data.netlist.Library;
import ui.data.netlist.lhier;

public class LibCVIter extends Wrapper {
    public LibCVIter(Library lib) {
        super(lhier.new_LibCVIter(lib.getCPtr()), true);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_LibCVIter(m_cPtr);
    }

    public Cellview next() {
        long cvptr = lhier.LibCVIter_next(m_cPtr);
        return new Cellview(cvptr);
    }

    public boolean hasNext() {
        return lhier.LibCVIter_hasNext(m_cPtr);
    }
}
