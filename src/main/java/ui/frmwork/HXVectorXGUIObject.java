/*
 * Wraps a C++ vector of HXGUIObject elements by its address in swigCPtr and forwards size,
 * capacity, reserve, clear and element access to xguifrmwrki calls. The no-argument and size
 * constructors create a vector this wrapper owns; the address constructor adopts an existing one
 * with the ownership flag given.
 */
package ui.frmwork;

public class HXVectorXGUIObject {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorXGUIObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorXGUIObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the wrapper owns the vector, this clears ownership and throws, so swigCPtr stays set; a
   * non-owning wrapper just zeroes its address.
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

  public HXVectorXGUIObject() {
    this(xguifrmwrki.new_HXVectorXGUIObject__SWIG_0(), true);
  }

  public HXVectorXGUIObject(long n) {
    this(xguifrmwrki.new_HXVectorXGUIObject__SWIG_1(n), true);
  }

  public long size() {
    return xguifrmwrki.HXVectorXGUIObject_size(swigCPtr);
  }

  public long capacity() {
    return xguifrmwrki.HXVectorXGUIObject_capacity(swigCPtr);
  }

  public void reserve(long n) {
    xguifrmwrki.HXVectorXGUIObject_reserve(swigCPtr, n);
  }

  public boolean isEmpty() {
    return xguifrmwrki.HXVectorXGUIObject_isEmpty(swigCPtr);
  }

  public void clear() {
    xguifrmwrki.HXVectorXGUIObject_clear(swigCPtr);
  }

  public void add(HXGUIObject x) {
    xguifrmwrki.HXVectorXGUIObject_add(swigCPtr, HXGUIObject.getCPtr(x));
  }

  /**
   * A zero address from the C++ side becomes null; otherwise the element is wrapped without
   * ownership, so the vector keeps it.
   */
  public HXGUIObject get(int i) {
    long cPtr = xguifrmwrki.HXVectorXGUIObject_get(swigCPtr, i);
    return (cPtr == 0) ? null : new HXGUIObject(cPtr, false);
  }

  public void set(int i, HXGUIObject val) {
    xguifrmwrki.HXVectorXGUIObject_set(swigCPtr, i, HXGUIObject.getCPtr(val));
  }

}
