/*
 * Iterator handle over native instances, implementing java.util.Iterator<Instance> by forwarding
 * hasNext and next to lhier; next wraps each returned pointer in a new Instance.
 * InstanceVector.createIter passes the vector as owner, while the single-argument constructor
 * passes null.
 */
package ui.data.netlist.collection;

import java.util.Iterator;

import ui.data.Instance;
import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class InstanceIter extends GuardedWrapper implements Iterator<Instance>
{
    public InstanceIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }
    public InstanceIter(long cPointer) {
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_InstanceIter(m_cPtr);
        
    }

    @Override
    public Instance next() {
        return new Instance(lhier.InstanceIter_next(m_cPtr));
    }

    @Override
    public void remove() {
        //not supported
        
    }

    @Override
    public boolean hasNext() {
        return lhier.InstanceIter_hasNext(m_cPtr);
    }
}
