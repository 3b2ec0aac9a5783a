/*
 * Steps through reconfigurable modules held behind a handle: check hasNext before calling next,
 * and next wraps each module without ownership.
 */
package ui.data.partition;

public class PReconfigModuleIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PReconfigModuleIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PReconfigModuleIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the C++ iterator only when this wrapper owns it; delete zeroes the handle, so repeat
   * calls do nothing.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        partitioni.delete_PReconfigModuleIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PReconfigModule next() {
    // A zero handle from partitioni yields null rather than an empty wrapper.
    long cPtr = partitioni.PReconfigModuleIter_next(swigCPtr);
    return (cPtr == 0) ? null : new PReconfigModule(cPtr, false);
  }

  public boolean hasNext() {
    return partitioni.PReconfigModuleIter_hasNext(swigCPtr);
  }

}
