package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * This class represents a C++ DebugPortIterator (iterator of DebugPort's)
 * 
 */
public class DebugPortIter extends GuardedWrapper implements Iterator
{
	/**
	 * Standard constructor.
	 * 
	 * @param cPtr
	 *            pointer to C object
	 * @param owner
	 *            the owner of this wrapper
	 */
	DebugPortIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}
	
	/**
	 * Deletes the C object
	 * 
	 * @see ui.data.common.GuardedWrapper#deleteCObject()
	 */
	public void deleteCObject()
	{
		// Frees the native iterator; the wrapper must not be used after this call.
		debugcorei.delete_DebugPortIter(m_cPtr);
	}
	
	/**
	 * Returns whether the iterator has a next element
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		return debugcorei.DebugPortIter_hasNext(m_cPtr);
	}
	
	/**
	 * Returns the next element
	 * 
	 * @see java.util.Iterator#next()
	 */
	public DebugPort next()
	{
		// Unlike DebugNodeIter, a zero pointer is still wrapped, so calling next() after hasNext()
		// returned false yields a wrapper around no object.
		return new DebugPort(debugcorei.DebugPortIter_next(m_cPtr));
	}
	
	/**
	 * Dummy remove method to satisfy the java.util.Iterator interface
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove()
	{
	}
	
}
