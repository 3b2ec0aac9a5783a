/*
 * Java handle for a native vector of HACGCPairStrStr, with push_back, size, clear and createIter
 * for reading. An owning wrapper frees the vector in delete, which finalize also runs; a
 * non-owning one only clears its pointer.
 */
package ui.customizerjni;

public class HACGCVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCVectorPairStrStr obj) {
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
        HACGCJModelJNI.delete_HACGCVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCVectorPairStrStr() {
    // A vector created from Java is owned (true), so this wrapper frees it.
    this(HACGCJModelJNI.new_HACGCVectorPairStrStr(), true);
  }

  public void push_back(HACGCPairStrStr obj) {
    // A null pair is passed as pointer 0 together with the null object.
    HACGCJModelJNI.HACGCVectorPairStrStr_push_back(swigCPtr, this, HACGCPairStrStr.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HACGCVectorPairStrStr_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HACGCVectorPairStrStr_clear(swigCPtr, this);
  }

  public HACGCVectorPairStrStrItr createIter() {
    long cPtr = HACGCJModelJNI.HACGCVectorPairStrStr_createIter(swigCPtr, this);
    // The iterator wrapper is not owning (false), so its delete leaves the native iterator alone;
    // a 0 pointer yields null.
    return (cPtr == 0) ? null : new HACGCVectorPairStrStrItr(cPtr, false);
  }

}
