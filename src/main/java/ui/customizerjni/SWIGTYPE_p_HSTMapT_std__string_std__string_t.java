/*
 * Holds a single long handle with no behavior, and the no-arg constructor leaves it at 0, which
 * getCPtr also returns for null.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTMapT_std__string_std__string_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTMapT_std__string_std__string_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTMapT_std__string_std__string_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTMapT_std__string_std__string_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
