/*
 * Owns or borrows a native vector of int source type codes; push_back, size, clear and createIter
 * forward to hapwrutilsi on the held pointer.
 */
package ui.data.power;

public class SourceTypeVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected SourceTypeVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(SourceTypeVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	protected void finalize() {
		delete();
	}
	
	/**
	 * Frees only when owning, then zeroes the pointer, so repeat calls and finalize do nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_SourceTypeVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	/**
	 * Allocates a new native vector that this wrapper owns.
	 */
	public SourceTypeVector() {
		this(hapwrutilsi.new_SourceTypeVector(), true);
	}
	
	public void push_back(int obj) {
		hapwrutilsi.SourceTypeVector_push_back(swigCPtr, obj);
	}
	
	public int size() {
		return hapwrutilsi.SourceTypeVector_size(swigCPtr);
	}
	
	public void clear() {
		hapwrutilsi.SourceTypeVector_clear(swigCPtr);
	}
	
	public SourceTypeIter createIter() {
		long cPtr = hapwrutilsi.SourceTypeVector_createIter(swigCPtr);
		// The iterator borrows its native object, so its delete never frees it; a zero handle
		// gives null.
		return (cPtr == 0) ? null : new SourceTypeIter(cPtr, false);
	}
}
