/*
 * Adapts a native VIO iterator handle to java.util.Iterator and ties it to an owner wrapper
 * through GuardedWrapper. Each next() wraps the returned handle in a new HardwareVio, so repeated
 * calls never return the same Java object.
 */
package ui.data.labtools.vio;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareVioIter extends GuardedWrapper
    implements Iterator
{
    public HardwareVioIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject()
    {
        lthwdatai.delete_HWVioIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return lthwdatai.HWVioIter_hasNext(m_cPtr);
    }

    @Override
    public HardwareVio next()
    {
        return new HardwareVio(lthwdatai.HWVioIter_next(m_cPtr));
    }

    @Override
    public void remove()
    {
    }
}
