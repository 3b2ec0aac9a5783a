/*
 * Keeps partition configurations in a C++ vector reached by handle. push_back appends
 * configurations by their handles, and createIter returns an iterator for walking the contents.
 */
package ui.data.partition;

public class PartitionConfigVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PartitionConfigVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PartitionConfigVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        partitioni.delete_PartitionConfigVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new vector and takes ownership of it, so delete or finalize frees it through
   * partitioni.
   */
  public PartitionConfigVector() {
    this(partitioni.new_PartitionConfigVector(), true);
  }

  public void push_back(PartitionConfig obj) {
    // A null configuration is passed as handle zero, via getCPtr.
    partitioni.PartitionConfigVector_push_back(swigCPtr, PartitionConfig.getCPtr(obj));
  }

  public int size() {
    return partitioni.PartitionConfigVector_size(swigCPtr);
  }

  public void clear() {
    partitioni.PartitionConfigVector_clear(swigCPtr);
  }

  public PartitionConfigIter createIter() {
    long cPtr = partitioni.PartitionConfigVector_createIter(swigCPtr);
    // The iterator is wrapped without ownership, so deleting it only clears its handle; a zero
    // handle gives null.
    return (cPtr == 0) ? null : new PartitionConfigIter(cPtr, false);
  }

}
