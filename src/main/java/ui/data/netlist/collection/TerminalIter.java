/*
 * Typed iterator over native terminals, extending GuardedIterWrapper<Terminal>;
 * TerminalVector.createIter builds it with the vector as owner, and next wraps each pointer
 * returned by lhier in a new Terminal.
 */
package ui.data.netlist.collection;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.Terminal;
import ui.data.netlist.lhier;

public class TerminalIter extends GuardedIterWrapper<Terminal>
{
    public TerminalIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_TerminalIter(m_cPtr);
        
    }

    @Override
    public Terminal next() {
        return new Terminal(lhier.TerminalIter_next(m_cPtr));
    }

    @Override
    public boolean hasNext() {
        return lhier.TerminalIter_hasNext(m_cPtr);
    }    
}
