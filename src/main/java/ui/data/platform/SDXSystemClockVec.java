/*
 * Wraps a native vector of system clocks, with methods to append, count, clear and iterate. An
 * instance built by the no-argument constructor owns the vector and frees it through delete,
 * either explicitly or from the finalizer.
 */
package ui.data.platform;

public class SDXSystemClockVec {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSystemClockVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemClockVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The native free runs at most once, because ownership is cleared before the call and the
   * address is zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSystemClockVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSystemClockVec() {
    this(platform.new_SDXSystemClockVec(), true);
  }

  /**
   * A null clock is passed to native as address 0.
   */
  public void push_back(SDXSystemClock obj) {
    platform.SDXSystemClockVec_push_back(swigCPtr, SDXSystemClock.getCPtr(obj));
  }

  public int size() {
    return platform.SDXSystemClockVec_size(swigCPtr);
  }

  public void clear() {
    platform.SDXSystemClockVec_clear(swigCPtr);
  }

  public SDXSystemClockIter createIter() {
    // The returned iterator does not own the native iterator; a 0 address maps to null.
    long cPtr = platform.SDXSystemClockVec_createIter(swigCPtr);
    return (cPtr == 0) ? null : new SDXSystemClockIter(cPtr, false);
  }

}
