/*
 * Wraps a coregenCommon vector of GenerationTargetGroup entries behind a long handle. It exposes
 * push_back, size, clear and iteration by forwarding each call with swigCPtr. delete, called
 * directly or from finalize, frees the vector only while this wrapper owns it, and it zeroes the
 * handle afterwards.
 */
package ui.data.coregen;

public class GenerationTargetGroupVector implements java.lang.Iterable<GenerationTargetGroup> {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GenerationTargetGroupVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GenerationTargetGroupVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * The owner flag is cleared before the free call and the handle is zeroed after it, so a
	 * repeated delete does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				coregenCommon.delete_GenerationTargetGroupVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public java.util.Iterator<GenerationTargetGroup> iterator() {
		return createIter();
	}
  
	public GenerationTargetGroupVector() {
		this(coregenCommon.new_GenerationTargetGroupVector(), true);
	}

	public void push_back(GenerationTargetGroup obj) {
		coregenCommon.GenerationTargetGroupVector_push_back(swigCPtr, GenerationTargetGroup.getCPtr(obj));
	}

	public int size() {
		return coregenCommon.GenerationTargetGroupVector_size(swigCPtr);
	}

	public void clear() {
		coregenCommon.GenerationTargetGroupVector_clear(swigCPtr);
	}

	/**
	 * Returns null when coregenCommon gives a zero handle, which iterator() then also returns.
	 * Otherwise the iterator does not own its handle and receives this vector through
	 * addReference.
	 */
	public GenerationTargetGroupIter createIter() {
		long cPtr = coregenCommon.GenerationTargetGroupVector_createIter(swigCPtr);
		GenerationTargetGroupIter ret = null;
		if (cPtr != 0) {
			ret = new GenerationTargetGroupIter(cPtr, false);
			ret.addReference(this);
		}
		return ret;
	}

}
