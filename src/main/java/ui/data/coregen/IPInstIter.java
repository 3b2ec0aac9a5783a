/*
 * Handle on a native iterator over IP instances. hasNext and next forward the stored pointer to
 * coregeni, and next turns a zero pointer into null. An owning handle frees the native iterator on
 * delete or finalization, while a non-owning one only forgets its pointer.
 */
package ui.data.coregen;

public class IPInstIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IPInstIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public static long getCPtr(IPInstIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				coregeni.delete_IPInstIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public IPInst next() {
		long cPtr = coregeni.IPInstIter_next(swigCPtr);
		return (cPtr == 0) ? null : new IPInst(cPtr, false);
	}

	public boolean hasNext() {
		return coregeni.IPInstIter_hasNext(swigCPtr);
	}
}
