package ui.customizerjni;

/**
 * Holds a native HACGPConfigurableIdValueMap address without ownership or delete; the empty
 * constructor stores 0, and getCPtr maps null to 0.
 */
public class SWIGTYPE_p_HACGPConfigurableIdValueMap {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGPConfigurableIdValueMap(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGPConfigurableIdValueMap() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGPConfigurableIdValueMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
