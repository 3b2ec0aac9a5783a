/*
 * Iterator over a native vector of net vectors, created by NetVectorVector.createIter with that
 * vector as owner; next wraps each returned pointer in a NetVector through the single-pointer
 * constructor, which passes false as the Wrapper flag.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class NetVectorIter extends GuardedWrapper implements
        Iterator
{
    public NetVectorIter(long cPointer, Wrapper owner){
        super(cPointer, owner);
    }
    public NetVectorIter(long cPointer){
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_NetVectorIter(m_cPtr);
    }

    @Override
    public NetVector next() {
        return new NetVector(lhier.NetVectorIter_next(m_cPtr));
    }

    @Override
    public boolean hasNext() {
        return lhier.NetVectorIter_hasNext(m_cPtr);
    }

    @Override
    public void remove() {
     // not supported
        
    }

}
