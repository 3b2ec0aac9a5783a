/*
 * Keeps a list of processor groups behind a handle; push_back, size, clear and createIter each
 * pass that handle to platform, and createIter hands back an SDXProcessorGroupIter.
 */
package ui.data.platform;

public class SDXProcessorGroupVec {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SDXProcessorGroupVec(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXProcessorGroupVec obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Frees an owned list once on collection; delete clears the flag before calling
	 * delete_SDXProcessorGroupVec and then zeroes the handle, so later calls do nothing.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_SDXProcessorGroupVec(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Owned from creation, so delete or finalize releases it.
	 */
	public SDXProcessorGroupVec() {
		this(platform.new_SDXProcessorGroupVec(), true);
	}

	/**
	 * A null group is sent as handle 0.
	 */
	public void push_back(SDXProcessorGroup obj) {
		platform.SDXProcessorGroupVec_push_back(swigCPtr, SDXProcessorGroup.getCPtr(obj));
	}

	public int size() {
		return platform.SDXProcessorGroupVec_size(swigCPtr);
	}

	public void clear() {
		platform.SDXProcessorGroupVec_clear(swigCPtr);
	}

	/**
	 * The iterator is non-owning, and handle 0 gives null.
	 */
	public SDXProcessorGroupIter createIter() {
		long cPtr = platform.SDXProcessorGroupVec_createIter(swigCPtr);
		return (cPtr == 0) ? null : new SDXProcessorGroupIter(cPtr, false);
	}
}
