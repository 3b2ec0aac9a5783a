/*
 * Native vector whose elements are instance vectors, allocated through lhier on construction;
 * size, pushBack and createIter forward to lhier on m_cPtr.
 */
package ui.data.netlist.collection;

import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class InstanceVectorVector extends Wrapper
{
    public InstanceVectorVector(){
        super(lhier.new_InstanceVectorVector(), true);
    }

    @Override
    public void deleteCObject() {
        lhier.delete_InstanceVectorVector(m_cPtr);
    }

    public int size(){
        return lhier.InstanceVectorVector_size(m_cPtr);
    }

    public boolean isEmpty(){
        return (size() == 0);
    }

    public InstanceVectorIter createIter() {
        long cPtr = lhier.InstanceVectorVector_createIter(m_cPtr);
        // A zero native iterator pointer becomes null, so callers must check the result before
        // looping.
        if (cPtr == 0)
            return null;
        return new InstanceVectorIter(cPtr, this);
    }

    public void pushBack(InstanceVector inst) {
        // Only the inner vector's native pointer is pushed; the InstanceVector wrapper is not kept
        // here.
        lhier.InstanceVectorVector_push_back(m_cPtr, inst.getCPtr());
    }
}
