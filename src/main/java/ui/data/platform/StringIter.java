/*
 * Walks native strings one at a time through hasNext and next. delete frees the native iterator
 * only when this wrapper owns it, then clears the address.
 */
package ui.data.platform;

/**
 * Java wrapper over a native iterator of strings.
 */
public class StringIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public StringIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(StringIter obj) {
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
				platform.delete_StringIter(swigCPtr);
			}
			// Zeroing the address makes any later delete call, including the one from finalize, do
			// nothing.
			swigCPtr = 0;
		}
	}

	public String next() {
		return platform.StringIter_next(swigCPtr);
	}

	public boolean hasNext() {
		return platform.StringIter_hasNext(swigCPtr);
	}
}
