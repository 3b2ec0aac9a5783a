/*
 * Holds a long handle that only constructors set and only getCPtr reads, returning 0 when the
 * argument is null.
 */
package ui.customizerjni;

public class SWIGTYPE_p_std__mapT_std__string_std__string_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__mapT_std__string_std__string_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__mapT_std__string_std__string_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__mapT_std__string_std__string_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
