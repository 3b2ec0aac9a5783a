/*
 * Wraps a native custom-controller object behind a Java handle, sending each method to a static
 * entry in HACGCJModelJNI along with the raw pointer, this, and the address of each wrapped
 * argument. The constructor passes an upcast pointer to HACGCController but keeps the derived
 * pointer in swigCPtr, so each layer holds its own view of the same native object. Lifetime ends
 * in delete, called directly or from finalize. Each overload pair differs only by a trailing
 * parameter and calls its own native entry point.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.GeneratedFile;

public class HACGCCustomController extends HACGCController {
  /**
   * Derived-type native address, which may differ from the upcast one held by the base. It is 0
   * after delete.
   */
  private transient long swigCPtr;

  /**
   * The upcast turns the derived pointer into base-class form before the base stores it.
   * cMemoryOwn set to true makes delete free the native object.
   */
  public HACGCCustomController(long cPtr, boolean cMemoryOwn) {
    super(HACGCJModelJNI.HACGCCustomController_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to 0, so callers can pass it on as a null native pointer.
   */
  public static long getCPtr(HACGCCustomController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object if the wrapper is collected without an explicit delete.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the object. Clearing the
   * inherited swigCMemOwn before the native delete means a repeated call, and the later
   * super.delete, both see it as not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCCustomController(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCCustomController(HACGCComponent m_) {
    // Builds a new native controller from the component's pointer and takes ownership with true.
    this(HACGCJModelJNI.new_HACGCCustomController(HACGCComponent.getCPtr(m_), m_), true);
  }

  public boolean init(StringVector errorText, SWIGTYPE_p_bool changedToDefault) {
    // changedToDefault crosses only as a raw address, while errorText sends both its address and
    // its wrapper.
    return HACGCJModelJNI.HACGCCustomController_init(swigCPtr, this, StringVector.getCPtr(errorText), errorText, SWIGTYPE_p_bool.getCPtr(changedToDefault));
  }

  /**
   * The status flag goes straight to the native entry; the one-argument overload omits it.
   */
  public boolean initProjectSpecificData(StringVector configErrors, boolean status) {
    return HACGCJModelJNI.HACGCCustomController_initProjectSpecificData__SWIG_0(swigCPtr, this, StringVector.getCPtr(configErrors), configErrors, status);
  }

  public boolean initProjectSpecificData(StringVector configErrors) {
    return HACGCJModelJNI.HACGCCustomController_initProjectSpecificData__SWIG_1(swigCPtr, this, StringVector.getCPtr(configErrors), configErrors);
  }

  public void reinitialiseWithHierParam(HACGCVectorPairStrStr VectorParamName) {
    HACGCJModelJNI.HACGCCustomController_reinitialiseWithHierParam(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(VectorParamName), VectorParamName);
  }

  public void updateProjectDepParams(StringVector errorText) {
    HACGCJModelJNI.HACGCCustomController_updateProjectDepParams(swigCPtr, this, StringVector.getCPtr(errorText), errorText);
  }

  /**
   * p_messages crosses only as an address; the overload without it calls a separate native entry.
   */
  public boolean applySetPropertyCommands(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_messages) {
    return HACGCJModelJNI.HACGCCustomController_applySetPropertyCommands__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_messages));
  }

  public boolean applySetPropertyCommands() {
    return HACGCJModelJNI.HACGCCustomController_applySetPropertyCommands__SWIG_1(swigCPtr, this);
  }

  public boolean validateParamConfigValue(HACGCParameter m_para, String t_configValue) {
    return HACGCJModelJNI.HACGCCustomController_validateParamConfigValue(swigCPtr, this, HACGCParameter.getCPtr(m_para), m_para, t_configValue);
  }

  public boolean setConfigValue(String m_configName, String m_configValue, boolean t_mustSet) {
    return HACGCJModelJNI.HACGCCustomController_setConfigValue__SWIG_0(swigCPtr, this, m_configName, m_configValue, t_mustSet);
  }

  public boolean setConfigValue(String m_configName, String m_configValue) {
    return HACGCJModelJNI.HACGCCustomController_setConfigValue__SWIG_1(swigCPtr, this, m_configName, m_configValue);
  }

  public void initialiseWithXCI(SWIGTYPE_p_HACGPConfigurableIdValueMap XcixmlValues) {
    HACGCJModelJNI.HACGCCustomController_initialiseWithXCI(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(XcixmlValues));
  }

  public void setIPComponentName(String t_instName) {
    HACGCJModelJNI.HACGCCustomController_setIPComponentName(swigCPtr, this, t_instName);
  }

  /**
   * isFilledInGUI is the extra trailing argument that separates this overload from the
   * two-argument form.
   */
  public boolean applyPreset(GeneratedFile t_file, String t_instName, boolean isFilledInGUI) {
    return HACGCJModelJNI.HACGCCustomController_applyPreset__SWIG_0(swigCPtr, this, GeneratedFile.getCPtr(t_file), t_file, t_instName, isFilledInGUI);
  }

  public boolean applyPreset(GeneratedFile t_file, String t_instName) {
    return HACGCJModelJNI.HACGCCustomController_applyPreset__SWIG_1(swigCPtr, this, GeneratedFile.getCPtr(t_file), t_file, t_instName);
  }

  public void recreateBoundary() {
    HACGCJModelJNI.HACGCCustomController_recreateBoundary(swigCPtr, this);
  }

  public void dumpGuiStates(int count) {
    HACGCJModelJNI.HACGCCustomController_dumpGuiStates(swigCPtr, this, count);
  }

  public void resetCustomizationData() {
    HACGCJModelJNI.HACGCCustomController_resetCustomizationData(swigCPtr, this);
  }

}
