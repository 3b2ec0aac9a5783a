/*
 * Wraps a native vector of system configurations and is filled by calls such as getSystemConfigs
 * or by push_back, then walked with createIter. An instance from the no-argument constructor owns
 * the vector and frees it through delete or the finalizer.
 */
package ui.data.platform;

public class SDXSystemConfigVec {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSystemConfigVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemConfigVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the address afterwards, so repeated calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSystemConfigVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSystemConfigVec() {
    this(platform.new_SDXSystemConfigVec(), true);
  }

  /**
   * A null config is passed as address 0.
   */
  public void push_back(SDXSystemConfig obj) {
    platform.SDXSystemConfigVec_push_back(swigCPtr, SDXSystemConfig.getCPtr(obj));
  }

  public int size() {
    return platform.SDXSystemConfigVec_size(swigCPtr);
  }

  public void clear() {
    platform.SDXSystemConfigVec_clear(swigCPtr);
  }

  public SDXSystemConfigIter createIter() {
    // The iterator wrapper is non-owning; a 0 address gives null.
    long cPtr = platform.SDXSystemConfigVec_createIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemConfigIter(cPtr, false);
  }

}
