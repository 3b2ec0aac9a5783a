/*
 * Opaque holder for the address of a C++ vector of HACGCGroupProcInfo values, read back through
 * getCPtr with null giving zero.
 */
package ui.frmwork;

public class SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
