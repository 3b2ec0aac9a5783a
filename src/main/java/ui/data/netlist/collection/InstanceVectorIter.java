/*
 * Iterator over a native vector of instance vectors, created by InstanceVectorVector.createIter
 * with that vector as owner. next wraps each returned pointer in an InstanceVector via its
 * single-pointer constructor, which passes false as the Wrapper flag, unlike the allocating
 * constructor.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class InstanceVectorIter extends GuardedWrapper implements Iterator
{
    public InstanceVectorIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }
    public InstanceVectorIter(long cPointer) {
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_InstanceVectorIter(m_cPtr);
        
    }

    @Override
    public InstanceVector next() {
        return new InstanceVector(lhier.InstanceVectorIter_next(m_cPtr));
    }

    @Override
    public boolean hasNext() {
        return lhier.InstanceVectorIter_hasNext(m_cPtr);
    }

    @Override
    public void remove() {
        //not supported
    }
}
