/*
 * Opaque handle for the address of a native map from string to long long. Its only operation reads
 * the stored address, and a null handle reads as 0.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_std__mapT_std__string_long_long_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__mapT_std__string_long_long_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__mapT_std__string_long_long_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__mapT_std__string_long_long_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
