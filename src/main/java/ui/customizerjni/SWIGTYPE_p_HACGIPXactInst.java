/*
 * Holds a native HACGIPXactInst address with no ownership or delete; the empty constructor stores
 * 0, and getCPtr maps null to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGIPXactInst {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGIPXactInst(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGIPXactInst() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGIPXactInst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
