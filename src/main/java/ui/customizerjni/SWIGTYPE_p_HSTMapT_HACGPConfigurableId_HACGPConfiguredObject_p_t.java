package ui.customizerjni;

/**
 * Holds a native address for a map from HACGPConfigurableId to HACGPConfiguredObject pointers,
 * with no ownership or delete. The empty constructor stores 0, and getCPtr maps null to 0.
 */
public class SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
