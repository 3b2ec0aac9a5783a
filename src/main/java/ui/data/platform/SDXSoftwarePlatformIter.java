/*
 * Steps through a native sequence of software platforms and hands each element back as a
 * non-owning `SDXSoftwarePlatform`. Call hasNext before each next. The finalizer runs delete,
 * which frees the native iterator only when this wrapper owns it.
 */
package ui.data.platform;

public class SDXSoftwarePlatformIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSoftwarePlatformIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSoftwarePlatformIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that the finalizer and an explicit call cannot both free the iterator; after
   * the address is zeroed, later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSoftwarePlatformIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSoftwarePlatform next() {
    long cPtr = platform.SDXSoftwarePlatformIter_next(swigCPtr);
    // A 0 element address maps to null.
    return (cPtr == 0) ? null : new SDXSoftwarePlatform(cPtr, false);
  }

  public boolean hasNext() {
    return platform.SDXSoftwarePlatformIter_hasNext(swigCPtr);
  }

}
