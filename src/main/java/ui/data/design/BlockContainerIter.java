package ui.data.design;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class BlockContainerIter extends GuardedIterWrapper<BlockContainer>
{
	/**
	 * The owner reference is handed to the guarded base class along with the pointer.
	 */
	public BlockContainerIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}
	
	public void deleteCObject()
	{
		dai.delete_BlockContainerIter(m_cPtr);
	}
	
	/**
     Returns whether the collection has more elements.
     */
    public boolean hasNext() {
        return dai.BlockContainerIter_hasNext(m_cPtr);
    }
    
    /**
     Returns the next element from the collection.
     */
    public BlockContainer next() {
        long cPtr = dai.BlockContainerIter_next(m_cPtr);
        // Each call wraps a new non-owning BlockContainer, so two calls never yield the same Java
        // object.
        return new BlockContainer(cPtr);
    }
}
