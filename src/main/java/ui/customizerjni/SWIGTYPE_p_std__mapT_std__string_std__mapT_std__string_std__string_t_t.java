/*
 * Single-field holder for an opaque long handle, and after construction only getCPtr touches the
 * field, to read it.
 */
package ui.customizerjni;

public class SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t() {
    swigCPtr = 0;
  }

  /**
   * A null argument gives 0.
   */
  public static long getCPtr(SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
