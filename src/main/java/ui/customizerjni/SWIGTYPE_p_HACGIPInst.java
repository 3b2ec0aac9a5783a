/*
 * Holds a native HACGIPInst address with no ownership or delete; the empty constructor stores 0,
 * and null maps to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGIPInst {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGIPInst(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGIPInst() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGIPInst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
