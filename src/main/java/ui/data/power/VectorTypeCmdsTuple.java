/*
 * Holds a raw pointer to a native vector of TypeCmdsTuple elements and forwards push_back, size,
 * clear and createIter to hapwrutilsi. The public constructor allocates and owns the vector, and
 * delete or finalize frees it at most once.
 */
package ui.data.power;

public class VectorTypeCmdsTuple
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected VectorTypeCmdsTuple(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(VectorTypeCmdsTuple obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Ownership is cleared before the free and the pointer is zeroed after it, so a second delete
	 * or a later finalize does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_VectorTypeCmdsTuple(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public VectorTypeCmdsTuple() {
		this(hapwrutilsi.new_VectorTypeCmdsTuple(), true);
	}

	public void push_back(TypeCmdsTuple obj) {
		hapwrutilsi.VectorTypeCmdsTuple_push_back(swigCPtr, TypeCmdsTuple.getCPtr(obj));
	}

	public int size() {
		return hapwrutilsi.VectorTypeCmdsTuple_size(swigCPtr);
	}

	public void clear() {
		hapwrutilsi.VectorTypeCmdsTuple_clear(swigCPtr);
	}

	public TypeCmdsTupleIter createIter() {
		long cPtr = hapwrutilsi.VectorTypeCmdsTuple_createIter(swigCPtr);
		return (cPtr == 0) ? null : new TypeCmdsTupleIter(cPtr, false);
	}

}
