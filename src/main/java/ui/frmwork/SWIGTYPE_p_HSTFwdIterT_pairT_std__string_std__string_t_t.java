/*
 * Opaque holder for the address of a C++ forward iterator over string pairs; its protected members
 * limit creation and address lookup to this package and subclasses.
 */
package ui.frmwork;

public class SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
