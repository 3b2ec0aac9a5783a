/*
 * Iterates a C++ vector of HXGUIObject elements through an iterator held by address in swigCPtr;
 * hasNext guards each next call, and delete releases the iterator only if this wrapper owns it.
 */
package ui.frmwork;

public class HXVectorXGUIObjectItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorXGUIObjectItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorXGUIObjectItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXVectorXGUIObjectItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Elements come back non-owning, and a zero address yields null.
   */
  public HXGUIObject next() {
    long cPtr = xguifrmwrki.HXVectorXGUIObjectItr_next(swigCPtr);
    return (cPtr == 0) ? null : new HXGUIObject(cPtr, false);
  }

  public boolean hasNext() {
    return xguifrmwrki.HXVectorXGUIObjectItr_hasNext(swigCPtr);
  }

}
