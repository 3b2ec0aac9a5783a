/*
 * Wraps an opaque native address so it can be handed to and from JNI calls.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t {
  private transient long swigCPtr;
  
  /**
   * futureUse has no effect, the address is kept as given, and the class never frees it.
   */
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
