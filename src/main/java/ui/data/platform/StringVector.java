package ui.data.platform;

/**
 * Java wrapper over a native vector of strings; finalize frees it if this wrapper owns it.
 */
public class StringVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public StringVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * A vector created from Java owns its native storage.
	 */
	public StringVector() {
		this(platform.new_StringVector(), true);
	}

	public static long getCPtr(StringVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * The owner flag and the address are cleared, so a second delete or the finalizer frees
	 * nothing twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				platform.delete_StringVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Once delete has run, the address is 0 and the native call receives a null pointer.
	 */
	public void push_back(String value) {
		platform.StringVector_push_back(swigCPtr, value);
	}

	public int size() {
		return platform.StringVector_size(swigCPtr);
	}

	public void clear() {
		platform.StringVector_clear(swigCPtr);
	}

	/**
	 * The iterator walks this vector's native storage, so it should not be used after this vector
	 * is deleted.
	 */
	public StringIter createIter() {
		// A native address of 0 gives null. The iterator never owns its storage, so deleting it
		// cannot free the vector's memory.
		long cPtr = platform.StringVector_createIter(swigCPtr);
		return (cPtr == 0) ? null : new StringIter(cPtr, false);
	}
}
