/*
 * Steps a C++ iterator, held by address in swigCPtr, through string pairs; callers check hasNext
 * before each next, which wraps the element as an owned HXPairStrStr.
 */
package ui.frmwork;

public class HXVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorPairStrStrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the C++ iterator only if this wrapper owns it, then zeroes the address so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HXPairStrStr next() {
    return new HXPairStrStr(xguifrmwrki.HXVectorPairStrStrItr_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return xguifrmwrki.HXVectorPairStrStrItr_hasNext(swigCPtr);
  }

}
