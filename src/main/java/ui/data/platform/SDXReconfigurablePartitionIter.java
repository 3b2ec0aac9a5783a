/*
 * Steps through reconfigurable partitions: hasNext and next pass the handle to platform, and next
 * wraps each result as a non-owning HSDXReconfigurablePartition.
 */
package ui.data.platform;

public class SDXReconfigurablePartitionIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SDXReconfigurablePartitionIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXReconfigurablePartitionIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Calls delete_SDXReconfigurablePartitionIter only when the iterator is owned and the handle
	 * is nonzero, then zeroes the handle, so a repeated call, including one from finalize, does
	 * nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_SDXReconfigurablePartitionIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Null when platform returns handle 0; otherwise the wrapper's ownership flag is false.
	 */
	public HSDXReconfigurablePartition next() {
		long cPtr = platform.SDXReconfigurablePartitionIter_next(swigCPtr);
		return (cPtr == 0) ? null : new HSDXReconfigurablePartition(cPtr, false);
	}

	public boolean hasNext() {
		return platform.SDXReconfigurablePartitionIter_hasNext(swigCPtr);
	}
}
