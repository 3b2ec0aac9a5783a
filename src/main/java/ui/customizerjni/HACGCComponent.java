/*
 * Wraps a native component object so Java code can drive its customization data. Each public
 * method forwards the stored native address, plus this wrapper, to a matching static native entry
 * in HACGCJModelJNI and returns that entry's result as is. The only Java state is swigCPtr and
 * swigCMemOwn, which together decide whether delete frees the native object; after delete,
 * swigCPtr is 0 and later calls hand 0 to the native side. Collection results such as the
 * parameter vectors and subcore name lists get new wrappers with flag true. Lookups of single
 * parameters, meta-parameters and project options get flag false, and a zero address there becomes
 * null. Wrapper arguments are reduced to addresses through their static getCPtr, which yields 0
 * for null.
 */
package ui.customizerjni;

import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.ProjectOptions;
import ui.data.coregen.VersionedIdentifier;

/**
 * Instances built by the customizer constructor own their native object. Those made through the
 * (long, boolean) constructor own it only when told to.
 */
public class HACGCComponent {
  /**
   * Native address of the wrapped component; 0 once delete has run or when built from a zero
   * address. Marked transient so Java serialization skips it, since a raw address has no meaning
   * outside this process.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native object; delete clears it
   * before calling the native free.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address without any native call. Pass cMemoryOwn true only if
   * nothing else will free that object, because delete will then free it.
   */
  public HACGCComponent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Lets other wrappers and native calls take this component's address. A null wrapper yields 0,
   * so passing null to methods such as copyState sends a zero address to the native side.
   */
  public static long getCPtr(HACGCComponent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs when the garbage collector reclaims the wrapper, so an owning wrapper that was never
   * deleted explicitly still frees its native object, at a time the collector chooses. An earlier
   * explicit delete makes this a no-op because swigCPtr is then 0.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so an explicit call and the finalizer, or two threads, cannot both see a nonzero
   * address and free it twice.
   */
  public synchronized void delete() {
    // Zero means already deleted or never attached, so repeated calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, so the flag never claims an object that is
        // already gone.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCComponent(swigCPtr);
      }
      // Reset even for non-owning wrappers, which detaches them without freeing; later method
      // calls then pass 0.
      swigCPtr = 0;
    }
  }
  
  /**
   * Creates a new native component from the description and customizer and takes ownership with
   * flag true, so delete or finalize frees it. The customizer wrapper object is passed along with
   * its address.
   */
  public HACGCComponent(SWIGTYPE_p_HACGIPXactInst p_xactData, HACGCCustomizer p_customizer) {
    this(HACGCJModelJNI.new_HACGCComponent(SWIGTYPE_p_HACGIPXactInst.getCPtr(p_xactData), HACGCCustomizer.getCPtr(p_customizer), p_customizer), true);
  }
  
  public String getUIFile() {
    // Passing this alongside swigCPtr keeps the wrapper reachable for the duration of the native
    // call, so finalize cannot free the native object while it is in use. The other instance
    // methods pass this in the same way.
    return HACGCJModelJNI.HACGCComponent_getUIFile(swigCPtr, this);
  }
  
  public String getDRCFile() {
    return HACGCJModelJNI.HACGCComponent_getDRCFile(swigCPtr, this);
  }
  
  /**
   * Returns the native success flag. A null p_warningMessages is sent as address 0; otherwise its
   * wrapper object travels with its address so it stays reachable during the call.
   */
  public boolean reloadCustomizationData(StringVector p_warningMessages) {
    return HACGCJModelJNI.HACGCComponent_reloadCustomizationData(swigCPtr, this, StringVector.getCPtr(p_warningMessages), p_warningMessages);
  }
  
  public void resetCustomizationData() {
    HACGCJModelJNI.HACGCComponent_resetCustomizationData(swigCPtr, this);
  }
  
  public void clearErrorMessage(HACGCParameter p_parameter) {
    HACGCJModelJNI.HACGCComponent_clearErrorMessage(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter);
  }
  
  public String getStringErrorMessage(HACGCParameter p_parameter) {
    return HACGCJModelJNI.HACGCComponent_getStringErrorMessage(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter);
  }
  
  public boolean isComponentValid() {
    return HACGCJModelJNI.HACGCComponent_isComponentValid(swigCPtr, this);
  }
  
  public boolean isParamValid(HACGCParameter p_parameter) {
    return HACGCJModelJNI.HACGCComponent_isParamValid(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter);
  }
  
  /**
   * Returns nothing and sends the map by address only; unlike the StringVector arguments
   * elsewhere, the map's wrapper object is not passed along.
   */
  public void getAllErrorMessages(SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t p_allErrors) {
    HACGCJModelJNI.HACGCComponent_getAllErrorMessages(swigCPtr, this, SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t.getCPtr(p_allErrors));
  }
  
  public void setAllErrorMessages(SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t p_allErrors) {
    HACGCJModelJNI.HACGCComponent_setAllErrorMessages(swigCPtr, this, SWIGTYPE_p_HSTMapT_std__string_ComMsgMgrInstance_t.getCPtr(p_allErrors));
  }
  
  /**
   * Each call wraps the returned address in a new Java object with ownership flag true, so
   * repeated calls yield distinct wrappers.
   */
  public SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t getAllUserParameters() {
    return new SWIGTYPE_p_HSTVectorT_HACGCUserParameter_p_t(HACGCJModelJNI.HACGCComponent_getAllUserParameters(swigCPtr, this), true);
  }
  
  public SWIGTYPE_p_HSTVectorT_HACGCParameter_p_t getAllModelParameters() {
    return new SWIGTYPE_p_HSTVectorT_HACGCParameter_p_t(HACGCJModelJNI.HACGCComponent_getAllModelParameters(swigCPtr, this), true);
  }
  
  public String getXMLFile() {
    return HACGCJModelJNI.HACGCComponent_getXMLFile(swigCPtr, this);
  }
  
  public String getIPDisplayName() {
    return HACGCJModelJNI.HACGCComponent_getIPDisplayName(swigCPtr, this);
  }
  
  public String getVlnv() {
    return HACGCJModelJNI.HACGCComponent_getVlnv(swigCPtr, this);
  }
  
  /**
   * Unlike getVlnv, which returns a String, this builds a VersionedIdentifier wrapper with
   * ownership flag false and no zero check.
   */
  public VersionedIdentifier getVLNV() {
    return new VersionedIdentifier(HACGCJModelJNI.HACGCComponent_getVLNV(swigCPtr, this), false);
  }
  
  public SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t getConfigurableObjects() {
    return new SWIGTYPE_p_HSTMapT_HACGPConfigurableId_HACGPConfiguredObject_p_t(HACGCJModelJNI.HACGCComponent_getConfigurableObjects(swigCPtr, this), true);
  }
  
  /**
   * Looks up a user parameter by name. A zero address from the native lookup becomes null, so
   * callers must null-check; a found parameter comes back as a new wrapper with ownership flag
   * false on every call.
   */
  public HACGCUserParameter getUserParam(String p_paramName) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getUserParam(swigCPtr, this, p_paramName);
    return (cPtr == 0) ? null : new HACGCUserParameter(cPtr, false);
  }
  
  public HACGCParameter getModelParam(String p_paramName) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getModelParam(swigCPtr, this, p_paramName);
    return (cPtr == 0) ? null : new HACGCParameter(cPtr, false);
  }
  
  /**
   * Same zero-to-null rule as the name lookups, keyed by a configurable id passed by address only.
   */
  public HACGCParameter getParamForId(SWIGTYPE_p_HACGPConfigurableId p_id) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getParamForId(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_id));
    return (cPtr == 0) ? null : new HACGCParameter(cPtr, false);
  }
  
  public String getIPDirectory() {
    return HACGCJModelJNI.HACGCComponent_getIPDirectory(swigCPtr, this);
  }
  
  /**
   * This overload also passes the address of p_valueIsDiff. The two-argument form below calls a
   * separate native entry without it.
   */
  public boolean setInstConfigValue(SWIGTYPE_p_HACGPConfigurableId p_id, String p_paramValue, SWIGTYPE_p_bool p_valueIsDiff) {
    return HACGCJModelJNI.HACGCComponent_setInstConfigValue__SWIG_0(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_id), p_paramValue, SWIGTYPE_p_bool.getCPtr(p_valueIsDiff));
  }
  
  public boolean setInstConfigValue(SWIGTYPE_p_HACGPConfigurableId p_id, String p_paramValue) {
    return HACGCJModelJNI.HACGCComponent_setInstConfigValue__SWIG_1(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_id), p_paramValue);
  }
  
  public boolean getInstConfigValue(SWIGTYPE_p_HACGPConfigurableId p_id, String p_paramValue) {
    return HACGCJModelJNI.HACGCComponent_getInstConfigValue(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_id), p_paramValue);
  }
  
  /**
   * Sends both native addresses; a null source component becomes address 0.
   */
  public void copyState(HACGCComponent p_componentToCopyFrom) {
    HACGCJModelJNI.HACGCComponent_copyState(swigCPtr, this, HACGCComponent.getCPtr(p_componentToCopyFrom), p_componentToCopyFrom);
  }
  
  public void adjustParamValue(HACGCUserParameter p_userParam) {
    HACGCJModelJNI.HACGCComponent_adjustParamValue(swigCPtr, this, HACGCUserParameter.getCPtr(p_userParam), p_userParam);
  }
  
  /**
   * The StringVector and String overloads of setParamRange and setParamRangeValue reach distinct
   * native entries. Java picks one at compile time from the static type of the second argument, so
   * a bare null there is ambiguous and needs a cast.
   */
  public void setParamRange(HACGCUserParameter p_userParam, StringVector p_modelParamTypeRange) {
    HACGCJModelJNI.HACGCComponent_setParamRange__SWIG_0(swigCPtr, this, HACGCUserParameter.getCPtr(p_userParam), p_userParam, StringVector.getCPtr(p_modelParamTypeRange), p_modelParamTypeRange);
  }
  
  public void setParamRangeValue(HACGCUserParameter p_userParam, StringVector p_modelParamTypeRange, String p_defaultType) {
    HACGCJModelJNI.HACGCComponent_setParamRangeValue__SWIG_0(swigCPtr, this, HACGCUserParameter.getCPtr(p_userParam), p_userParam, StringVector.getCPtr(p_modelParamTypeRange), p_modelParamTypeRange, p_defaultType);
  }
  
  public void setParamRange(HACGCUserParameter p_userParam, String p_modelParamTypeRange) {
    HACGCJModelJNI.HACGCComponent_setParamRange__SWIG_1(swigCPtr, this, HACGCUserParameter.getCPtr(p_userParam), p_userParam, p_modelParamTypeRange);
  }
  
  public void setParamRangeValue(HACGCUserParameter p_userParam, String p_modelParamTypeRange, String p_defaultType) {
    HACGCJModelJNI.HACGCComponent_setParamRangeValue__SWIG_1(swigCPtr, this, HACGCUserParameter.getCPtr(p_userParam), p_userParam, p_modelParamTypeRange, p_defaultType);
  }
  
  public boolean getCaseSensitiveParam(String p_glob_caseSensitive, String p_paramName) {
    return HACGCJModelJNI.HACGCComponent_getCaseSensitiveParam(swigCPtr, this, p_glob_caseSensitive, p_paramName);
  }
  
  public String getIPMessagingName() {
    return HACGCJModelJNI.HACGCComponent_getIPMessagingName(swigCPtr, this);
  }
  
  public String getCustomIPMessagingName() {
    return HACGCJModelJNI.HACGCComponent_getCustomIPMessagingName(swigCPtr, this);
  }
  
  /**
   * The four-flag overload below omits p_isNegatedPropagationAuto and calls its own native entry,
   * so the value used for that flag is not chosen on the Java side.
   */
  public void setAutoParam(String p_paramName, boolean p_isDependencyAuto, boolean p_isPropagationAuto, boolean p_isPropagationConditionalAuto, boolean p_isNegatedPropagationAuto) {
    HACGCJModelJNI.HACGCComponent_setAutoParam__SWIG_0(swigCPtr, this, p_paramName, p_isDependencyAuto, p_isPropagationAuto, p_isPropagationConditionalAuto, p_isNegatedPropagationAuto);
  }
  
  public void setAutoParam(String p_paramName, boolean p_isDependencyAuto, boolean p_isPropagationAuto, boolean p_isPropagationConditionalAuto) {
    HACGCJModelJNI.HACGCComponent_setAutoParam__SWIG_1(swigCPtr, this, p_paramName, p_isDependencyAuto, p_isPropagationAuto, p_isPropagationConditionalAuto);
  }
  
  /**
   * Returns nothing and passes the smart map by address only, without its wrapper object.
   */
  public void getAutoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t p_autoParams) {
    HACGCJModelJNI.HACGCComponent_getAutoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(p_autoParams));
  }
  
  /**
   * Fills nothing on the Java side itself; p_allMsgs is passed by address together with its
   * wrapper object.
   */
  public void getAllParamErrorMessages(StringVector p_allMsgs) {
    HACGCJModelJNI.HACGCComponent_getAllParamErrorMessages(swigCPtr, this, StringVector.getCPtr(p_allMsgs), p_allMsgs);
  }
  
  public void getAllParamErrorMessageObjs(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_allMsgObjs) {
    HACGCJModelJNI.HACGCComponent_getAllParamErrorMessageObjs(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_allMsgObjs));
  }
  
  public boolean getComponentValidState() {
    return HACGCJModelJNI.HACGCComponent_getComponentValidState(swigCPtr, this);
  }
  
  public void setProjectOptions(ProjectOptions p_projOptions) {
    HACGCJModelJNI.HACGCComponent_setProjectOptions(swigCPtr, this, ProjectOptions.getCPtr(p_projOptions), p_projOptions);
  }
  
  /**
   * Returns an opaque non-owning handle of a different type than the ProjectOptions accepted by
   * setProjectOptions, so a value read back cannot be passed straight to the setter. A zero
   * address gives null.
   */
  public SWIGTYPE_p_HACGCProjectOptions getProjectOptions() {
    long cPtr = HACGCJModelJNI.HACGCComponent_getProjectOptions(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCProjectOptions(cPtr, false);
  }
  
  public void getChangedUserParamList(HACGCVectorOfVectorPairStrStr p_userActions) {
    HACGCJModelJNI.HACGCComponent_getChangedUserParamList(swigCPtr, this, HACGCVectorOfVectorPairStrStr.getCPtr(p_userActions), p_userActions);
  }
  
  /**
   * Returns a new owning StdStringVector on each call, unlike the neighbouring changed-parameter
   * getters that take a caller-supplied container.
   */
  public StdStringVector getDependentChangedUserParamList() {
    return new StdStringVector(HACGCJModelJNI.HACGCComponent_getDependentChangedUserParamList(swigCPtr, this), true);
  }
  
  /**
   * p_addSubCores is forwarded as is; the one-argument overload below calls a separate native
   * entry without it.
   */
  public void getAllUserParamList(HACGCVectorPairStrStr p_userActions, boolean p_addSubCores) {
    HACGCJModelJNI.HACGCComponent_getAllUserParamList__SWIG_0(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(p_userActions), p_userActions, p_addSubCores);
  }
  
  public void getAllUserParamList(HACGCVectorPairStrStr p_userActions) {
    HACGCJModelJNI.HACGCComponent_getAllUserParamList__SWIG_1(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(p_userActions), p_userActions);
  }
  
  public void getChangedPropagatedParamList(HACGCVectorPairStrStr p_changedParams) {
    HACGCJModelJNI.HACGCComponent_getChangedPropagatedParamList(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(p_changedParams), p_changedParams);
  }
  
  public boolean isModified() {
    return HACGCJModelJNI.HACGCComponent_isModified(swigCPtr, this);
  }
  
  /**
   * Output goes to the native stream behind the opaque ostream handle, not to any Java stream.
   */
  public void dump(SWIGTYPE_p_std__ostream p_fileOutput) {
    HACGCJModelJNI.HACGCComponent_dump(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(p_fileOutput));
  }
  
  public void updateFileTypeParamsWithIPLocation(String p_oldIPLocation) {
    HACGCJModelJNI.HACGCComponent_updateFileTypeParamsWithIPLocation(swigCPtr, this, p_oldIPLocation);
  }
  
  public int getParamIndex(HACGCUserParameter p_param) {
    return HACGCJModelJNI.HACGCComponent_getParamIndex(swigCPtr, this, HACGCUserParameter.getCPtr(p_param), p_param);
  }
  
  public void setChangedPropParam(HACGCUserParameter p_target) {
    HACGCJModelJNI.HACGCComponent_setChangedPropParam(swigCPtr, this, HACGCUserParameter.getCPtr(p_target), p_target);
  }
  
  public boolean ipSymbolNeedsUpdate() {
    return HACGCJModelJNI.HACGCComponent_ipSymbolNeedsUpdate(swigCPtr, this);
  }
  
  /**
   * Pairs with ipSymbolNeedsUpdate above. Both go through the native object, so the flag lives
   * there and not in any Java field.
   */
  public void setipSymbolUpdate(boolean p_need) {
    HACGCJModelJNI.HACGCComponent_setipSymbolUpdate(swigCPtr, this, p_need);
  }
  
  /**
   * The add, remove and clear calls for user and dynamic GUI actions below each go straight to the
   * native object; no Java-side list is kept.
   */
  public void addUserActiononGui(String p_name, String p_value) {
    HACGCJModelJNI.HACGCComponent_addUserActiononGui(swigCPtr, this, p_name, p_value);
  }
  
  public void addOverwrittenUserActionOnGui(String p_name) {
    HACGCJModelJNI.HACGCComponent_addOverwrittenUserActionOnGui(swigCPtr, this, p_name);
  }
  
  public void addDynamicParamActiononGui(String p_name, String p_value) {
    HACGCJModelJNI.HACGCComponent_addDynamicParamActiononGui(swigCPtr, this, p_name, p_value);
  }
  
  public void removeUserActiononGui(String p_paramName) {
    HACGCJModelJNI.HACGCComponent_removeUserActiononGui(swigCPtr, this, p_paramName);
  }
  
  public void clearUserActiononGui() {
    HACGCJModelJNI.HACGCComponent_clearUserActiononGui(swigCPtr, this);
  }
  
  public void clearDynamicParamActiononGui() {
    HACGCJModelJNI.HACGCComponent_clearDynamicParamActiononGui(swigCPtr, this);
  }
  
  /**
   * Passes the nested pair vector by address together with its wrapper object.
   */
  public void getChangedDynamicParamList(VectorPairStringAndVectorPairStrStr p_changedParams) {
    HACGCJModelJNI.HACGCComponent_getChangedDynamicParamList(swigCPtr, this, VectorPairStringAndVectorPairStrStr.getCPtr(p_changedParams), p_changedParams);
  }
  
  public boolean isUserModifiedParam(String p_paramName) {
    return HACGCJModelJNI.HACGCComponent_isUserModifiedParam(swigCPtr, this, p_paramName);
  }
  
  /**
   * Returns the native int unchanged.
   */
  public int addMetaParam(SWIGTYPE_p_HACGCMetaParam p_param) {
    return HACGCJModelJNI.HACGCComponent_addMetaParam(swigCPtr, this, SWIGTYPE_p_HACGCMetaParam.getCPtr(p_param));
  }
  
  /**
   * A zero address from the native side, for example for an index with no meta-parameter, yields
   * null instead of a wrapper around 0.
   */
  public SWIGTYPE_p_HACGCMetaParam getMetaParamByIndex(int p_index) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getMetaParamByIndex(swigCPtr, this, p_index);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCMetaParam(cPtr, false);
  }
  
  /**
   * This overload also passes the address of p_index. The single-argument form calls a separate
   * native entry without it.
   */
  public SWIGTYPE_p_HACGCMetaParam getMetaParamByName(String p_paramName, SWIGTYPE_p_int p_index) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getMetaParamByName__SWIG_0(swigCPtr, this, p_paramName, SWIGTYPE_p_int.getCPtr(p_index));
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCMetaParam(cPtr, false);
  }
  
  public SWIGTYPE_p_HACGCMetaParam getMetaParamByName(String p_paramName) {
    long cPtr = HACGCJModelJNI.HACGCComponent_getMetaParamByName__SWIG_1(swigCPtr, this, p_paramName);
    return (cPtr == 0) ? null : new SWIGTYPE_p_HACGCMetaParam(cPtr, false);
  }
  
  /**
   * Owning wrapper, new on each call, like the other collection getters.
   */
  public SWIGTYPE_p_HSTVectorT_HACGCMetaParam_p_t getMetaParams() {
    return new SWIGTYPE_p_HSTVectorT_HACGCMetaParam_p_t(HACGCJModelJNI.HACGCComponent_getMetaParams(swigCPtr, this), true);
  }
  
  public void clearUserActions() {
    HACGCJModelJNI.HACGCComponent_clearUserActions(swigCPtr, this);
  }
  
  /**
   * Like the clear call above, acts only on state held by the native object.
   */
  public void pushUserActions() {
    HACGCJModelJNI.HACGCComponent_pushUserActions(swigCPtr, this);
  }
  
  public void pushPresetAction(String p_paramName) {
    HACGCJModelJNI.HACGCComponent_pushPresetAction(swigCPtr, this, p_paramName);
  }
  
  public void getLogoParamName(String p_logoName) {
    HACGCJModelJNI.HACGCComponent_getLogoParamName(swigCPtr, this, p_logoName);
  }
  
  public void getPresetParamName(String p_presetName) {
    HACGCJModelJNI.HACGCComponent_getPresetParamName(swigCPtr, this, p_presetName);
  }
  
  /**
   * Returns the native boolean; p_reason is passed by address with its wrapper object.
   */
  public boolean checkRangeTypeOfPresetParameter(StringVector p_reason) {
    return HACGCJModelJNI.HACGCComponent_checkRangeTypeOfPresetParameter(swigCPtr, this, StringVector.getCPtr(p_reason), p_reason);
  }
  
  /**
   * Wrapped with flag false and without a zero check, so this always returns a wrapper object,
   * never null.
   */
  public SWIGTYPE_p_HACGPConfigurableId getCurrentEvaluatedConfigId() {
    return new SWIGTYPE_p_HACGPConfigurableId(HACGCJModelJNI.HACGCComponent_getCurrentEvaluatedConfigId(swigCPtr, this), false);
  }
  
  public void setCurrentEvaluatedConfigId(SWIGTYPE_p_HACGPConfigurableId p_currentId) {
    HACGCJModelJNI.HACGCComponent_setCurrentEvaluatedConfigId(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_currentId));
  }
  
  /**
   * Each validate method passes the parameter both by address and as an object, plus the p_ref
   * string, and returns the native boolean as is.
   */
  public boolean validateErrMsgProperty(HACGCParameter p_parameter, String p_ref) {
    return HACGCJModelJNI.HACGCComponent_validateErrMsgProperty(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter, p_ref);
  }
  
  public boolean validateParamValueProperty(HACGCParameter p_parameter, String p_ref) {
    return HACGCJModelJNI.HACGCComponent_validateParamValueProperty(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter, p_ref);
  }
  
  public boolean validateEnabledProperty(HACGCParameter p_parameter, String p_ref) {
    return HACGCJModelJNI.HACGCComponent_validateEnabledProperty(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter, p_ref);
  }
  
  public boolean validatePresetProcProperty(HACGCParameter p_parameter, String p_ref) {
    return HACGCJModelJNI.HACGCComponent_validatePresetProcProperty(swigCPtr, this, HACGCParameter.getCPtr(p_parameter), p_parameter, p_ref);
  }
  
  /**
   * The only validate method with no parameter argument; it sends just p_ref.
   */
  public boolean validateLogoFileProperty(String p_ref) {
    return HACGCJModelJNI.HACGCComponent_validateLogoFileProperty(swigCPtr, this, p_ref);
  }
  
  /**
   * The bus-interface calls here take no arguments and return nothing, so any effect is on the
   * native object's own state.
   */
  public void removeDynamicInterfaces() {
    HACGCJModelJNI.HACGCComponent_removeDynamicInterfaces(swigCPtr, this);
  }
  
  public void addDynamicBusInterfaceList() {
    HACGCJModelJNI.HACGCComponent_addDynamicBusInterfaceList(swigCPtr, this);
  }
  
  public void createBusInterfaceList() {
    HACGCJModelJNI.HACGCComponent_createBusInterfaceList(swigCPtr, this);
  }
  
  /**
   * Wrapped with flag false and no zero check, unlike getConfigurableObjects, which wraps its map
   * with flag true.
   */
  public SWIGTYPE_p_HSTMapT_HACGPConfigurableId_std__string_t getParamDrivenPresets() {
    return new SWIGTYPE_p_HSTMapT_HACGPConfigurableId_std__string_t(HACGCJModelJNI.HACGCComponent_getParamDrivenPresets(swigCPtr, this), false);
  }
  
  public void addParamDrivenPreset(HACGCParameter p_param, String p_tclProc) {
    HACGCJModelJNI.HACGCComponent_addParamDrivenPreset(swigCPtr, this, HACGCParameter.getCPtr(p_param), p_param, p_tclProc);
  }
  
  public boolean isParamDrivenPresetRunning() {
    return HACGCJModelJNI.HACGCComponent_isParamDrivenPresetRunning(swigCPtr, this);
  }
  
  /**
   * Pairs with isParamDrivenPresetRunning above; the running flag is held natively, not in a Java
   * field.
   */
  public void setParamDrivenPresetRunning(boolean p_running) {
    HACGCJModelJNI.HACGCComponent_setParamDrivenPresetRunning(swigCPtr, this, p_running);
  }
  
  public void updateBusInterface(SWIGTYPE_p_HACGPConfigurableId p_id) {
    HACGCJModelJNI.HACGCComponent_updateBusInterface(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(p_id));
  }
  
  /**
   * Returns a new owning StringVector on each call for the given parameter name.
   */
  public StringVector getSubPresetChoicesForSubPresetParam(String p_paramName) {
    return new StringVector(HACGCJModelJNI.HACGCComponent_getSubPresetChoicesForSubPresetParam(swigCPtr, this, p_paramName), true);
  }
  
  public String getSubCoreInternalParam(String p_paramName) {
    return HACGCJModelJNI.HACGCComponent_getSubCoreInternalParam(swigCPtr, this, p_paramName);
  }
  
  public String getVLNVForSubcoreParam(String p_paramName) {
    return HACGCJModelJNI.HACGCComponent_getVLNVForSubcoreParam(swigCPtr, this, p_paramName);
  }
  
  /**
   * Owning StringVector, new on each call, built from the native list of subcore names.
   */
  public StringVector getAllSubcoreNames() {
    return new StringVector(HACGCJModelJNI.HACGCComponent_getAllSubcoreNames(swigCPtr, this), true);
  }
  

}
