/*
 * Java Iterator over native processor nodes, tied to an owning wrapper through GuardedWrapper;
 * each call to next wraps the returned pointer in a new ElfFileNode.
 */
package ui.data.memdata;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class ElfFileNodeIter extends GuardedWrapper implements Iterator<ElfFileNode> {

    public ElfFileNodeIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }

    /**
     * Passes a null owner.
     */
    public  ElfFileNodeIter(long cPointer) {
        super(cPointer, null);
    }

    @Override
    public void deleteCObject() {
        memtrani.delete_ProcessortNodeIter(m_cPtr);
    }

    @Override
    public ElfFileNode next() {
        return new ElfFileNode(memtrani.ProcessortNodeIter_next(m_cPtr));
    }

    /**
     * Removal is not supported; the call has no effect.
     */
    @Override
    public void remove() {

    }

    @Override
    public boolean hasNext() {
        return memtrani.ProcessortNodeIter_hasNext(m_cPtr);
    }
}
