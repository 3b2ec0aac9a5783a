/*
 * Holds a raw pointer to a native vector of ints and forwards each operation to a matching
 * hapwrutilsi call. The public constructor allocates the vector and owns it, and delete or
 * finalize frees it once.
 */
package ui.data.power;

public class TypeVector
 {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected TypeVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TypeVector obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				hapwrutilsi.delete_TypeVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TypeVector() {
		this(hapwrutilsi.new_TypeVector(), true);
	}

	public void push_back(int obj) {
		hapwrutilsi.TypeVector_push_back(swigCPtr, obj);
	}

	public int size() {
		return hapwrutilsi.TypeVector_size(swigCPtr);
	}

	public void clear() {
		hapwrutilsi.TypeVector_clear(swigCPtr);
	}

	public TypeIter createIter() {
		long cPtr = hapwrutilsi.TypeVector_createIter(swigCPtr);
		// A zero pointer from the native side becomes null; otherwise the iterator gets false as
		// its ownership flag.
		return (cPtr == 0) ? null : new TypeIter(cPtr, false);
	}

}
