/*
 * Wraps a native controller object held as a raw address and forwards each instance operation to a
 * static native entry point in HACGCJModelJNI, passing that address along with the proxy itself.
 * Other proxies go in as addresses taken from their own getCPtr helpers, and native addresses that
 * come back are wrapped in new proxies, in most cases with address 0 turned into null. The
 * ownership flag decides whether delete frees the native object, whether delete is called directly
 * or from finalize. Proxies built from returned addresses own their native object only in
 * getProcNames, sortGraphIds and getDfvNodes. The methods cover procedure evaluation, presets and
 * sub-presets, a dependency graph of configurable ids, config elements, and initialisation and
 * validation steps.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.GeneratedFile;

public class HACGCController {
  /**
   * Address of the native object. Zero means there is none, either because none was given or
   * because delete has already run. Every instance method passes this value unchanged to the
   * native layer, so after delete they all forward 0.
   */
  private transient long swigCPtr;
  /**
   * True when this proxy is responsible for freeing the native object. delete clears it before
   * freeing, so the release happens at most once per proxy.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Accepts any address without checking it. Passing true makes this proxy the one that frees the
   * native object. Passing false leaves freeing to something else, as happens for the controller
   * returned by createController.
   */
  public HACGCController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Static so that it can accept null. A null proxy yields 0, so copyState with a null source
   * forwards address 0 to the native side.
   */
  public static long getCPtr(HACGCController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Lets the garbage collector release an owned native object even if nobody calls delete. Because
   * delete zeroes the address, an earlier explicit delete makes this call do nothing.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both pass the checks
   * and free the same object. Example: an owning proxy at address A frees A once and stores 0, and
   * a second call sees 0 and returns. A non-owning proxy only has its address zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native call, so a repeated or re-entrant delete cannot
        // reach the free a second time.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCController(swigCPtr);
      }
      // Zeroed for non-owning proxies too, so this proxy stops pointing at the native object after
      // delete.
      swigCPtr = 0;
    }
  }

  public HACGCBase getBaseObject(SWIGTYPE_p_HACGPConfigurableId configId) {
    // The proxy is passed next to its address so that it stays reachable until the native call
    // returns. The same pattern is used in every method below.
    long cPtr = HACGCJModelJNI.HACGCController_getBaseObject(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
    // The result is non-owning, so deleting the returned HACGCBase never frees the native base
    // object. The result is null when the native lookup returns 0.
    return (cPtr == 0) ? null : new HACGCBase(cPtr, false);
  }

  /**
   * Static factory that sends both arguments as addresses and also passes the argument objects
   * themselves.
   */
  public static HACGCController createController(HACGCComponent ccomponent, HACGCCustomizer p_customizer) {
    long cPtr = HACGCJModelJNI.HACGCController_createController(HACGCComponent.getCPtr(ccomponent), ccomponent, HACGCCustomizer.getCPtr(p_customizer), p_customizer);
    // The new controller is marked non-owning, so delete on it only zeroes the proxy and never
    // frees the native controller. The result is null when native creation returns 0.
    return (cPtr == 0) ? null : new HACGCController(cPtr, false);
  }

  /**
   * argsList goes across both as its native address and as the Java object. The int status is
   * returned exactly as the native layer reports it.
   */
  public int evalProcAndArgs(String procName, StringVector argsList, String retstatus) {
    return HACGCJModelJNI.HACGCController_evalProcAndArgs(swigCPtr, this, procName, StringVector.getCPtr(argsList), argsList, retstatus);
  }

  /**
   * Works like evalProcAndArgs but sends no argument list. The int is the native status, returned
   * unchanged.
   */
  public int evalProc(String procName, String retstatus) {
    return HACGCJModelJNI.HACGCController_evalProc(swigCPtr, this, procName, retstatus);
  }

  /**
   * The map proxy is reduced to its address before the call.
   */
  public void reinitialiseWithHierParam(HACGCVectorPairStrStr idValueMap) {
    HACGCJModelJNI.HACGCController_reinitialiseWithHierParam(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(idValueMap), idValueMap);
  }

  /**
   * The native side receives the address of the native vector behind tclProcArgNames, not a copy
   * made here.
   */
  public int findProcArgs(String procName, StringVector tclProcArgNames) {
    return HACGCJModelJNI.HACGCController_findProcArgs(swigCPtr, this, procName, StringVector.getCPtr(tclProcArgNames), tclProcArgNames);
  }

  /**
   * Unlike most getters here, the result is wrapped as owning. The returned StringVector therefore
   * frees its native vector when it is deleted or finalized.
   */
  public StringVector getProcNames() {
    return new StringVector(HACGCJModelJNI.HACGCController_getProcNames(swigCPtr, this), true);
  }

  /**
   * The shared-pointer wrapper goes across as an address only, unlike the StringVector arguments,
   * which are also passed as objects.
   */
  public int evalProcInfoCommand(SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t p_procInfo, String retstatus) {
    return HACGCJModelJNI.HACGCController_evalProcInfoCommand(swigCPtr, this, SWIGTYPE_p_std__shared_ptrT_HACGCTclProcInfo_t.getCPtr(p_procInfo), retstatus);
  }

  /**
   * Both arguments become addresses. userParam is also passed as an object, while the config
   * element wrapper is not.
   */
  public boolean updateParam(SWIGTYPE_p_HACGCConfigElement pConfigElement, HACGCParameter userParam) {
    return HACGCJModelJNI.HACGCController_updateParam(swigCPtr, this, SWIGTYPE_p_HACGCConfigElement.getCPtr(pConfigElement), HACGCParameter.getCPtr(userParam), userParam);
  }

  public boolean procExists(String procName) {
    return HACGCJModelJNI.HACGCController_procExists(swigCPtr, this, procName);
  }

  /**
   * This form passes checkValidity explicitly.
   */
  public void setValueNoRipple(String pName, String pVal, boolean checkValidity) {
    HACGCJModelJNI.HACGCController_setValueNoRipple__SWIG_0(swigCPtr, this, pName, pVal, checkValidity);
  }

  /**
   * Calls a separate native entry point with no checkValidity argument, so its value is decided on
   * the native side, not here.
   */
  public void setValueNoRipple(String pName, String pVal) {
    HACGCJModelJNI.HACGCController_setValueNoRipple__SWIG_1(swigCPtr, this, pName, pVal);
  }

  public boolean hasCachedValues() {
    return HACGCJModelJNI.HACGCController_hasCachedValues(swigCPtr, this);
  }

  public SWIGTYPE_p_HSTMapT_std__string_std__string_t getCachedValues() {
    // Wrapped as non-owning and with no null check, so a 0 address yields a wrapper that holds 0
    // rather than null.
    return new SWIGTYPE_p_HSTMapT_std__string_std__string_t(HACGCJModelJNI.HACGCController_getCachedValues(swigCPtr, this), false);
  }

  public void clearCachedValues() {
    HACGCJModelJNI.HACGCController_clearCachedValues(swigCPtr, this);
  }

  public boolean getDisplayNameForAPresetOption(String value, String displayName) {
    return HACGCJModelJNI.HACGCController_getDisplayNameForAPresetOption(swigCPtr, this, value, displayName);
  }

  public void getVectorOfPresets(HACGCVectorPairStrStr vPresets) {
    HACGCJModelJNI.HACGCController_getVectorOfPresets(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(vPresets), vPresets);
  }

  public HACGCPreset getCurrentPreset() {
    long cPtr = HACGCJModelJNI.HACGCController_getCurrentPreset(swigCPtr, this);
    // Non-owning view of the current preset. The result is null when the native side returns 0.
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public HACGCPreset getCurrentSubPreset() {
    long cPtr = HACGCJModelJNI.HACGCController_getCurrentSubPreset(swigCPtr, this);
    // Same contract as getCurrentPreset, but for the sub-preset.
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public String setCurrentPreset(String presetName, SWIGTYPE_p_bool updateGui) {
    // updateGui is an opaque bool pointer wrapper passed by address only. The returned string
    // comes straight from the native call.
    return HACGCJModelJNI.HACGCController_setCurrentPreset(swigCPtr, this, presetName, SWIGTYPE_p_bool.getCPtr(updateGui));
  }

  public String setSubpreset(String name, String subpresetValue, SWIGTYPE_p_bool updateGui) {
    // Follows the same pattern as setCurrentPreset, with the sub-preset name and value as plain
    // strings.
    return HACGCJModelJNI.HACGCController_setSubpreset(swigCPtr, this, name, subpresetValue, SWIGTYPE_p_bool.getCPtr(updateGui));
  }

  public boolean findInCachedValuesAndApplyPreset() {
    return HACGCJModelJNI.HACGCController_findInCachedValuesAndApplyPreset(swigCPtr, this);
  }

  public boolean checkIfPresetNodeHasAnyEdges(StringVector reasons) {
    // reasons is passed by address, which gives the native side the caller's own vector rather
    // than a copy.
    return HACGCJModelJNI.HACGCController_checkIfPresetNodeHasAnyEdges(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public boolean checkIfSubpresetNodeHasAnyEdge(StringVector reasons) {
    // Takes reasons the same way as checkIfPresetNodeHasAnyEdges.
    return HACGCJModelJNI.HACGCController_checkIfSubpresetNodeHasAnyEdge(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public boolean isDependentConfigId(SWIGTYPE_p_HACGPConfigurableId configId) {
    return HACGCJModelJNI.HACGCController_isDependentConfigId(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
  }

  public void clearPresets() {
    HACGCJModelJNI.HACGCController_clearPresets(swigCPtr, this);
  }

  public void getPresets(HSTVectorHACGCPreset presets) {
    // Returns void, so any output can only come through the vector whose address is passed.
    HACGCJModelJNI.HACGCController_getPresets(swigCPtr, this, HSTVectorHACGCPreset.getCPtr(presets), presets);
  }

  public void getSubPresets(HSTVectorHACGCPreset presets) {
    // Takes its vector the same way as getPresets.
    HACGCJModelJNI.HACGCController_getSubPresets(swigCPtr, this, HSTVectorHACGCPreset.getCPtr(presets), presets);
  }

  public HACGCPreset findPreset(String name) {
    // Non-owning result. The result is null when the native lookup by name returns 0.
    long cPtr = HACGCJModelJNI.HACGCController_findPreset(swigCPtr, this, name);
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public HACGCPreset findSubPreset(String name) {
    // Same contract as findPreset, but looks up sub-presets.
    long cPtr = HACGCJModelJNI.HACGCController_findSubPreset(swigCPtr, this, name);
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public boolean hasPreset(String name) {
    return HACGCJModelJNI.HACGCController_hasPreset(swigCPtr, this, name);
  }

  public boolean isPresetBeingApplied() {
    return HACGCJModelJNI.HACGCController_isPresetBeingApplied(swigCPtr, this);
  }

  public boolean isPresetModified() {
    return HACGCJModelJNI.HACGCController_isPresetModified(swigCPtr, this);
  }

  public boolean validatePreset(GeneratedFile file) {
    return HACGCJModelJNI.HACGCController_validatePreset(swigCPtr, this, GeneratedFile.getCPtr(file), file);
  }

  public boolean applyPreset(GeneratedFile file, String reason, boolean isUserPreset) {
    // The two overloads call different native entry points. The shorter one omits isUserPreset and
    // leaves its value to the native side.
    return HACGCJModelJNI.HACGCController_applyPreset__SWIG_0(swigCPtr, this, GeneratedFile.getCPtr(file), file, reason, isUserPreset);
  }

  public boolean applyPreset(GeneratedFile file, String reason) {
    return HACGCJModelJNI.HACGCController_applyPreset__SWIG_1(swigCPtr, this, GeneratedFile.getCPtr(file), file, reason);
  }

  public boolean applySubPreset(GeneratedFile file, String reason, String subPresetUserParam, String subpresetValue) {
    // Passes the file both as an address and as an object, with the remaining arguments as plain
    // strings.
    return HACGCJModelJNI.HACGCController_applySubPreset(swigCPtr, this, GeneratedFile.getCPtr(file), file, reason, subPresetUserParam, subpresetValue);
  }

  public boolean getPresetConfiguration(String sProcName, StringVector vProcArgs, StringVector vProcProps, String sReason) {
    // This form also sends vProcArgs. The three-argument overload calls a different native entry
    // point without it.
    return HACGCJModelJNI.HACGCController_getPresetConfiguration__SWIG_0(swigCPtr, this, sProcName, StringVector.getCPtr(vProcArgs), vProcArgs, StringVector.getCPtr(vProcProps), vProcProps, sReason);
  }

  public boolean getPresetConfiguration(String sProcName, StringVector vProcProps, String sReason) {
    return HACGCJModelJNI.HACGCController_getPresetConfiguration__SWIG_1(swigCPtr, this, sProcName, StringVector.getCPtr(vProcProps), vProcProps, sReason);
  }

  public boolean getPresetConfigMap(String sProcName, StringVector vProcArgs, SWIGTYPE_p_std__mapT_std__string_std__string_t mProcProps, String sReason, boolean bValidate) {
    // The four getPresetConfigMap overloads each call their own native entry point, depending on
    // whether vProcArgs and bValidate are supplied. mProcProps always goes across by address only.
    return HACGCJModelJNI.HACGCController_getPresetConfigMap__SWIG_0(swigCPtr, this, sProcName, StringVector.getCPtr(vProcArgs), vProcArgs, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(mProcProps), sReason, bValidate);
  }

  public boolean getPresetConfigMap(String sProcName, StringVector vProcArgs, SWIGTYPE_p_std__mapT_std__string_std__string_t mProcProps, String sReason) {
    // Omits bValidate and leaves its value to the native entry point.
    return HACGCJModelJNI.HACGCController_getPresetConfigMap__SWIG_1(swigCPtr, this, sProcName, StringVector.getCPtr(vProcArgs), vProcArgs, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(mProcProps), sReason);
  }

  public boolean getPresetConfigMap(String sProcName, SWIGTYPE_p_std__mapT_std__string_std__string_t mProcProps, String sReason, boolean bValidate) {
    // Omits vProcArgs but passes bValidate.
    return HACGCJModelJNI.HACGCController_getPresetConfigMap__SWIG_2(swigCPtr, this, sProcName, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(mProcProps), sReason, bValidate);
  }

  public boolean getPresetConfigMap(String sProcName, SWIGTYPE_p_std__mapT_std__string_std__string_t mProcProps, String sReason) {
    // Omits both vProcArgs and bValidate.
    return HACGCJModelJNI.HACGCController_getPresetConfigMap__SWIG_3(swigCPtr, this, sProcName, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(mProcProps), sReason);
  }

  public boolean getPresetInfo(GeneratedFile file, String name, String displayName, String description, String vlnv, String infoMsg, String reason) {
    // Passes the file as an address and an object. The six strings are passed as Java values.
    return HACGCJModelJNI.HACGCController_getPresetInfo(swigCPtr, this, GeneratedFile.getCPtr(file), file, name, displayName, description, vlnv, infoMsg, reason);
  }

  public boolean initPresets(StringVector reasons) {
    // reasons is passed by address. The boolean is whatever the native call returns.
    return HACGCJModelJNI.HACGCController_initPresets(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public boolean validateLogoFile(StringVector reasons) {
    return HACGCJModelJNI.HACGCController_validateLogoFile(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public void updatePresetParamRangeValue(StringVector reasons, String value, boolean isPresetOptionChanged) {
    // Three overloads, each calling its own native entry point. Whatever arguments a shorter form
    // omits, value and isPresetOptionChanged, are left to that entry point.
    HACGCJModelJNI.HACGCController_updatePresetParamRangeValue__SWIG_0(swigCPtr, this, StringVector.getCPtr(reasons), reasons, value, isPresetOptionChanged);
  }

  public void updatePresetParamRangeValue(StringVector reasons, String value) {
    HACGCJModelJNI.HACGCController_updatePresetParamRangeValue__SWIG_1(swigCPtr, this, StringVector.getCPtr(reasons), reasons, value);
  }

  public void updatePresetParamRangeValue(StringVector reasons) {
    HACGCJModelJNI.HACGCController_updatePresetParamRangeValue__SWIG_2(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public void updatePresetParamValue(String value) {
    HACGCJModelJNI.HACGCController_updatePresetParamValue(swigCPtr, this, value);
  }

  public boolean updateSubPresetParamValue(HACGCUserParameter pPresetParam, String sValue) {
    // pPresetParam goes across as both an address and an object.
    return HACGCJModelJNI.HACGCController_updateSubPresetParamValue(swigCPtr, this, HACGCUserParameter.getCPtr(pPresetParam), pPresetParam, sValue);
  }

  public void getModifiedParametersForPreset(StringVector modParams) {
    // Returns void, so any list of modified parameters can only arrive through the vector passed
    // by address.
    HACGCJModelJNI.HACGCController_getModifiedParametersForPreset(swigCPtr, this, StringVector.getCPtr(modParams), modParams);
  }

  public boolean saveUserPreset(String fileName, String name, String description, String displayName, StringVector modParams) {
    // This form passes modParams. The shorter overload calls a separate native entry point without
    // it.
    return HACGCJModelJNI.HACGCController_saveUserPreset__SWIG_0(swigCPtr, this, fileName, name, description, displayName, StringVector.getCPtr(modParams), modParams);
  }

  public boolean saveUserPreset(String fileName, String name, String description, String displayName) {
    return HACGCJModelJNI.HACGCController_saveUserPreset__SWIG_1(swigCPtr, this, fileName, name, description, displayName);
  }

  public void presetWriter(SWIGTYPE_p_std__ostream file, String name, String description, String displayName, StringVector modParams) {
    // The output stream is an opaque wrapper passed by address. This Java method writes nothing
    // itself.
    HACGCJModelJNI.HACGCController_presetWriter(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file), name, description, displayName, StringVector.getCPtr(modParams), modParams);
  }

  public String validateUserPreset(GeneratedFile file) {
    // The returned string is passed through from the native call unchanged.
    return HACGCJModelJNI.HACGCController_validateUserPreset(swigCPtr, this, GeneratedFile.getCPtr(file), file);
  }

  public String applyUserPreset(GeneratedFile file) {
    // Mirrors validateUserPreset, using a different native entry point.
    return HACGCJModelJNI.HACGCController_applyUserPreset(swigCPtr, this, GeneratedFile.getCPtr(file), file);
  }

  public boolean checkAndParameteriseSubcoreParam(String subCoreParam, String newValue) {
    return HACGCJModelJNI.HACGCController_checkAndParameteriseSubcoreParam(swigCPtr, this, subCoreParam, newValue);
  }

  public void resetSubcoreParam(String subCoreParam) {
    HACGCJModelJNI.HACGCController_resetSubcoreParam(swigCPtr, this, subCoreParam);
  }

  public boolean resetSubPresetParamConfiguration(String paramName) {
    return HACGCJModelJNI.HACGCController_resetSubPresetParamConfiguration(swigCPtr, this, paramName);
  }

  public boolean isBDPropagateOnlyParam(String pname) {
    return HACGCJModelJNI.HACGCController_isBDPropagateOnlyParam(swigCPtr, this, pname);
  }

  public void copyState(HACGCController source) {
    // source may be null, in which case address 0 is forwarded. Passing this controller as its own
    // source sends the same address twice.
    HACGCJModelJNI.HACGCController_copyState(swigCPtr, this, HACGCController.getCPtr(source), source);
  }

  public boolean hasGraphInputs(SWIGTYPE_p_HACGPConfigurableId configId) {
    return HACGCJModelJNI.HACGCController_hasGraphInputs(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
  }

  public boolean getGraphInputs(SWIGTYPE_p_HACGPConfigurableId configId, SWIGTYPE_p_HACGPConfigurableIdVector inputConfigIds) {
    // Both the id and the output vector wrapper go across by address only. The boolean comes from
    // the native side.
    return HACGCJModelJNI.HACGCController_getGraphInputs(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId), SWIGTYPE_p_HACGPConfigurableIdVector.getCPtr(inputConfigIds));
  }

  public boolean hasGraphOutputs(SWIGTYPE_p_HACGPConfigurableId configId) {
    return HACGCJModelJNI.HACGCController_hasGraphOutputs(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
  }

  public boolean getGraphOutputs(SWIGTYPE_p_HACGPConfigurableId configId, SWIGTYPE_p_HACGPConfigurableIdVector outputConfigIds) {
    // Same argument handling as getGraphInputs.
    return HACGCJModelJNI.HACGCController_getGraphOutputs(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId), SWIGTYPE_p_HACGPConfigurableIdVector.getCPtr(outputConfigIds));
  }

  public SWIGTYPE_p_HACGPConfigurableIdVector getGraphOrderedIds() {
    // Non-owning and not null-checked, so the wrapper may hold 0.
    return new SWIGTYPE_p_HACGPConfigurableIdVector(HACGCJModelJNI.HACGCController_getGraphOrderedIds(swigCPtr, this), false);
  }

  public boolean isGraphCyclic(String reason) {
    return HACGCJModelJNI.HACGCController_isGraphCyclic(swigCPtr, this, reason);
  }

  public void dumpGraph(SWIGTYPE_p_std__ostream fileout) {
    HACGCJModelJNI.HACGCController_dumpGraph(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(fileout));
  }

  public SWIGTYPE_p_HACGPConfigurableIdVector sortGraphIds(SWIGTYPE_p_HACGPConfigurableIdVector configIds) {
    // The result is owning, unlike getGraphOrderedIds, so the returned vector wrapper frees its
    // native vector when it is deleted.
    return new SWIGTYPE_p_HACGPConfigurableIdVector(HACGCJModelJNI.HACGCController_sortGraphIds(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdVector.getCPtr(configIds)), true);
  }

  public SWIGTYPE_p_HACGPConfigurableIdVector getDfvNodes(SWIGTYPE_p_HACGPConfigurableId configId) {
    // The result is also owning, like sortGraphIds.
    return new SWIGTYPE_p_HACGPConfigurableIdVector(HACGCJModelJNI.HACGCController_getDfvNodes(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId)), true);
  }

  public boolean addConfigElement(SWIGTYPE_p_HACGPConfigurableId configId, HACGCBase p_obj) {
    // With p_obj, the object's address is sent too. The one-argument overload uses a separate
    // native entry point without it.
    return HACGCJModelJNI.HACGCController_addConfigElement__SWIG_0(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId), HACGCBase.getCPtr(p_obj), p_obj);
  }

  public boolean addConfigElement(SWIGTYPE_p_HACGPConfigurableId configId) {
    return HACGCJModelJNI.HACGCController_addConfigElement__SWIG_1(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
  }

  public SWIGTYPE_p_HACGCConfigElement getConfigElement(SWIGTYPE_p_HACGPConfigurableId configId) {
    // Takes an opaque id wrapper. The next overload takes the id as a string. Both return a
    // non-owning wrapper, or null for 0.
    long cPtr = HACGCJModelJNI.HACGCController_getConfigElement__SWIG_0(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(configId));
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCConfigElement(cPtr, false);
  }

  public SWIGTYPE_p_HACGCConfigElement getConfigElement(String configId) {
    long cPtr = HACGCJModelJNI.HACGCController_getConfigElement__SWIG_1(swigCPtr, this, configId);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCConfigElement(cPtr, false);
  }

  public SWIGTYPE_p_HACGCConfigElements getOrderedConfigElements() {
    // Non-owning and not null-checked, like getGraphOrderedIds.
    return new SWIGTYPE_p_HACGCConfigElements(HACGCJModelJNI.HACGCController_getOrderedConfigElements(swigCPtr, this), false);
  }

  public void clearConfigElements() {
    HACGCJModelJNI.HACGCController_clearConfigElements(swigCPtr, this);
  }

  public String eval(String cmd, SWIGTYPE_p_int res, SWIGTYPE_p_std__string p_errorInfo) {
    // res and p_errorInfo are opaque int and string pointer wrappers passed by address only. The
    // shorter overloads call other native entry points that omit them.
    return HACGCJModelJNI.HACGCController_eval__SWIG_0(swigCPtr, this, cmd, SWIGTYPE_p_int.getCPtr(res), SWIGTYPE_p_std__string.getCPtr(p_errorInfo));
  }

  public String eval(String cmd, SWIGTYPE_p_int res) {
    return HACGCJModelJNI.HACGCController_eval__SWIG_1(swigCPtr, this, cmd, SWIGTYPE_p_int.getCPtr(res));
  }

  public String eval(String cmd) {
    return HACGCJModelJNI.HACGCController_eval__SWIG_2(swigCPtr, this, cmd);
  }

  public boolean init(StringVector reasons, SWIGTYPE_p_bool runDRCs) {
    // Here runDRCs is an opaque bool pointer, whereas initProjectSpecificData takes a plain
    // boolean.
    return HACGCJModelJNI.HACGCController_init(swigCPtr, this, StringVector.getCPtr(reasons), reasons, SWIGTYPE_p_bool.getCPtr(runDRCs));
  }

  public boolean updateParametersForPackager() {
    return HACGCJModelJNI.HACGCController_updateParametersForPackager(swigCPtr, this);
  }

  public boolean initProjectSpecificData(StringVector reasons, boolean runDRCs) {
    // The one-argument overload omits runDRCs and leaves its value to the native entry point.
    return HACGCJModelJNI.HACGCController_initProjectSpecificData__SWIG_0(swigCPtr, this, StringVector.getCPtr(reasons), reasons, runDRCs);
  }

  public boolean initProjectSpecificData(StringVector reasons) {
    return HACGCJModelJNI.HACGCController_initProjectSpecificData__SWIG_1(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public boolean fillGuiData(HACGCGuiData guidata, StringVector reasons) {
    // guidata and reasons each go across as both an address and an object.
    return HACGCJModelJNI.HACGCController_fillGuiData(swigCPtr, this, HACGCGuiData.getCPtr(guidata), guidata, StringVector.getCPtr(reasons), reasons);
  }

  public void updateProjectDepParams(StringVector paramList) {
    HACGCJModelJNI.HACGCController_updateProjectDepParams(swigCPtr, this, StringVector.getCPtr(paramList), paramList);
  }

  public boolean applySetPropertyCommands(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_errors) {
    // The errors vector is passed by address. The no-argument overload calls a native entry point
    // that takes none.
    return HACGCJModelJNI.HACGCController_applySetPropertyCommands__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_errors));
  }

  public boolean applySetPropertyCommands() {
    return HACGCJModelJNI.HACGCController_applySetPropertyCommands__SWIG_1(swigCPtr, this);
  }

  public boolean applySetPropertyCommandsForUpgrade(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_errors) {
    // Same split between overloads as applySetPropertyCommands.
    return HACGCJModelJNI.HACGCController_applySetPropertyCommandsForUpgrade__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_errors));
  }

  public boolean applySetPropertyCommandsForUpgrade() {
    return HACGCJModelJNI.HACGCController_applySetPropertyCommandsForUpgrade__SWIG_1(swigCPtr, this);
  }

  public boolean validateParamConfigValue(HACGCParameter userParam, String value) {
    return HACGCJModelJNI.HACGCController_validateParamConfigValue(swigCPtr, this, HACGCParameter.getCPtr(userParam), userParam, value);
  }

  public boolean validateAllParamValues() {
    return HACGCJModelJNI.HACGCController_validateAllParamValues(swigCPtr, this);
  }

  public void initialiseWithXCI(SWIGTYPE_p_HACGPConfigurableIdValueMap idValueMap) {
    // The id-value map goes across by address only.
    HACGCJModelJNI.HACGCController_initialiseWithXCI(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(idValueMap));
  }

  public void setIPComponentName(String instName) {
    HACGCJModelJNI.HACGCController_setIPComponentName(swigCPtr, this, instName);
  }

  public boolean setConfigValue(String configId, String newValue, boolean forceUpdate) {
    // Passes forceUpdate explicitly. The two-argument overload calls a native entry point without
    // it.
    return HACGCJModelJNI.HACGCController_setConfigValue__SWIG_0(swigCPtr, this, configId, newValue, forceUpdate);
  }

  public boolean setConfigValue(String configId, String newValue) {
    return HACGCJModelJNI.HACGCController_setConfigValue__SWIG_1(swigCPtr, this, configId, newValue);
  }

  public boolean getMetaParamValue(String paramName, String paramValue) {
    // Both names and values are plain Java strings. The boolean comes from the native side.
    return HACGCJModelJNI.HACGCController_getMetaParamValue(swigCPtr, this, paramName, paramValue);
  }

  public boolean setMetaParamValue(String paramName, String paramValue) {
    return HACGCJModelJNI.HACGCController_setMetaParamValue(swigCPtr, this, paramName, paramValue);
  }

  public void dumpGuiStates(int fileNoCntr) {
    HACGCJModelJNI.HACGCController_dumpGuiStates(swigCPtr, this, fileNoCntr);
  }

  public String getCurrParamNameNValue() {
    return HACGCJModelJNI.HACGCController_getCurrParamNameNValue(swigCPtr, this);
  }

  public void recreateBoundary() {
    HACGCJModelJNI.HACGCController_recreateBoundary(swigCPtr, this);
  }

  public HACGCGuiData getGuiData() {
    long cPtr = HACGCJModelJNI.HACGCController_getGuiData(swigCPtr, this);
    // Non-owning view of the native GUI data. The result is null when the native side returns 0.
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public boolean validateErrMsgProperty(HACGCParameter parameter, String propertyName) {
    return HACGCJModelJNI.HACGCController_validateErrMsgProperty(swigCPtr, this, HACGCParameter.getCPtr(parameter), parameter, propertyName);
  }

  public boolean validateParamValueProperty(HACGCParameter parameter, String propertyName) {
    return HACGCJModelJNI.HACGCController_validateParamValueProperty(swigCPtr, this, HACGCParameter.getCPtr(parameter), parameter, propertyName);
  }

  public boolean validateEnabledProperty(HACGCParameter parameter, String propertyName) {
    return HACGCJModelJNI.HACGCController_validateEnabledProperty(swigCPtr, this, HACGCParameter.getCPtr(parameter), parameter, propertyName);
  }

  public boolean validatePresetProcProperty(HACGCParameter parameter, String propertyName) {
    return HACGCJModelJNI.HACGCController_validatePresetProcProperty(swigCPtr, this, HACGCParameter.getCPtr(parameter), parameter, propertyName);
  }

  public boolean validateBaseProperty(SWIGTYPE_p_HACGCConfigElement currentEvaluatedConfigElement, String currentUnscopedProcName, SWIGTYPE_p_HACGCConfigElement configElementToBeSet, String propertyName, boolean isValidateProc, String reason) {
    // Both config element wrappers go across by address only. The boolean result comes from the
    // native call.
    return HACGCJModelJNI.HACGCController_validateBaseProperty(swigCPtr, this, SWIGTYPE_p_HACGCConfigElement.getCPtr(currentEvaluatedConfigElement), currentUnscopedProcName, SWIGTYPE_p_HACGCConfigElement.getCPtr(configElementToBeSet), propertyName, isValidateProc, reason);
  }

  public String getCurrentEvaluatedConfigIdProc() {
    // Returns the native side's value. The proxy keeps no Java copy.
    return HACGCJModelJNI.HACGCController_getCurrentEvaluatedConfigIdProc(swigCPtr, this);
  }

  public void setCurrentEvaluatedConfigIdProc(String configIdProc) {
    HACGCJModelJNI.HACGCController_setCurrentEvaluatedConfigIdProc(swigCPtr, this, configIdProc);
  }

  public SWIGTYPE_p_HACGCConfigElement getCurrentEvaluatedConfigElement() {
    long cPtr = HACGCJModelJNI.HACGCController_getCurrentEvaluatedConfigElement(swigCPtr, this);
    // Counterpart of setCurrentEvaluatedConfigElement. It wraps the result as non-owning and
    // returns null for 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCConfigElement(cPtr, false);
  }

  public void setCurrentEvaluatedConfigElement(SWIGTYPE_p_HACGCConfigElement configElement) {
    // The element goes across by address only. Nothing is stored on the Java side.
    HACGCJModelJNI.HACGCController_setCurrentEvaluatedConfigElement(swigCPtr, this, SWIGTYPE_p_HACGCConfigElement.getCPtr(configElement));
  }

  public void clearCurrentEvaluatedConfigIdErrMsg() {
    HACGCJModelJNI.HACGCController_clearCurrentEvaluatedConfigIdErrMsg(swigCPtr, this);
  }

  public void setCurrentEvaluatedConfigIdErrMsg(String reason) {
    HACGCJModelJNI.HACGCController_setCurrentEvaluatedConfigIdErrMsg(swigCPtr, this, reason);
  }

  public void resetCustomizationData() {
    HACGCJModelJNI.HACGCController_resetCustomizationData(swigCPtr, this);
  }

  public boolean releaseTclEvalScope(StringVector reasons) {
    // reasons is passed by address. The boolean is returned unchanged from the native call.
    return HACGCJModelJNI.HACGCController_releaseTclEvalScope(swigCPtr, this, StringVector.getCPtr(reasons), reasons);
  }

  public void setUseValuesFromDict(boolean val) {
    HACGCJModelJNI.HACGCController_setUseValuesFromDict(swigCPtr, this, val);
  }

  public boolean useValuesFromDict() {
    // Reads the flag from the native side each time. The proxy has no field that mirrors
    // setUseValuesFromDict.
    return HACGCJModelJNI.HACGCController_useValuesFromDict(swigCPtr, this);
  }

}
