/*
 * Native vector whose elements are net vectors, allocated through lhier when constructed; the
 * remaining methods forward to lhier on m_cPtr.
 */
package ui.data.netlist.collection;

import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class NetVectorVector extends Wrapper
{
    public NetVectorVector(){
        super(lhier.new_NetVectorVector(), true);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_NetVectorVector(m_cPtr);
    }

    public int size(){
        return lhier.NetVectorVector_size(m_cPtr);
    }

    public boolean isEmpty(){
        return (size() == 0);
    }

    public NetVectorIter createIter() {
        long cPtr = lhier.NetVectorVector_createIter(m_cPtr);
        if (cPtr == 0)
            return null;
        return new NetVectorIter(cPtr, this);
    }

    public void pushBack(NetVector nets) {
        // Only the inner vector's native pointer is pushed, so the NetVector wrapper itself is not
        // kept here.
        lhier.NetVectorVector_push_back(m_cPtr, nets.getCPtr());
    }


}
