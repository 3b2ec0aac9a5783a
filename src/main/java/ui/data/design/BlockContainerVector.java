/*
 * Wraps a native vector of BlockContainer addresses. The no-argument and collection constructors
 * allocate a new vector and mark it owned. The address constructor wraps an existing vector with
 * ownership false.
 */
package ui.data.design;

import java.util.Collection;

import ui.data.common.Wrapper;

public class BlockContainerVector extends Wrapper {

    public BlockContainerVector(long cPtr) {
        super(cPtr, false);
    }

    public BlockContainerVector() {
        super(dai.new_BlockContainerVector(), true);
    }

    public BlockContainerVector(Collection<BlockContainer> col)
    {
        this();
        // Elements are appended in the collection's iteration order; pushBack passes only each
        // container's address.
        for (BlockContainer bc : col)
        {
            pushBack(bc);
        }

    }

    @Override
    public void deleteCObject() {
        dai.delete_BlockContainerVector(m_cPtr);
    }

    public BlockContainerIter createIter() {
        long cPtr = dai.BlockContainerVector_createIter(m_cPtr);
        // The vector is passed as the new iterator's owner.
        return new BlockContainerIter(cPtr, this);
    }

    public void pushBack(BlockContainer bc)
    {
        dai.BlockContainerVector_push_back(m_cPtr, bc.getCPtr());
    }

    public int size()
    {
        return dai.BlockContainerVector_size(m_cPtr);
    }
}
