/*
 * Steps through processor groups by handle: hasNext and next call platform, and next wraps each
 * result as a non-owning SDXProcessorGroup.
 */
package ui.data.platform;

public class SDXProcessorGroupIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SDXProcessorGroupIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXProcessorGroupIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Releases an owned iterator when collected. Iterators from SDXProcessorGroupVec.createIter
	 * are non-owning, so for them this only zeroes the handle.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_SDXProcessorGroupIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Returns null when platform yields handle 0, so a loop guarded by hasNext should still check
	 * the result.
	 */
	public SDXProcessorGroup next() {
		long cPtr = platform.SDXProcessorGroupIter_next(swigCPtr);
		return (cPtr == 0) ? null : new SDXProcessorGroup(cPtr, false);
	}

	public boolean hasNext() {
		return platform.SDXProcessorGroupIter_hasNext(swigCPtr);
	}
}
