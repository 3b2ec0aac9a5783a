/*
 * Wraps a vector of element handles, with size, capacity, reserve, clear, add and indexed get and
 * set. Elements go in as handles through HXGuiCommon.getCPtr. get builds a fresh non-owning
 * HXGuiCommon, so results are typed as the base class even for subtype elements. Both public
 * constructors request an owned vector.
 */
package ui.frmwork;

public class HXVectorGuiCommon {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorGuiCommon(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorGuiCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The class has no finalize, so this runs only when called. An owned wrapper clears its flag and
   * throws UnsupportedOperationException, leaving swigCPtr set; a non-owned one just zeroes its
   * handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public HXVectorGuiCommon() {
    this(xguifrmwrki.new_HXVectorGuiCommon__SWIG_0(), true);
  }

  public HXVectorGuiCommon(long n) {
    this(xguifrmwrki.new_HXVectorGuiCommon__SWIG_1(n), true);
  }

  public long size() {
    return xguifrmwrki.HXVectorGuiCommon_size(swigCPtr);
  }

  public long capacity() {
    return xguifrmwrki.HXVectorGuiCommon_capacity(swigCPtr);
  }

  public void reserve(long n) {
    xguifrmwrki.HXVectorGuiCommon_reserve(swigCPtr, n);
  }

  public boolean isEmpty() {
    return xguifrmwrki.HXVectorGuiCommon_isEmpty(swigCPtr);
  }

  public void clear() {
    xguifrmwrki.HXVectorGuiCommon_clear(swigCPtr);
  }

  public void add(HXGuiCommon x) {
    // A null element is sent as handle zero.
    xguifrmwrki.HXVectorGuiCommon_add(swigCPtr, HXGuiCommon.getCPtr(x));
  }

  public HXGuiCommon get(int i) {
    long cPtr = xguifrmwrki.HXVectorGuiCommon_get(swigCPtr, i);
    // Null on handle zero; the wrapper never owns the element, so deleting it leaves the vector's
    // contents alone.
    return (cPtr == 0) ? null : new HXGuiCommon(cPtr, false);
  }

  public void set(int i, HXGuiCommon val) {
    xguifrmwrki.HXVectorGuiCommon_set(swigCPtr, i, HXGuiCommon.getCPtr(val));
  }

}
