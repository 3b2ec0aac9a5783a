package ui.frmwork.xhub;

/**
 * Wrapper around a native vector of strings (e.g. the categories of an item); native memory is
 * freed only when swigCMemOwn is true.
 */
public class StringVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringVector obj) {
    // A null wrapper maps to 0, the same as a deleted one.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * This is synchronized so that finalize and an explicit delete cannot both free the vector.
   * swigCMemOwn is cleared before the free, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_StringVector(swigCPtr);
      }
      // The pointer is zeroed even when the memory was not owned; calls made afterwards pass 0 to
      // native code.
      swigCPtr = 0;
    }
  }

  public int size() {
    return xhubi.StringVector_size(swigCPtr);
  }

  /**
   * A new iterator from the first string; it belongs to the caller.
   */
  public StringVectorIter createIter() {
    long cPtr = xhubi.StringVector_createIter(swigCPtr);
    // A 0 pointer becomes null. The iterator is created as owner (true), so deleting it frees its
    // native memory.
    return (cPtr == 0) ? null : new StringVectorIter(cPtr, true);
  }
}
