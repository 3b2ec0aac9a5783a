/*
 * Walks a native set of DDR memory controllers: hasNext is answered by the bridge, and each
 * pointer from next is wrapped in a new HardwareDdrMc. deleteCObject frees the native iterator.
 */
package ui.data.labtools.ddrmc;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

/**
 * Iterator for set of HardwareDdrMc
 */
public class HardwareDdrMcIter extends GuardedWrapper implements Iterator
{

    public HardwareDdrMcIter (long cPtr, Wrapper owner)
    {
        super (cPtr, owner);
    }

    @Override
    public boolean hasNext()
    {
        return (lthwdatai.HWDdrMcIter_hasNext(m_cPtr));
    }

    @Override
    public HardwareDdrMc next()
    {
        // Each call builds a new wrapper, so two calls never return the same Java object.
        return new HardwareDdrMc(lthwdatai.HWDdrMcIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject()
    {
        lthwdatai.delete_HWDdrMcIter(m_cPtr);
    }
}
