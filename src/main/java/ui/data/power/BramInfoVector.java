/*
 * Holds a native list of HAPWRAnalysisBramInfo handles: push_back, size and clear act on it
 * through hapwrutilsi, and createIter opens a BramInfoIter over it. Only the public constructor
 * creates a list that this wrapper owns and frees.
 */
package ui.data.power;

public class BramInfoVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BramInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BramInfoVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared before the native delete and swigCPtr is zeroed after it, so a second
   * call is a no-op, for example finalize after an explicit delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_BramInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public BramInfoVector() {
    this(hapwrutilsi.new_BramInfoVector(), true);
  }

  public void push_back(HAPWRAnalysisBramInfo obj) {
    hapwrutilsi.BramInfoVector_push_back(swigCPtr, HAPWRAnalysisBramInfo.getCPtr(obj));
  }

  public int size() {
    return hapwrutilsi.BramInfoVector_size(swigCPtr);
  }

  public void clear() {
    hapwrutilsi.BramInfoVector_clear(swigCPtr);
  }

  public BramInfoIter createIter() {
    long cPtr = hapwrutilsi.BramInfoVector_createIter(swigCPtr);
    // The iterator does not own its handle, so its delete leaves the native iterator alone.
    return (cPtr == 0) ? null : new BramInfoIter(cPtr, false);
  }

}
