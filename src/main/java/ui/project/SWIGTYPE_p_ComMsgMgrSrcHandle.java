/*
 * Holds an opaque native pointer and offers no operations. getCPtr returns 0 for a null holder,
 * and the no-argument constructor stores 0.
 */
package ui.project;

public class SWIGTYPE_p_ComMsgMgrSrcHandle {
  private transient long swigCPtr;

  public SWIGTYPE_p_ComMsgMgrSrcHandle(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_ComMsgMgrSrcHandle() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_ComMsgMgrSrcHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
