/*
 * Iterator handle over native nets, implementing java.util.Iterator by forwarding to lhier;
 * NetVector.createIter passes the vector as owner, and the one-argument constructor passes null.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.Net;
import ui.data.netlist.lhier;

public class NetIter extends GuardedWrapper implements Iterator
{
    public NetIter(long cPointer, Wrapper wrapper){
        super(cPointer, wrapper);
    }
    public NetIter(long cPointer){
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
       lhier.delete_NetIter(m_cPtr);
    }

    @Override
    public Net next() {
        final long cPtr = lhier.NetIter_next(m_cPtr);
        // A zero pointer from the native side yields null rather than a Net wrapping zero.
        if (0 != cPtr)
            return new Net(cPtr);
        return null;
    }

    @Override
    public boolean hasNext() {
        return lhier.NetIter_hasNext(m_cPtr);
    }

    @Override
    public void remove() {
        // not supported
    }

}
