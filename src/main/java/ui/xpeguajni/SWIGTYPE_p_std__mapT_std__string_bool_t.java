/*
 * Opaque handle for the address of a native map from string to bool. It has no operations beyond
 * returning that address.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_std__mapT_std__string_bool_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__mapT_std__string_bool_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__mapT_std__string_bool_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__mapT_std__string_bool_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
