/*
 * Wraps a native DRC model object by raw pointer, forwarding every call to a static entry in
 * HACGCJModelJNI. Unlike the controller it has no base class and keeps its own ownership flag, so
 * delete frees native memory only when this wrapper was built as owner. Map, set and vector
 * arguments are opaque pointer wrappers, and Java passes only their addresses. The member getters
 * wrap native pointers with the ownership flag false. XGUI_PROP mirrors a native enumeration by
 * integer value.
 */
package ui.customizerjni;

import ui.data.common.collection.StdStringVector;

public class HACGCCustomDRCModel {
  /**
   * Native address of the model. It is 0 after delete, and any later forwarded call then passes a
   * zero handle.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native object. It is protected so
   * subclasses can read and clear it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer as is. cMemoryOwn decides whether delete will free it.
   */
  public HACGCCustomDRCModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0, which the native side receives as a null pointer.
   */
  public static long getCPtr(HACGCCustomDRCModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the object at collection time only if delete has not already run.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and the flag is cleared before the native delete, so at most one native delete
   * happens per wrapper. The pointer is zeroed even when the wrapper never owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCCustomDRCModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The values run consecutively from RANGE=0 through VALUE=1, ENABLED=2, ERRMSG=3 and WIDGET=4 to
   * UNKNOWN=5, because each constant without an argument takes the running counter.
   */
  public enum XGUI_PROP {
    RANGE(0),
    VALUE,
    ENABLED,
    ERRMSG,
    WIDGET,
    UNKNOWN;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path uses the number as an array index and checks that the constant there carries
     * the same value. For example, 3 gives ERRMSG at once. Otherwise a linear scan looks for a
     * match, and a value with none, such as 9, throws IllegalArgumentException.
     */
    public static XGUI_PROP swigToEnum(int swigValue) {
      XGUI_PROP[] swigValues = XGUI_PROP.class.getEnumConstants();
      // The bounds checks come before indexing, so a negative value or one past the end skips
      // straight to the scan instead of failing on the array.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XGUI_PROP swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XGUI_PROP.class + " with value " + swigValue);
    }

    /**
     * Takes the shared counter and advances it. After RANGE(0) has set it to 1, VALUE gets 1 and
     * leaves 2.
     */
    private XGUI_PROP() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value resets the counter, so the next implicit constant continues from
     * swigValue+1.
     */
    private XGUI_PROP(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value and restarts counting just after it, so the next constant
     * follows that value.
     */
    private XGUI_PROP(XGUI_PROP swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Enum constants cannot touch a static field of their own enum while being constructed
    private static class SwigNext {
      private static int next = 0;
    }
  }

  
  /**
   * The four maps cross only as addresses. The boolean result comes straight from the native call.
   */
  public boolean updateAll(SWIGTYPE_p_std__mapT_std__string_std__string_t ip_changed_inputUParameters, SWIGTYPE_p_std__mapT_std__string_std__string_t op_del_configuration_Parameters, SWIGTYPE_p_std__mapT_std__string_std__mapT_HACGCCustomDRCModel__XGUI_PROP_std__string_t_t op_upd_guiProperties, SWIGTYPE_p_std__mapT_std__string_std__string_t ip_all_activeUserParams) {
    return HACGCJModelJNI.HACGCCustomDRCModel_updateAll(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(ip_changed_inputUParameters), SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(op_del_configuration_Parameters), SWIGTYPE_p_std__mapT_std__string_std__mapT_HACGCCustomDRCModel__XGUI_PROP_std__string_t_t.getCPtr(op_upd_guiProperties), SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(ip_all_activeUserParams));
  }

  
  /**
   * errors sends both its address and its wrapper, and drc_callback_type passes as a plain int.
   * The three maps cross only as addresses.
   */
  public boolean init_params(SWIGTYPE_p_std__mapT_std__string_std__string_t ip_allUParameters, SWIGTYPE_p_std__mapT_std__string_std__mapT_HACGCCustomDRCModel__XGUI_PROP_std__string_t_t op_upd_guiProperties, SWIGTYPE_p_std__mapT_std__string_std__string_t op_del_ConfigurationParameters, StdStringVector errors, int drc_callback_type) {
    return HACGCJModelJNI.HACGCCustomDRCModel_init_params(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(ip_allUParameters), SWIGTYPE_p_std__mapT_std__string_std__mapT_HACGCCustomDRCModel__XGUI_PROP_std__string_t_t.getCPtr(op_upd_guiProperties), SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(op_del_ConfigurationParameters), StdStringVector.getCPtr(errors), errors, drc_callback_type);
  }

  
  /**
   * The parameter name and value go to the native side as Java strings.
   */
  public void guiSetParam(String pname, String param_Value) {
    HACGCJModelJNI.HACGCCustomDRCModel_guiSetParam(swigCPtr, this, pname, param_Value);
  }

  
  /**
   * Unlike the member getters, this wraps the returned pointer without a zero check, so a 0 result
   * still yields a non-null wrapper. Ownership is false.
   */
  public SWIGTYPE_p_std__mapT_std__string_std__string_t getParametersWithErrors() {
    return new SWIGTYPE_p_std__mapT_std__string_std__string_t(HACGCJModelJNI.HACGCCustomDRCModel_getParametersWithErrors(swigCPtr, this), false);
  }

  
  public void updateParamChoicesDisplayNames(SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t param_choices_disp) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateParamChoicesDisplayNames(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t.getCPtr(param_choices_disp));
  }

  
  public void updateSubPresetParamChoices(SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t subPresetParamChoices) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateSubPresetParamChoices(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t.getCPtr(subPresetParamChoices));
  }

  
  public void updateSubPresetParamConfig(SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t subPresetParamInfoMap) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateSubPresetParamConfig(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t.getCPtr(subPresetParamInfoMap));
  }

  
  public void updateSubPresetParamConfigSet(SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t userParamAndSubPresetMap) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateSubPresetParamConfigSet(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t.getCPtr(userParamAndSubPresetMap));
  }

  
  public void updateSubPresetParamChoiceInfo(SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t subPresetParamChoiceInfoMap) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateSubPresetParamChoiceInfo(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t.getCPtr(subPresetParamChoiceInfoMap));
  }

  
  public void updateParamDisplayNames(SWIGTYPE_p_std__mapT_std__string_std__string_t param_disp) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateParamDisplayNames(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(param_disp));
  }

  
  public void updateParamDescription(SWIGTYPE_p_std__mapT_std__string_std__string_t paramNameAndDesc) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateParamDescription(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(paramNameAndDesc));
  }

  
  public void loadSubPresetParams(SWIGTYPE_p_std__mapT_std__string_std__string_t subPresetMap) {
    HACGCJModelJNI.HACGCCustomDRCModel_loadSubPresetParams(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(subPresetMap));
  }

  
  public void updateSubCoreNames(SWIGTYPE_p_std__mapT_std__string_std__string_t subCoreMap) {
    HACGCJModelJNI.HACGCCustomDRCModel_updateSubCoreNames(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(subCoreMap));
  }

  
  /**
   * Passes only the address of value to the native setter for the member map.
   */
  public void setM_paramDisplayNamesMap(SWIGTYPE_p_std__mapT_std__string_std__string_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_paramDisplayNamesMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(value));
  }

  
  /**
   * Returns null when the native member pointer is 0. Otherwise it returns a wrapper whose
   * ownership flag is false.
   */
  public SWIGTYPE_p_std__mapT_std__string_std__string_t getM_paramDisplayNamesMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_paramDisplayNamesMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__string_t(cPtr, false);
  }

  
  public void setM_paramChoicesDisplayNamesMap(SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_paramChoicesDisplayNamesMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t.getCPtr(value));
  }

  
  /**
   * Same null rule as the other getters. A 0 pointer gives null, and any other pointer gives a
   * wrapper that does not own it.
   */
  public SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t getM_paramChoicesDisplayNamesMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_paramChoicesDisplayNamesMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__pairT_std__string_std__string_t_t_t(cPtr, false);
  }

  
  public void setM_paramDescriptionMap(SWIGTYPE_p_std__mapT_std__string_std__string_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_paramDescriptionMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(value));
  }

  
  public SWIGTYPE_p_std__mapT_std__string_std__string_t getM_paramDescriptionMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_paramDescriptionMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__string_t(cPtr, false);
  }

  
  public void setM_subPresetParamChoices(SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_subPresetParamChoices(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t.getCPtr(value));
  }

  
  public SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t getM_subPresetParamChoices() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_subPresetParamChoices(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__vectorT_std__string_t_t(cPtr, false);
  }

  
  public void setM_subPresetMap(SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_subPresetMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t.getCPtr(value));
  }

  
  /**
   * The nested map is returned as an opaque handle, so its contents are reachable only through
   * further native calls.
   */
  public SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t getM_subPresetMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_subPresetMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t(cPtr, false);
  }

  
  public void setM_subPresetParamChoiceInfoMap(SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_subPresetParamChoiceInfoMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t.getCPtr(value));
  }

  
  public SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t getM_subPresetParamChoiceInfoMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_subPresetParamChoiceInfoMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__mapT_std__string_std__string_t_t(cPtr, false);
  }

  
  public void setM_userParamAndSubPresetSet(SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_userParamAndSubPresetSet(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t.getCPtr(value));
  }

  
  /**
   * A 0 native pointer gives null. Any other pointer is wrapped with ownership false.
   */
  public SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t getM_userParamAndSubPresetSet() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_userParamAndSubPresetSet(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__setT_std__string_t_t(cPtr, false);
  }

  
  public void setM_subCoreParamInstNameMap(SWIGTYPE_p_std__mapT_std__string_std__string_t value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_subCoreParamInstNameMap(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(value));
  }

  
  public SWIGTYPE_p_std__mapT_std__string_std__string_t getM_subCoreParamInstNameMap() {
    long cPtr = HACGCJModelJNI.get_HACGCCustomDRCModel_m_subCoreParamInstNameMap(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__mapT_std__string_std__string_t(cPtr, false);
  }

  
  /**
   * Writes the boolean member directly on the native object. getM_fireEvents reads the same field
   * back.
   */
  public void setM_fireEvents(boolean value) {
    HACGCJModelJNI.set_HACGCCustomDRCModel_m_fireEvents(swigCPtr, this, value);
  }

  
  public boolean getM_fireEvents() {
    return HACGCJModelJNI.get_HACGCCustomDRCModel_m_fireEvents(swigCPtr, this);
  }

}
