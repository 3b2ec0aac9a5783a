/*
 * Walks native bus interfaces through a guarded native iterator. Each returned pointer is wrapped
 * in a new DebugBusInterface tied to the same system ILA instance. The owner wrapper goes to the
 * guarded base, and deleteCObject frees the native iterator.
 */
package ui.data.chipscope;

import ui.data.Instance;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class DebugBusInterfaceIter extends GuardedIterWrapper<DebugBusInterface>
{
    private Instance m_sysIla;

    public DebugBusInterfaceIter( long cPointer, Instance sysILA, Wrapper owner )
    {
        super( cPointer, owner );
        m_sysIla = sysILA;
    }

    @Override
    public void deleteCObject()
    {
        debugcorei.delete_DebugBusInterfaceIter( m_cPtr );
    }

    @Override
    public boolean hasNext()
    {
        return debugcorei.DebugBusInterfaceIter_hasNext( m_cPtr );
    }

    @Override
    public DebugBusInterface next()
    {
        // next does not check hasNext first; it wraps whatever pointer the native call returns.
        return new DebugBusInterface( debugcorei.DebugBusInterfaceIter_next( m_cPtr ), m_sysIla );
    }

    @Override
    public void remove()
    {
    }
}
