/*
 * Steps through native hardware platforms, returning each one wrapped as an SDXHardwarePlatform
 * that is marked as not owning its native memory.
 */
package ui.data.platform;

public class SDXHardwarePlatformIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXHardwarePlatformIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXHardwarePlatformIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXHardwarePlatformIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A zero address from the native side gives null. Otherwise a new wrapper around the same native
   * object is made on each call, with ownership off.
   */
  public SDXHardwarePlatform next() {
    long cPtr = platform.SDXHardwarePlatformIter_next(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
  }

  public boolean hasNext() {
    return platform.SDXHardwarePlatformIter_hasNext(swigCPtr);
  }

}
