/*
 * Wraps a native iterator over bus terminals, passing each call to the lhier bindings on the
 * stored pointer; BusTerminalVector.createIter builds it with that vector as owner, and next wraps
 * each returned pointer in a new AHBusTerminal.
 */
package ui.data.netlist.collection;

import ui.data.ahier.AHBusTerminal;
import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class BusTerminalIter extends GuardedIterWrapper
{
    public BusTerminalIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_BusTerminalIter(m_cPtr);
        
    }

    @Override
    public AHBusTerminal next() {
        return new AHBusTerminal(lhier.BusTerminalIter_next(m_cPtr));
    }

    @Override
    public boolean hasNext() {
        return lhier.BusTerminalIter_hasNext(m_cPtr);
    }    
}
