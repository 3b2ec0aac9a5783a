/*
 * Owns a native Partitioner created for a floorplan and forwards its settings and operations to
 * the partition bindings through the stored pointer. The minimum instance count and maximum block
 * count are read and set natively, instances are collected and partitioned per Pblock, and the
 * collected instances are exposed through an InstanceIter.
 */
package ui.data.device.view.floorplan;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.partition;
import ui.data.netlist.collection.InstanceIter;

public class Partitioner extends Wrapper {

    public Partitioner(Floorplan fp) {
        m_cPtr = partition.new_Partitioner(fp.getCPtr());
        // Marks the native object as owned by this wrapper.
        m_cMemOwn = true;
    }

    // The native object is released explicitly through cleanup().
    @Override
    public void deleteCObject() {
    }

    public void cleanup() {
        // Deletes the native object once and zeroes the pointer, so later calls do nothing.
        if (m_cPtr != 0) {
            partition.delete_Partitioner(m_cPtr);
            m_cPtr = 0;
        }
    }

    public int getMinInstanceCount() {
        return partition.Partitioner_getMinInstanceCount(m_cPtr);
    }

    public void setMinInstanceCount(int cnt) {
        partition.Partitioner_setMinInstanceCount(m_cPtr, cnt);
    }

    public int getMaxBlockCount() {
        return partition.Partitioner_getMaxBlockCount(m_cPtr);
    }

    public void setMaxBlockCount(int cnt) {
        partition.Partitioner_setMaxBlockCount(m_cPtr, cnt);
    }

    public void collectInstanceForPartition(Pblock pb) {
        partition.Partitioner_collectInstanceForPartition(m_cPtr, pb.getCPtr());
    }

    public InstanceIter createPartitionInstIter() {
        return new InstanceIter(partition.Partitioner_createPartitionInstIter(m_cPtr), this);
    }

    public void doPartition(Pblock pb) {
        partition.Partitioner_doPartition(m_cPtr, pb.getCPtr());
    }
}
