/*
 * Walks a native vector of HACGCVectorPairStrStr: hasNext asks the native side whether elements
 * remain, and next returns the next one. delete frees the iterator only when this wrapper owns it,
 * and finalize calls delete.
 */
package ui.customizerjni;

public class HACGCVectorOfVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCVectorOfVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCVectorOfVectorPairStrStrItr obj) {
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
        HACGCJModelJNI.delete_HACGCVectorOfVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCVectorPairStrStr next() {
    // Each call wraps the returned pointer in a new owned wrapper (true), and nothing on the Java
    // side checks for the end, so hasNext is how callers test it first.
    return new HACGCVectorPairStrStr(HACGCJModelJNI.HACGCVectorOfVectorPairStrStrItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HACGCVectorOfVectorPairStrStrItr_hasNext(swigCPtr, this);
  }

}
