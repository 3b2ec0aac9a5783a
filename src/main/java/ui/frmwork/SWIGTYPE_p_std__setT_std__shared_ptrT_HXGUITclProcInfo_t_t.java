/*
 * Opaque holder for the address of a C++ set of shared pointers to HXGUITclProcInfo; it holds the
 * address only and frees nothing.
 */
package ui.frmwork;

public class SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
