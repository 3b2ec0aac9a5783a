/*
 * Iterates native message source handles: hasNext and next delegate to unifiedsimi, and next wraps
 * non-zero pointers as unowned handles, returning null for zero.
 */
package ui.project;

public class MsgHandlesIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MsgHandlesIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MsgHandlesIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases the native iterator at garbage collection if delete was not called.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when owned, then zeroes the pointer so repeated calls and finalize do
   * nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        unifiedsimi.delete_MsgHandlesIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_ComMsgMgrSrcHandle next() {
    long cPtr = unifiedsimi.MsgHandlesIter_next(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_ComMsgMgrSrcHandle(cPtr, false);
  }

  public boolean hasNext() {
    return unifiedsimi.MsgHandlesIter_hasNext(swigCPtr);
  }

}
