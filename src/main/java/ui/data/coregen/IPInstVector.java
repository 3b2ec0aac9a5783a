/*
 * Java handle on a native list of IP instances. The no-argument constructor creates an owned
 * native vector, which is freed on delete or finalization. Callers then fill it and walk it
 * through push_back, size, clear and createIter.
 */
package ui.data.coregen;

public class IPInstVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IPInstVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public static long getCPtr(IPInstVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				coregeni.delete_IPInstVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public IPInstVector() {
		// Owned, so collection of this wrapper runs finalize, which frees the native vector.
		this(coregeni.new_IPInstVector(), true);
	}

	public void push_back(IPInst e) {
		// A null element goes to the native side as pointer zero.
		coregeni.IPInstVector_push_back(swigCPtr, IPInst.getCPtr(e));
	}

	public int size() {
		return coregeni.IPInstVector_size(swigCPtr);
	}

	public void clear() {
		coregeni.IPInstVector_clear(swigCPtr);
	}

	public IPInstIter createIter() {
		long cPtr = coregeni.IPInstVector_createIter(swigCPtr);
		// The iterator is non-owning, so deleting it leaves the native iterator in place.
		return (cPtr == 0) ? null : new IPInstIter(cPtr, false);
	}
}
