/*
 * Holds a raw pointer to a native pair of floats. The public constructor allocates and owns it,
 * each getter and setter reads or writes one field through hapwrutilsi, and delete or finalize
 * frees the pair once.
 */
package ui.data.power;

public class pairfloatfloat 
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	/**
	 * Wraps an existing pointer; with cMemoryOwn false, delete only drops the pointer and leaves
	 * the native pair in place.
	 */
	protected pairfloatfloat(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(pairfloatfloat obj) {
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
				hapwrutilsi.delete_pairfloatfloat(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setFirst(float value) {
		hapwrutilsi.set_pairfloatfloat_first(swigCPtr, value);
	}

	public float getFirst() {
		return hapwrutilsi.get_pairfloatfloat_first(swigCPtr);
	}

	public void setSecond(float value) {
		hapwrutilsi.set_pairfloatfloat_second(swigCPtr, value);
	}

	public float getSecond() {
		return hapwrutilsi.get_pairfloatfloat_second(swigCPtr);
	}

	public pairfloatfloat() {
		this(hapwrutilsi.new_pairfloatfloat(), true);
	}

}
