/*
 * Holds an opaque native address for JNI calls, with no accessors or ownership.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t {
  private transient long swigCPtr;
  
  /**
   * The boolean is ignored, and nothing in this class frees the address.
   */
  public SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }
  
  public SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t() {
    swigCPtr = 0;
  }
  
  public static long getCPtr(SWIGTYPE_p_HSTVectorT_XPG_BusInterface_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
