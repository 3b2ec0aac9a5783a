/*
 * Steps through native system configurations and returns each one as a non-owning
 * `SDXSystemConfig`, with hasNext checked before each next. Delete, which also runs from the
 * finalizer, frees the native iterator only when this wrapper owns it.
 */
package ui.data.platform;

public class SDXSystemConfigIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SDXSystemConfigIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemConfigIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it zeroes the address, so an explicit call followed by finalize frees the
   * iterator at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        platform.delete_SDXSystemConfigIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SDXSystemConfig next() {
    long cPtr = platform.SDXSystemConfigIter_next(swigCPtr);
    // Null when native returns address 0.
    return (cPtr == 0) ? null : new SDXSystemConfig(cPtr, false);
  }

  public boolean hasNext() {
    return platform.SDXSystemConfigIter_hasNext(swigCPtr);
  }

}
