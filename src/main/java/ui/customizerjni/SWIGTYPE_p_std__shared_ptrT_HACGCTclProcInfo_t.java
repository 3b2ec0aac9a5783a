/*
 * Stores a single long handle fixed at construction and readable only through the static getCPtr,
 * which maps a null argument to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
