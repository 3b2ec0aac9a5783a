/*
 * Iterates native type codes as raw ints; PowerTypeVectorIter makes the same calls but maps them
 * to PowerType values.
 */
package ui.data.power;

public class TypeIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected TypeIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(TypeIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	protected void finalize() {
		delete();
	}
	
	/**
	 * Synchronized and repeatable: frees only when owning, then zeroes the pointer so finalize's
	 * later call does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_TypeIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	public int next() {
		return hapwrutilsi.TypeIter_next(swigCPtr);
	}
	
	public boolean hasNext() {
		return hapwrutilsi.TypeIter_hasNext(swigCPtr);
	}
}
