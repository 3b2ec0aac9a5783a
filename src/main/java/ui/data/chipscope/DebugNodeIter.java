package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * This class represents a C++ DebugNodeIterator (iterator of DebugNode's)
 * 
 */
public class DebugNodeIter extends GuardedWrapper implements Iterator
{	
	/**
	 * Standard constructor.
	 * 
	 * @param cPtr
	 *            Pointer to C++ DebugNodeIter object
	 * @param owner
	 *            The owner of this wrapper
	 */
	public DebugNodeIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}
	
	/**
	 * Returns whether the iterator has a next element
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		// Delegates to the native iterator, so the answer reflects the native collection's state
		// at the time of the call.
		return chipscopei.DebugNodeIter_hasNext(m_cPtr);
	}
	
	/**
	 * Returns the next element, or null if the native iterator returns no node
	 * 
	 * @see java.util.Iterator#next()
	 */
	public Object next()
	{
		long ptr = chipscopei.DebugNodeIter_next(m_cPtr);
		// A zero native pointer means no node, so this returns null instead of wrapping it;
		// callers must check for null even after hasNext() returned true.
		return (ptr==0) ? null : new DebugNode(ptr);
	}
	
	/**
	 * Deletes the C object
	 * 
	 * @see ui.data.common.GuardedWrapper#deleteCObject()
	 */
	public void deleteCObject()
	{
		// Frees the native iterator; m_cPtr must not be used after this call.
		chipscopei.delete_DebugNodeIter(m_cPtr);
	}
	
}
