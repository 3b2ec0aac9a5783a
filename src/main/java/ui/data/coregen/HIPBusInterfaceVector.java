/*
 * Owns or borrows a native list of bus interfaces and lets Java for-each loops walk it through
 * iterators that keep the list reachable. Elements are added by pointer through push_back.
 */
package ui.data.coregen;

public class HIPBusInterfaceVector implements java.lang.Iterable<BusInterface> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HIPBusInterfaceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HIPBusInterfaceVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_HIPBusInterfaceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<BusInterface> iterator() {
    return createIter();
  }

  public HIPBusInterfaceVector() {
    this(coregeni.new_HIPBusInterfaceVector(), true);
  }

  public void push_back(BusInterface obj) {
    // A null obj sends pointer 0 to the native side.
    coregeni.HIPBusInterfaceVector_push_back(swigCPtr, BusInterface.getCPtr(obj));
  }

  public int size() {
    return coregeni.HIPBusInterfaceVector_size(swigCPtr);
  }

  public void clear() {
    coregeni.HIPBusInterfaceVector_clear(swigCPtr);
  }

  public HIPBusInterfaceIter createIter() {
    long cPtr = coregeni.HIPBusInterfaceVector_createIter(swigCPtr);
    HIPBusInterfaceIter ret = null;
    if (cPtr != 0) {
      // The iterator borrows its native object, so its delete never frees it, and addReference
      // pins this vector for as long as the iterator lives.
      ret = new HIPBusInterfaceIter(cPtr, false);{
        ret.addReference(this);
      }
    }
    return ret;
  }

}
