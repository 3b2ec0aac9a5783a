package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Native iterator over PLLs; the package-private constructor limits creation to this package.
 */
public class HardwareSioPllIter extends GuardedWrapper implements Iterator {

    HardwareSioPllIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioPllIter(m_cPtr);
    }

    public boolean hasNext() {
        return ltsiodatai.HWSioPllIter_hasNext(m_cPtr);
    }

    public HardwareSioPll next() {
        // Each call wraps the next native PLL in a new HardwareSioPll.
        return new HardwareSioPll(ltsiodatai.HWSioPllIter_next(m_cPtr));
    }

    /**
     * Removal is a no-op.
     */
    public void remove() {

    }

}
