/*
 * Wraps a list of platforms behind a handle, passing push_back, size, clear and createIter to
 * platform, and serves as the out-parameter that SDXPlatformUtils fills.
 */
package ui.data.platform;

public class SDXPlatformVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public SDXPlatformVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SDXPlatformVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Lets garbage collection release an owned list through delete, which calls
	 * delete_SDXPlatformVector at most once and then zeroes the handle.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_SDXPlatformVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Allocates a new list and claims ownership, so delete or finalize will release it.
	 */
	public SDXPlatformVector() {
		this(platform.new_SDXPlatformVector(), true);
	}

	public void push_back(SDXPlatform obj) {
		platform.SDXPlatformVector_push_back(swigCPtr, SDXPlatform.getCPtr(obj));
	}

	public int size() {
		return platform.SDXPlatformVector_size(swigCPtr);
	}

	public void clear() {
		platform.SDXPlatformVector_clear(swigCPtr);
	}

	/**
	 * Returns null for handle 0; otherwise the iterator's ownership flag is false, so its delete
	 * only zeroes its handle.
	 */
	public SDXPlatformIter createIter() {
		long cPtr = platform.SDXPlatformVector_createIter(swigCPtr);
		return (cPtr == 0) ? null : new SDXPlatformIter(cPtr, false);
	}
}
