/*
 * Stores a long handle fixed at construction, which callers can read only through getCPtr, and
 * that returns 0 for a null argument.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
