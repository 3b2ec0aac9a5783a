/*
 * Iterates over the Facet elements of a native vector. Both hasNext and next ask the native
 * iterator at swigCPtr, and next wraps each element without ownership, returning null for address
 * 0.
 */
package ui.data.coregen;

import java.util.Iterator;

public class FacetIter implements Iterator<Facet> {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	/**
	 * Keeps the creating FacetVector reachable so that its finalizer cannot free the storage this
	 * iterator walks.
	 */
	private Object m_container;

	public FacetIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(FacetIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_FacetIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected void addReference(Object container) {
		m_container = container;
	}

	@Override
	public void remove() {
	}

	@Override
	public Facet next() {
		long cPtr = packagerEngine.FacetIter_next(swigCPtr);
		return (cPtr == 0) ? null : new Facet(cPtr, false);
	}

	@Override
	public boolean hasNext() {
		return packagerEngine.FacetIter_hasNext(swigCPtr);
	}

}
