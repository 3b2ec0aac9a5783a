/*
 * Holds a native vector of VIO entries, either wrapping a handle it is given or creating a new
 * vector. The Wrapper flag is false for an adopted handle and true for one made here by
 * new_HWVioVector.
 */
package ui.data.labtools.vio;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareVioVector extends Wrapper
{

    public HardwareVioVector(long cPtr)
    {
        super(cPtr, false);
    }

    public HardwareVioVector()
    {
        super(lthwdatai.new_HWVioVector(), true);
    }

    public HardwareVioVector(HardwareVio vio)
    {
        this();
        pushBack(vio);
    }

    public HardwareVioVector(Collection<HardwareVio> vios)
    {
        this();
        for (HardwareVio vio : vios)
            pushBack(vio);
    }

    @Override
    public void deleteCObject()
    {
        lthwdatai.delete_HWVioVector(m_cPtr);
    }

    public int size()
    {
        return lthwdatai.HWVioVector_size(m_cPtr);
    }

    public HardwareVioIter createIter()
    {
        long cPtr = lthwdatai.HWVioVector_createIter(m_cPtr);
        // A zero handle yields null, so callers must check before iterating; otherwise the
        // iterator gets this vector as its owner.
        if (cPtr == 0L)
            return null;
        return new HardwareVioIter(cPtr, this);
    }

    public void pushBack(HardwareVio vio)
    {
        lthwdatai.HWVioVector_push_back(m_cPtr, vio.getCPtr());
    }

}
