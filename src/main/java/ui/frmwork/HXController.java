/*
 * Wraps a native controller object behind a long address handle and forwards every operation to a
 * static xguifrmwrki call that takes that handle as its first argument. Instances come either from
 * the public constructor or from createController, which asks the native side for the controller
 * of a design object and wraps it without ownership. Objects reached through the getters are
 * likewise wrapped as non-owning views, while applyRuleConfiguration hands back a StringVector
 * built with ownership set. Several methods fill a caller-supplied collection instead of returning
 * one, so the caller creates the collection first and reads it after the call.
 */
package ui.frmwork;

import ui.data.common.collection.StringVector;

public class HXController {
  /**
   * Native address of the wrapped controller; zero means there is none, either from the start or
   * after delete, and every forwarding method passes it on unchanged.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native controller; delete clears it before freeing,
   * so a second call, or the finalizer after an explicit delete, frees nothing.
   */
  protected transient boolean swigCMemOwn;
  
  public HXController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXController obj) {
    // A null wrapper maps to address zero, so callers can pass null through to the native side.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    // Lets garbage collection free an owning controller that was never deleted explicitly.
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXController(swigCPtr);
      }
      // Zeroing runs whether or not the object was owned, so a non-owning wrapper just forgets its
      // address.
      swigCPtr = 0;
    }
  }
  
  public static HXController createController(HXGUIObject comp) {
    long cPtr = xguifrmwrki.HXController_createController(HXGUIObject.getCPtr(comp));
    // Ownership is false because the controller belongs to the native side, so dropping or
    // deleting this wrapper never frees it; a zero address comes back as null.
    return (cPtr == 0) ? null : new HXController(cPtr, false);
  }
  
  public HXGuiData getGuiData() {
    long cPtr = xguifrmwrki.HXController_getGuiData(swigCPtr);
    return (cPtr == 0) ? null : new HXGuiData(cPtr, false);
  }
  
  public HXComponent getComponent() {
    long cPtr = xguifrmwrki.HXController_getComponent(swigCPtr);
    return (cPtr == 0) ? null : new HXComponent(cPtr, false);
  }
  
  public void deleteConfiguration() {
    xguifrmwrki.HXController_deleteConfiguration(swigCPtr);
  }
  
  public int findSupportedComponents() {
    return xguifrmwrki.HXController_findSupportedComponents(swigCPtr);
  }
  
  public boolean canApplyComponent() {
    return xguifrmwrki.HXController_canApplyComponent(swigCPtr);
  }
  
  public boolean fillUserParameters() {
    return xguifrmwrki.HXController_fillUserParameters(swigCPtr);
  }
  
  public void storeGuiLayoutInformation() {
    xguifrmwrki.HXController_storeGuiLayoutInformation(swigCPtr);
  }
  
  public boolean init() {
    return xguifrmwrki.HXController_init(swigCPtr);
  }
  
  public void initDependencyInformation() {
    xguifrmwrki.HXController_initDependencyInformation(swigCPtr);
  }
  
  public void initialiseDependencyInformation() {
    xguifrmwrki.HXController_initialiseDependencyInformation(swigCPtr);
  }
  
  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXController_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }
  
  public StringVector applyRuleConfiguration(StringVector options, String component) {
    // Unlike the getters, the result is wrapped with ownership true and without a zero check.
    return new StringVector(xguifrmwrki.HXController_applyRuleConfiguration(swigCPtr, StringVector.getCPtr(options), component), true);
  }
  
  public boolean addGroupProcInfo(String procType, String procName, StringVector inputArgs, StringVector outputArgs) {
    return xguifrmwrki.HXController_addGroupProcInfo(swigCPtr, procType, procName, StringVector.getCPtr(inputArgs), StringVector.getCPtr(outputArgs));
  }
  
  public void getChangedUserParamList(HXVectorPairStrStr changedList) {
    // Results are written into changedList rather than returned.
    xguifrmwrki.HXController_getChangedUserParamList(swigCPtr, HXVectorPairStrStr.getCPtr(changedList));
  }
  
  public void addGUIUserAction(String configId, String value) {
    xguifrmwrki.HXController_addGUIUserAction(swigCPtr, configId, value);
  }
  
  public void setValue(String configId, String value) {
    xguifrmwrki.HXController_setValue(swigCPtr, configId, value);
  }
  
  public void setValueList(StringVector options) {
    // The two setValueList overloads are chosen by the Java argument type and reach separate
    // native entry points.
    xguifrmwrki.HXController_setValueList__SWIG_0(swigCPtr, StringVector.getCPtr(options));
  }
  
  public void setValueList(SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t options) {
    xguifrmwrki.HXController_setValueList__SWIG_1(swigCPtr, SWIGTYPE_p_HSTVectorT_std__pairT_std__string_std__string_t_t.getCPtr(options));
  }
  
  public void applyValues(SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t dependentsOfParameters, SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t allValidationProcs) {
    xguifrmwrki.HXController_applyValues(swigCPtr, SWIGTYPE_p_std__setT_boost__graph_traitsT_boost__adjacency_listT_boost__vecS_boost__vecS_boost__bidirectionalS_HXGUIConfigElementBase_p_t_t__vertex_descriptor_t.getCPtr(dependentsOfParameters), SWIGTYPE_p_std__setT_std__shared_ptrT_HXGUITclProcInfo_t_t.getCPtr(allValidationProcs));
  }
  
  public void setM_groupProcInfos(SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t value) {
    // Reads and writes the m_groupProcInfos field directly; the getter's result is a non-owning
    // view into the controller, so it must not be used after the controller is freed.
    xguifrmwrki.set_HXController_m_groupProcInfos(swigCPtr, SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t.getCPtr(value));
  }
  
  public SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t getM_groupProcInfos() {
    long cPtr = xguifrmwrki.get_HXController_m_groupProcInfos(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_HACGCGroupProcInfo_t(cPtr, false);
  }
  
  public void clearGroupProcInfo() {
    xguifrmwrki.HXController_clearGroupProcInfo(swigCPtr);
  }
  
  public void resetConfiguration() {
    xguifrmwrki.HXController_resetConfiguration(swigCPtr);
  }
  
  public void getAllParamErrorMessages(StringVector allMsgs) {
    xguifrmwrki.HXController_getAllParamErrorMessages(swigCPtr, StringVector.getCPtr(allMsgs));
  }
  
}
