/*
 * Walks a native set of AXI cores: hasNext asks the bridge whether more remain, and next wraps
 * each returned pointer in a new HardwareAxi. deleteCObject frees the native iterator, and the
 * owner given to the constructor is handed to GuardedWrapper.
 */
package ui.data.labtools.axi;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

/**
 * Iterator for set of HardwareAxi
 */

public class HardwareAxiIter extends GuardedWrapper implements Iterator
{
    public HardwareAxiIter (long cPointer, Wrapper owner)
    {
        super (cPointer, owner);
    }
    @Override
    public boolean hasNext ()
    {
        return lthwdatai.HWAXIIter_hasNext (m_cPtr);
    }

    @Override
    public HardwareAxi next ()
    {
        return new HardwareAxi (lthwdatai.HWAXIIter_next (m_cPtr));
    }

    @Override
    public void deleteCObject ()
    {
        lthwdatai.delete_HWAXIIter (m_cPtr);
    }

    @Override
    public void remove ()
    {
    }
}
