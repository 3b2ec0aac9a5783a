/*
 * Wraps a native vector of HCEDPairStrStr. The no-argument constructor allocates and owns it, and
 * delete or finalization frees it. push_back passes the pair's native address. createIter returns
 * a non-owning HCEDVectorPairStrStrItr over the same native storage.
 */
package ui.frmwork;

public class HCEDVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDVectorPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag and the address means repeated calls, including the one from finalize, free
   * the native vector at most once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HCEDVectorPairStrStr() {
    this(cedcmdi.new_HCEDVectorPairStrStr(), true);
  }

  public void push_back(HCEDPairStrStr obj) {
    cedcmdi.HCEDVectorPairStrStr_push_back(swigCPtr, HCEDPairStrStr.getCPtr(obj));
  }

  public int size() {
    return cedcmdi.HCEDVectorPairStrStr_size(swigCPtr);
  }

  public void clear() {
    cedcmdi.HCEDVectorPairStrStr_clear(swigCPtr);
  }

  public HCEDVectorPairStrStrItr createIter() {
    long cPtr = cedcmdi.HCEDVectorPairStrStr_createIter(swigCPtr);
    // The returned iterator does not own its native object and keeps no reference to this vector.
    return (cPtr == 0) ? null : new HCEDVectorPairStrStrItr(cPtr, false);
  }

}
