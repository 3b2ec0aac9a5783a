/*
 * Steps through a native vector of HACGCPairStrStr: hasNext reports whether elements remain, and
 * next returns the next pair. delete frees the native iterator only for an owning wrapper, and
 * finalize calls delete.
 */
package ui.customizerjni;

public class HACGCVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCVectorPairStrStrItr obj) {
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
        HACGCJModelJNI.delete_HACGCVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCPairStrStr next() {
    // Each call returns a new wrapper marked as owning (true), so its delete or finalize frees the
    // native pair.
    return new HACGCPairStrStr(HACGCJModelJNI.HACGCVectorPairStrStrItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HACGCVectorPairStrStrItr_hasNext(swigCPtr, this);
  }

}
