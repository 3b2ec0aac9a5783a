/*
 * Holds a native address and an ownership flag, and getCPtr maps a null wrapper to zero.
 */
package ui.frmwork;

public class ciLessFunctor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ciLessFunctor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ciLessFunctor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // When owned, the flag is cleared before the throw, so a second delete() call zeroes the
      // address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

}
