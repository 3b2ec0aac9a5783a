/*
 * Adapts a native long iterator handle to java.util.Iterator. hasNext and next pass m_cPtr to
 * types, the container Wrapper goes to GuardedWrapper with the handle, deleteCObject frees the
 * native iterator, and remove changes nothing.
 */
package ui.data.common.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

public class LongIter extends GuardedWrapper implements Iterator<Long>
{
	//! Constructor
	public LongIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	
	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		types.delete_LongIter(m_cPtr);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return types.LongIter_hasNext(m_cPtr);
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Long next() {
		return types.LongIter_next(m_cPtr);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// do nothing
	}
}
