package ui.data.common.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

/**
 * Iterator over a native boolean sequence; the container is passed to the guarded base along with
 * the native handle.
 */
public class BooleanIter extends GuardedWrapper implements Iterator<Boolean>
{
	//! Constructor
	public BooleanIter(long cPtr, BooleanList list) {
		super(cPtr, list);
	}

	public BooleanIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	
	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		types.delete_BooleanIter(m_cPtr);
	}
	
	/**
	 * Returns true if the iteration has more elements. 
	 */
	@Override
	public boolean hasNext() {
		return types.BooleanIter_hasNext(m_cPtr);
	}

	/**
	 * Returns the next element in the iteration. 
	 */
	@Override
	public Boolean next() {
		return nextBoolean();
	}
	
	public Boolean nextBoolean() {
		return types.BooleanIter_next(m_cPtr);
	}

	/**
	 * Removal is not supported and is silently ignored, so the underlying sequence never changes
	 * through this iterator.
	 */
	@Override
	public void remove() {
		// do nothing
	}
}
