/*
 * Adapts a native float iterator handle to java.util.Iterator. hasNext and next pass m_cPtr to
 * types, the owner Wrapper is registered with GuardedWrapper, and deleteCObject frees the native
 * iterator; remove leaves the sequence unchanged.
 */
package ui.data.common.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

public class FloatIter extends GuardedWrapper implements Iterator<Float>
{
	public FloatIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
	
	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		types.delete_FloatIter(m_cPtr);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return types.FloatIter_hasNext(m_cPtr);
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Float next() {
		return types.FloatIter_next(m_cPtr);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// do nothing
	}
}
