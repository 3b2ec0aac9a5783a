/*
 * Java handle for a native vector whose elements are HACGCVectorPairStrStr. Elements are added
 * with push_back, counted with size, emptied with clear, and read through the iterator that
 * createIter returns. delete frees the vector only when this wrapper owns it, and finalize calls
 * delete.
 */
package ui.customizerjni;

public class HACGCVectorOfVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCVectorOfVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCVectorOfVectorPairStrStr obj) {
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
        HACGCJModelJNI.delete_HACGCVectorOfVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCVectorOfVectorPairStrStr() {
    // A vector created from Java is owned (true), so delete or finalize frees it.
    this(HACGCJModelJNI.new_HACGCVectorOfVectorPairStrStr(), true);
  }

  public void push_back(HACGCVectorPairStrStr obj) {
    // Passes both the element's pointer and the element object; a null element gives pointer 0.
    HACGCJModelJNI.HACGCVectorOfVectorPairStrStr_push_back(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HACGCVectorOfVectorPairStrStr_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HACGCVectorOfVectorPairStrStr_clear(swigCPtr, this);
  }

  public HACGCVectorOfVectorPairStrStrItr createIter() {
    long cPtr = HACGCJModelJNI.HACGCVectorOfVectorPairStrStr_createIter(swigCPtr, this);
    // The iterator is wrapped with ownership false, so its delete only clears its pointer and
    // never frees the native iterator. A 0 pointer becomes null.
    return (cPtr == 0) ? null : new HACGCVectorOfVectorPairStrStrItr(cPtr, false);
  }

}
