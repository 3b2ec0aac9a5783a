package ui.data.chipscope;

import ui.data.common.Wrapper;

/**
 * This class represents a C++ DebugPortSpecVector, a collection of
 * DebugPortSpec.
 * 
 */
public class DebugPortSpecVector extends Wrapper
{
	/**
	 * Standard Constructor. Creates a new empty DebugPortSpecVector.
	 */
	public DebugPortSpecVector()
	{
		// Passing true makes this wrapper own the new native vector, so deleteCObject frees it.
		super(chipscopei.new_DebugPortSpecVector(), true);
	}
	
	/**
	 * Deletes the C object
	 * 
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	public void deleteCObject()
	{
		chipscopei.delete_DebugPortSpecVector(m_cPtr);
	}
	
	/**
	 * Returns the number of port specifications in the Vector
	 * 
	 * @return The number of port specifications in the vector
	 */
	public int size()
	{
		return chipscopei.DebugPortSpecVector_size(m_cPtr);
	}
	
	/**
	 * Returns an iterator to traverse the vector
	 * 
	 * @return The iterator to traverse the vector, or null if none could be created
	 */
	public DebugPortSpecIter createIter()
	{
		long ptr = chipscopei.DebugPortSpecVector_createIter(m_cPtr);
		// The iterator gets this vector as its owner, which ties the iterator to the vector whose
		// elements it walks.
		return ptr != 0 ? new DebugPortSpecIter(ptr, this) : null;
	}
	
	/**
	 * Appends a port specification to the end of the vector
	 * 
	 * @param portSpec
	 *            The port specification object to append to the end of the
	 *            vector
	 */
	public void pushBack(DebugPortSpec portSpec)
	{
		// Only the native pointer of the spec is pushed, not the Java wrapper.
		chipscopei.DebugPortSpecVector_push_back(m_cPtr, portSpec.getCPtr());
	}
	
}
