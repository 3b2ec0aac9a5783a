/*
 * Steps through pairs via HACGCJModelJNI using a long handle, and delete frees that handle only
 * when this object owns it.
 */
package ui.customizerjni;

public class VectorPairStringAndVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPairStringAndVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPairStringAndVectorPairStrStrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native call and zeroing the handle make repeat calls, including
   * from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_VectorPairStringAndVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PairStringAndVectorPairStrStr next() {
    // Each call wraps the result with ownership true, so the returned pair frees it on its own
    // delete.
    return new PairStringAndVectorPairStrStr(HACGCJModelJNI.VectorPairStringAndVectorPairStrStrItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.VectorPairStringAndVectorPairStrStrItr_hasNext(swigCPtr, this);
  }

}
