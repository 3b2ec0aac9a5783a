package ui.data.coregen;

import java.util.Iterator;

/// xml address block iterator
public class AddressBlockIter implements Iterator< AddressBlock > {
	/**
	 * Iterator over native address blocks; elements borrow native storage and do not own it.
	 */
	private transient long            swigCPtr;
	protected transient boolean       swigCMemOwn;

	/// container holding the reference counting - the object that provides access to this vector
	@SuppressWarnings("unused")
	private Object m_container;
	/// constructor
	public AddressBlockIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	/// get pointer to c++ instance
	public static long getCPtr(AddressBlockIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	/// destructor
	@Override
	protected void finalize() {
		delete();
	}
	/// delete function
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_AddressBlockIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	/// keeps a reference to the owning container
	protected void addReference(Object container) {
		m_container = container;
	}
	@Override
	/// remove function for iterator.
	public void remove() {
		// Removal is not supported; this call does nothing.
	}
	@Override
	/// get next function
	public AddressBlock next() {
		long cPtr = packagerEngine.AddressBlockIter_next(swigCPtr);
		// Yields null instead of throwing when the native side returns no element.
		return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
	}
	@Override
	/// has next function
	public boolean hasNext() {
		return packagerEngine.AddressBlockIter_hasNext(swigCPtr);
	}
}
