/*
 * Iterator handle over native net proxies, forwarding to the physdbi bindings instead of lhier;
 * NetProxyVector.createIter builds it with that vector as owner.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.physdb.NetProxy;
import ui.data.physdb.physdbi;

public class NetProxyIter extends GuardedWrapper implements Iterator
{
    public NetProxyIter(long cPointer, Wrapper wrapper){
        super(cPointer, wrapper);
    }
    public NetProxyIter(long cPointer){
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
        physdbi.delete_NetProxyIter(m_cPtr);
    }

    @Override
    public NetProxy next() {
        final long cPtr = physdbi.NetProxyIter_next(m_cPtr);
        // A zero pointer becomes null instead of a NetProxy wrapping zero; getAllNetProxies adds
        // such nulls to its list as they come.
        if (0 != cPtr)
            return new NetProxy(cPtr);
        return null;
    }

    @Override
    public boolean hasNext() {
        return physdbi.NetProxyIter_hasNext(m_cPtr);
    }

    @Override
    public void remove() {
        // not supported
    }

}
