/*
 * Steps through native MsgMgrHandle entries by way of coregeni and wraps each nonzero handle from
 * next in a non-owning MsgMgrHandle. The class does not implement Iterator and keeps no reference
 * to the collection it came from. An owning instance destroys its native iterator on delete or at
 * finalization.
 */
package ui.data.coregen;

import ui.frmwork.message.MsgMgrHandle;

public class CGMsgMgrHandlesIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CGMsgMgrHandlesIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CGMsgMgrHandlesIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native iterator only when owned, then zeroes the handle, so the call from finalize
   * after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_CGMsgMgrHandlesIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns null for handle 0; use hasNext to tell the end of the sequence apart from a real
   * entry.
   */
  public MsgMgrHandle next() {
    long cPtr = coregeni.CGMsgMgrHandlesIter_next(swigCPtr);
    return (cPtr == 0) ? null : new MsgMgrHandle(cPtr, false);
  }

  public boolean hasNext() {
    return coregeni.CGMsgMgrHandlesIter_hasNext(swigCPtr);
  }

}
