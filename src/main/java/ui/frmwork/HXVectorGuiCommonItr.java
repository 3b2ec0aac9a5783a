/*
 * Walks over HXGuiCommon elements: hasNext is a boolean query, and next returns each element as a
 * non-owning base-class wrapper, or null when the handle is zero. The iterator's own handle is
 * destroyed by delete or finalize only when the wrapper owns it.
 */
package ui.frmwork;

public class HXVectorGuiCommonItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorGuiCommonItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorGuiCommonItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before destroying, so repeated delete calls destroy once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXVectorGuiCommonItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HXGuiCommon next() {
    long cPtr = xguifrmwrki.HXVectorGuiCommonItr_next(swigCPtr);
    return (cPtr == 0) ? null : new HXGuiCommon(cPtr, false);
  }

  public boolean hasNext() {
    return xguifrmwrki.HXVectorGuiCommonItr_hasNext(swigCPtr);
  }

}
