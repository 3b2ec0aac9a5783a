package ui.frmwork;

/**
 * Wraps a vector of string pairs, with size, capacity, reserve, clear, add and indexed get and
 * set. Pairs go in as handles through HXPairStrStr.getCPtr. get returns a non-owning HXPairStrStr,
 * so deleting it leaves the element in the vector. Both public constructors request an owned
 * vector, and the class has no finalize.
 */
public class HXVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVectorPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owned wrapper clears its flag and throws UnsupportedOperationException, keeping
      // swigCPtr; a non-owned wrapper zeroes its handle.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public HXVectorPairStrStr() {
    this(xguifrmwrki.new_HXVectorPairStrStr__SWIG_0(), true);
  }

  public HXVectorPairStrStr(long n) {
    this(xguifrmwrki.new_HXVectorPairStrStr__SWIG_1(n), true);
  }

  public long size() {
    return xguifrmwrki.HXVectorPairStrStr_size(swigCPtr);
  }

  public long capacity() {
    return xguifrmwrki.HXVectorPairStrStr_capacity(swigCPtr);
  }

  public void reserve(long n) {
    xguifrmwrki.HXVectorPairStrStr_reserve(swigCPtr, n);
  }

  public boolean isEmpty() {
    return xguifrmwrki.HXVectorPairStrStr_isEmpty(swigCPtr);
  }

  public void clear() {
    xguifrmwrki.HXVectorPairStrStr_clear(swigCPtr);
  }

  public void add(HXPairStrStr x) {
    // A null pair is sent as handle zero.
    xguifrmwrki.HXVectorPairStrStr_add(swigCPtr, HXPairStrStr.getCPtr(x));
  }

  public HXPairStrStr get(int i) {
    // The wrapper is built with ownership false, so the vector keeps control of the element.
    return new HXPairStrStr(xguifrmwrki.HXVectorPairStrStr_get(swigCPtr, i), false);
  }

  public void set(int i, HXPairStrStr val) {
    xguifrmwrki.HXVectorPairStrStr_set(swigCPtr, i, HXPairStrStr.getCPtr(val));
  }

}
