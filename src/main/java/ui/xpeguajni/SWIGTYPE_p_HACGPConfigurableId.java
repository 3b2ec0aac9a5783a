/*
 * Holds an opaque native address for passing to JNI calls, with no ownership.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_HACGPConfigurableId {
  private transient long swigCPtr;
  
  /**
   * The flag argument is ignored; only the address is kept.
   */
  public SWIGTYPE_p_HACGPConfigurableId(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_HACGPConfigurableId() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_HACGPConfigurableId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
