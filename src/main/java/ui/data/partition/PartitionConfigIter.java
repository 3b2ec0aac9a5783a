/*
 * Steps through partition configurations held behind a handle: check hasNext before calling next,
 * and each configuration is wrapped without ownership.
 */
package ui.data.partition;

public class PartitionConfigIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PartitionConfigIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PartitionConfigIter obj) {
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
        partitioni.delete_PartitionConfigIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PartitionConfig next() {
    // A zero handle from partitioni yields null.
    long cPtr = partitioni.PartitionConfigIter_next(swigCPtr);
    return (cPtr == 0) ? null : new PartitionConfig(cPtr, false);
  }

  public boolean hasNext() {
    return partitioni.PartitionConfigIter_hasNext(swigCPtr);
  }

}
