/*
 * Walks a native set of HBM stacks and wraps each pointer from next as a plain HardwareHbm, even
 * for CSS stacks. HardwareCssHbm.downCastToCSSHBM gives the CSS view. deleteCObject frees the
 * native iterator.
 */
package ui.data.labtools.hbm;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

/**
 * Iterator for set of HardwareHbm
 */
public class HardwareHbmIter extends GuardedWrapper implements Iterator
{

    public HardwareHbmIter (long cPtr, Wrapper owner)
    {
        super (cPtr, owner);
    }

    @Override
    public boolean hasNext()
    {
        return (lthwdatai.HWHbmIter_hasNext(m_cPtr));
    }

    @Override
    public HardwareHbm next ()
    {
        return new HardwareHbm(lthwdatai.HWHbmIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject()
    {
        lthwdatai.delete_HWHbmIter(m_cPtr);
    }
}
