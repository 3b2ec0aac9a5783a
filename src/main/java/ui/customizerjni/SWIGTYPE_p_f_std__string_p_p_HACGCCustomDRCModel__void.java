/*
 * Holds one opaque long handle and offers nothing beyond getCPtr, and the no-arg constructor and a
 * null argument both lead to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
