package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * This class represents a C++ DebugPortSpecIter (iterator of DebugPortSpec's)
 * 
 */
public class DebugPortSpecIter extends GuardedWrapper implements Iterator
{
	/**
	 * Standard constructor.
	 * 
	 * @param cPtr
	 *            pointer to C object
	 * @param owner
	 *            the owner of this wrapper
	 */
	public DebugPortSpecIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
	
	/**
	 * Deletes the C object
	 * 
	 * @see ui.data.common.GuardedWrapper#deleteCObject()
	 */
	public void deleteCObject() {
		// Frees the native iterator; do not use the wrapper after this call.
		debugcorei.delete_DebugPortSpecIter(m_cPtr);
	}
	
	/**
	 * Returns whether the iterator has a next element
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return debugcorei.DebugPortSpecIter_hasNext(m_cPtr);
	}
	
	/**
	 * Returns the next element
	 * 
	 * @see java.util.Iterator#next()
	 */
	public DebugPortSpec next() {
		// A zero pointer is wrapped as it is, so check hasNext() before calling this.
		return new DebugPortSpec(debugcorei.DebugPortSpecIter_next(m_cPtr));
	}
	
	/**
	 * Dummy remove method to satisfy the java.util.Iterator interface
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() { }
	
}
