package ui.data.chipscope;

import java.util.Collection;

import ui.data.common.Wrapper;

/**
 * This class represents a C++ DebugPortVector, a collection of DebugPorts.
 * 
 */
public class DebugPortVector extends Wrapper
{
	/**
	 * Standard Constructor. Wraps an existing native vector without taking
	 * ownership of it.
	 * 
	 * @param cPtr
	 *            the long pointer to the native data structure.
	 */
	public DebugPortVector(long cPtr)
	{
		// Passing false means this wrapper does not own the native vector, so its lifetime is
		// managed elsewhere.
		super(cPtr, false);
	}
	
	/**
	 * Standard Constructor. Creates a new empty DebugPortVector.
	 */
	public DebugPortVector()
	{
		// This wrapper owns the new native vector and is responsible for freeing it.
		super(chipscopei.new_DebugPortVector(), true);
	}
	
	/**
	 * Create a debug port vector with a single debug port
	 * 
	 * @param debugport
	 *            The single debugport to put in this vector
	 */
	public DebugPortVector(DebugPort debugport)
	{
		this();
		pushBack(debugport);	
	}
	
	/**
	 * Create a debug port vector from a collection of debug ports
	 * 
	 * @param debugports
	 *            The debug ports to put into this vector
	 */
	public DebugPortVector(Collection<DebugPort> debugports)
	{
		this();
		// Ports are appended in the collection's iteration order, and an empty collection leaves
		// the vector empty.
		for (DebugPort debugport : debugports)
			pushBack(debugport);
	}
	
	/**
	 * Deletes the C object
	 * 
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	public void deleteCObject()
	{
		chipscopei.delete_DebugPortVector(m_cPtr);
	}
	
	/**
	 * Returns the number of debug ports in the Vector
	 * 
	 * @return The number of debug ports in the vector
	 */
	public int size()
	{
		return chipscopei.DebugPortVector_size(m_cPtr);
	}
	
	/**
	 * Returns an iterator to traverse the vector
	 * 
	 * @return The iterator to traverse the vector, or null if none could be created
	 */
	public DebugPortIter createIter()
	{
		long ptr = chipscopei.DebugPortVector_createIter(m_cPtr);
		// The vector is passed as the iterator's owner; a zero native pointer gives null instead
		// of an iterator.
		return ptr != 0 ? new DebugPortIter(ptr, this) : null;
	}
	
	/**
	 * Appends a debug port to the end of the vector
	 * 
	 * @param debugport
	 *            The debug port object to append to the vector
	 */
	public void pushBack(DebugPort debugport)
	{
		chipscopei.DebugPortVector_push_back(m_cPtr, debugport.getCPtr());
	}
	
}
