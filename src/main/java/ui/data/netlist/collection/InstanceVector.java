/*
 * Java handle on a native vector of instances: the constructors either adopt a pointer or allocate
 * through lhier and push the given instances, and the other methods forward to lhier on m_cPtr.
 * getAllInstances copies the contents into an ArrayList through an InstanceIter.
 */
package ui.data.netlist.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Instance;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;
import ui.utils.collection.HCollectionUtils;

public class InstanceVector extends Wrapper {
    public InstanceVector(long cPtr) {
        super(cPtr, false);
    }

    public InstanceVector(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public InstanceVector() {
        super(lhier.new_InstanceVector(), true);
    }

    public InstanceVector(Instance instance) {
        this();
        pushBack(instance);
    }

    public InstanceVector(final Collection<Instance> instances) {
        this();

        // A collection that HCollectionUtils.isValid rejects leaves the new vector empty.
        if (!HCollectionUtils.isValid(instances)) {
            return;
        }

        for (final Instance instance : instances) {
            pushBack(instance);
        }
    }

    @Override
    public void deleteCObject() {
        lhier.delete_InstanceVector(m_cPtr);
    }

    public int size() {
        return lhier.InstanceVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return (size() == 0);
    }

    public InstanceIter createIter() {
        long cPtr = lhier.InstanceVector_createIter(m_cPtr);
        if (cPtr == 0) {
            return null;
        }
        return new InstanceIter(cPtr, this);
    }

    public void pushBack(Instance instance) {
        lhier.InstanceVector_push_back(m_cPtr, instance.getCPtr());
    }

    public ArrayList<Instance> getAllInstances() {
        InstanceIter iter = createIter();
        if (iter == null) {
            return new ArrayList<Instance>();
        }
        // The loop runs exactly size() times instead of testing hasNext, so with three instances
        // it calls next three times into a list of capacity 3.
        final int length = size();
        final ArrayList<Instance> instances = new ArrayList<Instance>(length);

        for (int ii = 0; ii < length; ++ii) {
            instances.add(iter.next());
        }
        return instances;
    }
}
