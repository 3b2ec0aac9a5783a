package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Java-side handle to a native vector of PLLs.
 */
public class HardwareSioPllVector extends Wrapper {

    public HardwareSioPllVector(long cPtr) {
        // Wraps an existing vector without ownership.
        super(cPtr, false);
    }

    public HardwareSioPllVector() {
        super(ltsiodatai.new_HWSioPllVector(), true);
    }

    public HardwareSioPllVector(HardwareSioPll pll) {
        this();
        pushBack(pll);
    }

    public HardwareSioPllVector(Collection<HardwareSioPll> pllVector) {
        this();

        for (HardwareSioPll pll : pllVector) {
            pushBack(pll);
        }
    }

    @Override
    public void deleteCObject() {
        ltsiodatai.delete_HWSioPllVector(m_cPtr);
    }

    public int size() {
        return ltsiodatai.HWSioPllVector_size(m_cPtr);
    }

    public HardwareSioPllIter createIter() {
        // Zero from native becomes null; callers must check before iterating.
        long ptr = ltsiodatai.HWSioPllVector_createIter(m_cPtr);

        if (ptr == 0)
            return null;

        return new HardwareSioPllIter(ptr, this);
    }

    public void pushBack(HardwareSioPll pll) {
        // A null PLL throws before the native push.
        ltsiodatai.HWSioPllVector_push_back(m_cPtr, pll.getCPtr());
    }

}
