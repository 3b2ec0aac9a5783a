/*
 * Iterates a native collection of debug probes for its owner, wrapping each pointer returned by
 * next in a new DebugProbe; deleteCObject releases the native iterator.
 */
package ui.data.chipscope;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class DebugProbeIter extends GuardedIterWrapper<DebugProbe>
{
    public DebugProbeIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    public void deleteCObject()
    {
        debugprobei.delete_DebugProbeIter(m_cPtr);
    }
    
    public boolean hasNext()
    {
        return debugprobei.DebugProbeIter_hasNext(m_cPtr);
    }
    
    public DebugProbe next()
    {
        return new DebugProbe(debugprobei.DebugProbeIter_next(m_cPtr));
    }
}
