/*
 * Keeps reconfigurable modules in a C++ vector reached by handle. push_back appends modules by
 * their handles, and createIter returns an iterator for walking the contents.
 */
package ui.data.partition;

public class PReconfigModuleVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PReconfigModuleVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PReconfigModuleVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        partitioni.delete_PReconfigModuleVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new vector and takes ownership of it, so delete or finalize frees it through
   * partitioni.
   */
  public PReconfigModuleVector() {
    this(partitioni.new_PReconfigModuleVector(), true);
  }

  public void push_back(PReconfigModule obj) {
    // A null module is passed as handle zero, via getCPtr.
    partitioni.PReconfigModuleVector_push_back(swigCPtr, PReconfigModule.getCPtr(obj));
  }

  public int size() {
    return partitioni.PReconfigModuleVector_size(swigCPtr);
  }

  public void clear() {
    partitioni.PReconfigModuleVector_clear(swigCPtr);
  }

  public PReconfigModuleIter createIter() {
    long cPtr = partitioni.PReconfigModuleVector_createIter(swigCPtr);
    // The iterator is wrapped without ownership, so deleting it only clears its handle; a zero
    // handle gives null.
    return (cPtr == 0) ? null : new PReconfigModuleIter(cPtr, false);
  }

}
