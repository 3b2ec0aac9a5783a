/*
 * Owns or borrows a container reached through a long handle and HACGCJModelJNI calls. The
 * container methods forward the handle together with this object, and createIter hands out an
 * iterator that does not own its handle.
 */
package ui.customizerjni;

public class VectorPairStringAndVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPairStringAndVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPairStringAndVectorPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete when collected, which does nothing if delete already ran.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Frees through HACGCJModelJNI only when owned, clearing the flag first, and zeroes the handle
   * either way so a repeat call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_VectorPairStringAndVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorPairStringAndVectorPairStrStr() {
    // Passing true makes delete free the newly created container.
    this(HACGCJModelJNI.new_VectorPairStringAndVectorPairStrStr(), true);
  }

  public void push_back(PairStringAndVectorPairStrStr obj) {
    // getCPtr turns a null obj into handle 0 before the call.
    HACGCJModelJNI.VectorPairStringAndVectorPairStrStr_push_back(swigCPtr, this, PairStringAndVectorPairStrStr.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.VectorPairStringAndVectorPairStrStr_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.VectorPairStringAndVectorPairStrStr_clear(swigCPtr, this);
  }

  public VectorPairStringAndVectorPairStrStrItr createIter() {
    long cPtr = HACGCJModelJNI.VectorPairStringAndVectorPairStrStr_createIter(swigCPtr, this);
    // A 0 result becomes null, and the iterator gets ownership false, so its delete does not free
    // the native iterator.
    return (cPtr == 0) ? null : new VectorPairStringAndVectorPairStrStrItr(cPtr, false);
  }

}
