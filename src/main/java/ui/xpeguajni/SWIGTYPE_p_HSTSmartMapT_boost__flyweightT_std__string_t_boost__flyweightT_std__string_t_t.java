/*
 * Opaque carrier for a native address, used only to hand it back and forth through JNI. It has no
 * ownership.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_HSTSmartMapT_boost__flyweightT_std__string_t_boost__flyweightT_std__string_t_t {
  private transient long swigCPtr;
  
  /**
   * futureUse is unused, and the address is stored as given, with no check for 0.
   */
  public SWIGTYPE_p_HSTSmartMapT_boost__flyweightT_std__string_t_boost__flyweightT_std__string_t_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_HSTSmartMapT_boost__flyweightT_std__string_t_boost__flyweightT_std__string_t_t() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_HSTSmartMapT_boost__flyweightT_std__string_t_boost__flyweightT_std__string_t_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
