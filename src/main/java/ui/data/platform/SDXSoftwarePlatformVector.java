/*
 * Wraps a native vector of software platforms. Elements are added with push_back, counted with
 * size, removed with clear and walked through createIter. A wrapper made by the no-argument
 * constructor owns the native vector, and its finalizer frees the vector through delete.
 */
package ui.data.platform;

public class SDXSoftwarePlatformVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSoftwarePlatformVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSoftwarePlatformVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the vector only when owned, then zeroes the address, so later calls, including the one
   * from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSoftwarePlatformVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSoftwarePlatformVector() {
    this(platform.new_SDXSoftwarePlatformVector(), true);
  }

  /**
   * Passes the element's address; a null obj becomes address 0.
   */
  public void push_back(SDXSoftwarePlatform obj) {
    platform.SDXSoftwarePlatformVector_push_back(swigCPtr, SDXSoftwarePlatform.getCPtr(obj));
  }

  public int size() {
    return platform.SDXSoftwarePlatformVector_size(swigCPtr);
  }

  public void clear() {
    platform.SDXSoftwarePlatformVector_clear(swigCPtr);
  }

  public SDXSoftwarePlatformIter createIter() {
    // The iterator wrapper does not own the native iterator, so its finalizer never frees it; a 0
    // address maps to null.
    long cPtr = platform.SDXSoftwarePlatformVector_createIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXSoftwarePlatformIter(cPtr, false);
  }

}
