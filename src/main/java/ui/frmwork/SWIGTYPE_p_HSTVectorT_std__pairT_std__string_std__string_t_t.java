/*
 * Opaque holder for the address of a C++ vector of string pairs; getCPtr maps null to zero and the
 * no-argument constructor holds zero.
 */
package ui.frmwork;

public class SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
