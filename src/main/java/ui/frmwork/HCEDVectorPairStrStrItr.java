/*
 * Steps through a native pair vector using hasNext and next. Each call to next returns a new pair
 * wrapper that owns the native object it was given. An owning iterator frees its native side on
 * delete or finalization.
 */
package ui.frmwork;

public class HCEDVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDVectorPairStrStrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HCEDPairStrStr next() {
    return new HCEDPairStrStr(cedcmdi.HCEDVectorPairStrStrItr_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return cedcmdi.HCEDVectorPairStrStrItr_hasNext(swigCPtr);
  }

}
