/*
 * Java handle on a native vector of Facet objects, filled by push_back and read in for-each loops
 * through createIter; FacetCmds.getObjectFacets takes one as an argument. Only vectors made by the
 * no-argument constructor own their storage, which is released once, by delete or finalize.
 */
package ui.data.coregen;

import java.util.Iterator;

public class FacetVector implements Iterable<Facet> {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public FacetVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(FacetVector obj) {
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
				packagerEngine.delete_FacetVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public Iterator<Facet> iterator() {
		return createIter();
	}

	public FacetVector() {
		this(packagerEngine.new_FacetVector(), true);
	}

	public void push_back(Facet obj) {
		packagerEngine.FacetVector_push_back(swigCPtr, Facet.getCPtr(obj));
	}

	public int size() {
		return packagerEngine.FacetVector_size(swigCPtr);
	}

	public void clear() {
		packagerEngine.FacetVector_clear(swigCPtr);
	}

	public FacetIter createIter() {
		long cPtr = packagerEngine.FacetVector_createIter(swigCPtr);
		FacetIter ret = null;
		if (cPtr != 0) {
			// The iterator borrows the native iterator without ownership and keeps this vector
			// referenced, so the vector outlives it.
			ret = new FacetIter(cPtr, false);
			ret.addReference(this);
		}
		return ret;
	}

}
