/*
 * Java handle on a native vector of net proxies kept by the physdbi bindings: constructors adopt a
 * pointer or allocate a vector and push proxies into it, and the remaining methods forward to
 * physdbi on m_cPtr. getAllNetProxies copies the contents into an ArrayList through a
 * NetProxyIter.
 */
package ui.data.netlist.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.physdb.NetProxy;
import ui.data.physdb.physdbi;

public class NetProxyVector extends Wrapper
{
    public NetProxyVector(long cPtr){
        super(cPtr, false);
    }
    
    public NetProxyVector(){
        super(physdbi.new_NetProxyVector(), true);
    }
    
    public NetProxyVector(NetProxy net){
        this();
        pushBack(net);
    }
    
    public NetProxyVector(Collection<NetProxy> netProxies){
        this();
        // Iterating a null collection throws NullPointerException; an empty one leaves the vector
        // empty.
        for (NetProxy netProxy: netProxies){
            pushBack(netProxy);
        }
    }

    @Override
    public void deleteCObject(){
        physdbi.delete_NetProxyVector(m_cPtr);
    }

    public int size(){
        return physdbi.NetProxyVector_size(m_cPtr);
    }

    public boolean isEmpty(){
        return (size() == 0);
    }

    public NetProxyIter createIter(){
        long cPtr = physdbi.NetProxyVector_createIter(m_cPtr);
        if (cPtr == 0)
            return null;
        return new NetProxyIter(cPtr, this);
    }

    public void pushBack(NetProxy net){
        physdbi.NetProxyVector_push_back(m_cPtr, net.getCPtr());
    }
    
    public void pushBackNull() {
        // Adds an entry holding pointer 0 through the same push_back call that pushBack uses.
        physdbi.NetProxyVector_push_back(m_cPtr, 0);
    }

    public ArrayList<NetProxy> getAllNetProxies() {
        // An empty vector returns early without creating a native iterator.
        if (isEmpty()){
            return new ArrayList<NetProxy>();
        }
        final NetProxyIter iter = createIter();
        if (iter == null) {
            return new ArrayList<NetProxy>();
        }
        final int length = size();
        final ArrayList<NetProxy> nets = new ArrayList<NetProxy>(length);

        // Calls next exactly size() times rather than testing hasNext, so the list length always
        // equals size().
        for (int ii = 0; ii < length; ++ii) {
            nets.add(iter.next());
        }
        return nets;
    }
}
