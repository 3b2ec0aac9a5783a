/*
 * Adapts a native double iterator handle to java.util.Iterator. hasNext and next each pass m_cPtr
 * to types, the container Wrapper is handed to GuardedWrapper together with the handle, and
 * deleteCObject frees the native iterator.
 */
package ui.data.common.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

public class DoubleIter extends GuardedWrapper implements Iterator<Double>
{
	public DoubleIter(long cPtr, DoubleList list) {		
		super(cPtr, list);
	}
	
	public DoubleIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	
	@Override
	public void deleteCObject() {
		types.delete_DoubleIter(m_cPtr);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return types.DoubleIter_hasNext(m_cPtr);
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Double next() {
		// Delegates to nextDouble, so both methods advance the same native position.
		return nextDouble();
	}
	
	public Double nextDouble() {
		return types.DoubleIter_next(m_cPtr);		
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// do nothing
	}
}
