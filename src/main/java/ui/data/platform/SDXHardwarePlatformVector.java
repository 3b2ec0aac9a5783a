/*
 * Holds a native vector of hardware platforms, owned by this wrapper when built with the
 * no-argument constructor. Entries are added by native address, counted, cleared, or read back
 * through an iterator created on the native side.
 */
package ui.data.platform;

public class SDXHardwarePlatformVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXHardwarePlatformVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXHardwarePlatformVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native vector on garbage collection if this wrapper still owns it.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXHardwarePlatformVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXHardwarePlatformVector() {
    this(platform.new_SDXHardwarePlatformVector(), true);
  }

  /**
   * Passes the platform's native address, or 0 when the platform is null.
   */
  public void push_back(SDXHardwarePlatform obj) {
    platform.SDXHardwarePlatformVector_push_back(swigCPtr, SDXHardwarePlatform.getCPtr(obj));
  }

  public int size() {
    return platform.SDXHardwarePlatformVector_size(swigCPtr);
  }

  public void clear() {
    platform.SDXHardwarePlatformVector_clear(swigCPtr);
  }

  /**
   * The returned iterator is non-owning, so deleting it frees nothing natively. A zero address
   * comes back as null.
   */
  public SDXHardwarePlatformIter createIter() {
    long cPtr = platform.SDXHardwarePlatformVector_createIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXHardwarePlatformIter(cPtr, false);
  }

}
