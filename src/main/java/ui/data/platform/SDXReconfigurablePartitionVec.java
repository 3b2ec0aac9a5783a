/*
 * Holds HSDXReconfigurablePartition entries behind a handle, passing push_back, size, clear and
 * createIter to platform, and hands out SDXReconfigurablePartitionIter objects for traversal.
 */
package ui.data.platform;

public class SDXReconfigurablePartitionVec {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SDXReconfigurablePartitionVec(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXReconfigurablePartitionVec obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Collection triggers delete, which frees the list only when this wrapper owns it.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_SDXReconfigurablePartitionVec(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * The no-argument form allocates through platform and sets ownership true; wrappers built from
	 * an existing handle keep whatever flag they were given.
	 */
	public SDXReconfigurablePartitionVec() {
		this(platform.new_SDXReconfigurablePartitionVec(), true);
	}

	/**
	 * A null partition becomes handle 0 through getCPtr.
	 */
	public void push_back(HSDXReconfigurablePartition obj) {
		platform.SDXReconfigurablePartitionVec_push_back(swigCPtr, HSDXReconfigurablePartition.getCPtr(obj));
	}

	public int size() {
		return platform.SDXReconfigurablePartitionVec_size(swigCPtr);
	}

	public void clear() {
		platform.SDXReconfigurablePartitionVec_clear(swigCPtr);
	}

	/**
	 * The iterator wrapper is non-owning, so deleting it never calls
	 * delete_SDXReconfigurablePartitionIter, and handle 0 yields null.
	 */
	public SDXReconfigurablePartitionIter createIter() {
		long cPtr = platform.SDXReconfigurablePartitionVec_createIter(swigCPtr);
		return (cPtr == 0) ? null : new SDXReconfigurablePartitionIter(cPtr, false);
	}
}
