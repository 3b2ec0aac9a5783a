/*
 * Iterates native command tuples; each next wraps the returned handle in a new TypeCmdsTuple.
 */
package ui.data.power;

public class TypeCmdsTupleIter {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	protected TypeCmdsTupleIter(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(TypeCmdsTupleIter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	protected void finalize() {
		delete();
	}
	
	/**
	 * Frees the native iterator only when owning, then zeroes the pointer; finalize calls this
	 * too.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_TypeCmdsTupleIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	public TypeCmdsTuple next() {
		// Returned tuples are marked as owning, so calling delete on one throws.
		return new TypeCmdsTuple(hapwrutilsi.TypeCmdsTupleIter_next(swigCPtr), true);
	}
	
	public boolean hasNext() {
		return hapwrutilsi.TypeCmdsTupleIter_hasNext(swigCPtr);
	}
}
