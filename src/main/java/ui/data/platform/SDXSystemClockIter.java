/*
 * Steps through native system clocks and returns each one as a non-owning `SDXSystemClock`, with
 * hasNext checked before next. Delete, which also runs from the finalizer, frees the native
 * iterator only when this wrapper owns it.
 */
package ui.data.platform;

public class SDXSystemClockIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSystemClockIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemClockIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the address is zeroed after the first call, so a later finalize
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSystemClockIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSystemClock next() {
    long cPtr = platform.SDXSystemClockIter_next(swigCPtr);
    // Null when native returns address 0.
    return (cPtr == 0) ? null : new SDXSystemClock(cPtr, false);
  }

  public boolean hasNext() {
    return platform.SDXSystemClockIter_hasNext(swigCPtr);
  }

}
