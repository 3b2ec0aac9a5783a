/*
 * Wrapper over a native vector of processor nodes, which ElfFileMgr fills and then reads out
 * through getAllNodes.
 */
package ui.data.memdata;

import java.util.ArrayList;

import ui.data.common.Wrapper;

public class ElfFileNodeVector extends Wrapper {

    public ElfFileNodeVector(long cPtr) {
        super(cPtr, false);
    }

    public ElfFileNodeVector(long cPtr, boolean own) {
        super(cPtr, own);
    }

    /**
     * Allocates a new native vector that this wrapper owns; the single-pointer constructor does
     * not take ownership.
     */
    public  ElfFileNodeVector() {
        super(memtrani.new_ProcessorNodeVector(), true);
    }

    @Override
    public void deleteCObject() {
        memtrani.delete_ProcessorNodeVector(m_cPtr);
    }

    public int size() {
        return memtrani.ProcessorNodeVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Returns null for a zero native pointer; otherwise the iterator gets this vector as its
     * owner.
     */
    public ElfFileNodeIter createIter() {
        long cPtr = memtrani.ProcessorNodeVector_createIter(m_cPtr);
        return  (cPtr == 0) ? null : new ElfFileNodeIter(cPtr, this);
    }

    public void pushBack(ElfFileNode node) {
        memtrani.ProcessorNodeVector_push_back(m_cPtr, node.getCPtr());
    }

    /**
     * Copies every node, in iteration order, into a new list; an empty vector gives an empty list.
     */
    public ArrayList<ElfFileNode> getAllNodes() {
        ElfFileNodeIter iter =  createIter();
        ArrayList<ElfFileNode> arr = new ArrayList<>();
        while (iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }
}
