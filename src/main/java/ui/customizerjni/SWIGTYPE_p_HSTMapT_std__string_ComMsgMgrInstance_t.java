/*
 * Carries one opaque long handle and nothing else, and other code gets it back only through
 * getCPtr.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t() {
    swigCPtr = 0;
  }

  /**
   * Null maps to 0.
   */
  public static long getCPtr(SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
