/*
 * Holds a native HACGCConfigElement address without ownership or delete; the no-argument
 * constructor stores 0, and getCPtr maps null to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGCConfigElement {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGCConfigElement(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGCConfigElement() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGCConfigElement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
