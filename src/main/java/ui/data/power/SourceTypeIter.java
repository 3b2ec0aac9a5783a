/*
 * Iterates native source type codes as plain ints, with a flag saying whether this object frees
 * the native iterator.
 */
package ui.data.power;

public class SourceTypeIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected SourceTypeIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(SourceTypeIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	protected void finalize() {
		delete();
	}
	
	/**
	 * Synchronized and repeatable: only an owning wrapper frees, then the pointer is zeroed so
	 * finalize's later call does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_SourceTypeIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	public int next() {
		return hapwrutilsi.SourceTypeIter_next(swigCPtr);
	}
	
	public boolean hasNext() {
		return hapwrutilsi.SourceTypeIter_hasNext(swigCPtr);
	}
}
