package ui.customizerjni;

/**
 * Holds a native HACGPConfigurableIdVector address without ownership or delete; the empty
 * constructor stores 0, and getCPtr maps null to 0.
 */
public class SWIGTYPE_p_HACGPConfigurableIdVector {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGPConfigurableIdVector(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGPConfigurableIdVector() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGPConfigurableIdVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
