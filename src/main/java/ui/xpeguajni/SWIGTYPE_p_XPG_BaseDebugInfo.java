/*
 * Opaque native address holder for JNI calls that owns nothing.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_XPG_BaseDebugInfo {
  private transient long swigCPtr;
  
  public SWIGTYPE_p_XPG_BaseDebugInfo(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  /**
   * Starts at address 0, which matches what getCPtr returns for null.
   */
  public SWIGTYPE_p_XPG_BaseDebugInfo() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_XPG_BaseDebugInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
