/*
 * Carries an opaque native address between JNI calls, with no accessors and no ownership.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType {
  private transient long swigCPtr;
  
  /**
   * futureUse is ignored, and nothing here ever frees the address.
   */
  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
