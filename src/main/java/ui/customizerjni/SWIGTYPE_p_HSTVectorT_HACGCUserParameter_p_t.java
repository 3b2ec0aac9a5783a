/*
 * Holds one long handle that can be built empty with 0, and getCPtr hands back 0 for both that
 * case and null.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
