/*
 * Holds a native HACGIPMgr address with no ownership or delete; the empty constructor stores 0,
 * and null maps to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGIPMgr {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGIPMgr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGIPMgr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGIPMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
