/*
 * Holds a native list of DDR memory controllers that can be cleared, appended to, sized and
 * walked. createIter passes this vector to the iterator as its owner.
 */
package ui.data.labtools.ddrmc;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

/**
 * Vector of HardwareDdrMc
 */
public class HardwareDdrMcVector extends Wrapper

{
    public HardwareDdrMcIter createIter()
    {
        long cPtr = lthwdatai.HWDdrMcVector_createIter(m_cPtr);
        // A zero pointer from the bridge yields null, so callers must check before iterating.
        return (cPtr == 0) ? null : new HardwareDdrMcIter(cPtr, this);
    }

    public int size()
    {
        return (lthwdatai.HWDdrMcVector_size(m_cPtr));
    }

    public void clear()
    {
        lthwdatai.HWDdrMcVector_clear(m_cPtr);
    }

    public void pushBack(HardwareDdrMc ddrMc)
    {
        lthwdatai.HWDdrMcVector_push_back(m_cPtr, ddrMc.getCPtr());
    }

    @Override
    public void deleteCObject()
    {
        lthwdatai.delete_HWDdrMcVector(m_cPtr);
    }
}
