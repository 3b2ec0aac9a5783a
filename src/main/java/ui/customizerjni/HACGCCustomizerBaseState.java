/*
 * Wraps a native record holding user parameter values and an automatic parameter map;
 * HACGCCustomizerBase.backup and restore pass this record to native code. Each accessor forwards
 * its address to a HACGCJModelJNI field getter or setter.
 */
package ui.customizerjni;

public class HACGCCustomizerBaseState {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCCustomizerBaseState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCCustomizerBaseState obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Behaves like the other wrappers here: an owning instance throws on the first call and is
   * zeroed on the second.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void setM_userParams(SWIGTYPE_p_HACGPConfigurableIdValueMap value) {
    HACGCJModelJNI.set_HACGCCustomizerBaseState_m_userParams(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(value));
  }

  public SWIGTYPE_p_HACGPConfigurableIdValueMap getM_userParams() {
    // Unlike getM_autoParams, the result is wrapped with ownership true and without a null check,
    // so a 0 address still yields a wrapper.
    return new SWIGTYPE_p_HACGPConfigurableIdValueMap(HACGCJModelJNI.get_HACGCCustomizerBaseState_m_userParams(swigCPtr, this), true);
  }

  public void setM_autoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t value) {
    HACGCJModelJNI.set_HACGCCustomizerBaseState_m_autoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(value));
  }

  public SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t getM_autoParams() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomizerBaseState_m_autoParams(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t(cPtr, false);
  }

}
