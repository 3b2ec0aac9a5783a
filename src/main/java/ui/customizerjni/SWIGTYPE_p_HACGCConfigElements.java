/*
 * Holds a native HACGCConfigElements address without ownership or delete; the empty constructor
 * stores 0, and getCPtr maps null to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGCConfigElements {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGCConfigElements(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGCConfigElements() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGCConfigElements obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
