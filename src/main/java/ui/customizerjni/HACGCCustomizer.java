/*
 * Java face of a native customizer object reached through JNI, where each instance holds the
 * address of a native object and each method passes that address plus itself to a matching static
 * native entry point in HACGCJModelJNI. Getters that return other native objects wrap a nonzero
 * address in a new wrapper and turn a zero address into null. Wrappers made by the public
 * constructor own their native object, while those returned from getters and clone do not. A few
 * static methods work on a single "current" customizer and GUI data slot on the native side rather
 * than on an instance.
 */
package ui.customizerjni;

import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentInstance;

public class HACGCCustomizer extends HACGCCustomizerBase {
  /**
   * Address of the native object, kept apart from the base class's copy; 0 means no native object
   * is attached. Being transient, it is left out of Java serialization.
   */
  private transient long swigCPtr;

  public HACGCCustomizer(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast address, which in C++ can differ from the derived address,
    // while this class keeps the derived one for its own native calls.
    super(HACGCJModelJNI.HACGCCustomizer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HACGCCustomizer obj)
  {
    // A null wrapper is passed to native code as address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Lets garbage collection release an owned native object. Calling delete more than once is
    // harmless because delete zeroes the address on its first run.
    delete();
  }

  public synchronized void delete() {
    // Runs only when a native object is still attached. After the first run the address is 0, so
    // later calls skip straight to the base cleanup.
    if (swigCPtr != 0)
    {
      if (swigCMemOwn) {
        // The ownership flag is cleared before the native delete, so a repeated or concurrent call
        // cannot free the same object twice; the method is synchronized for the same reason.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCCustomizer(swigCPtr);
      }

      swigCPtr = 0;
    }

    // The base wrapper then releases its own reference, so a subclass delete always ends by
    // calling up the chain.
    super.delete();
  }

  public HACGCCustomizer(SWIGTYPE_p_HACGIPXactInst p_xactInst) {
    // Creates a new native customizer and marks this wrapper as its owner (true), so delete or
    // finalization frees it.
    this(HACGCJModelJNI.new_HACGCCustomizer(SWIGTYPE_p_HACGIPXactInst.getCPtr(p_xactInst)), true);
  }
  
  public HACGCCustomizer clone() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_clone(swigCPtr, this);
    // The copy is wrapped with ownership false, so this wrapper never frees the native clone.
    return (cPtr == 0) ? null : new HACGCCustomizer(cPtr, false);
  }

  public boolean cloneState(HACGCCustomizerBase rhs) {
    // Both the address and the Java object of rhs are passed, so rhs stays reachable and cannot be
    // finalized while the native call is running.
    return HACGCJModelJNI.HACGCCustomizer_cloneState(swigCPtr, this, HACGCCustomizerBase.getCPtr(rhs), rhs);
  }
  
  public void recreateBoundary() {
    HACGCJModelJNI.HACGCCustomizer_recreateBoundary(swigCPtr, this);
  }
	
	public void setAutoParam(String name, boolean isStrictModel, boolean isMergeable,
			boolean hasElabPopulated,boolean isTie) {
		// Each overload maps to its own native entry point, told apart by the numeric suffix.
		HACGCJModelJNI.HACGCCustomizer_setAutoParam__SWIG_0(swigCPtr,this,name,isStrictModel,isMergeable,hasElabPopulated,isTie);
	}

	public void setAutoParam(String name, boolean isStrictModel, boolean isMergeable,
			boolean hasElabPopulated) {
		// Same call without isTie, so the native side chooses that value.
		HACGCJModelJNI.HACGCCustomizer_setAutoParam__SWIG_1(swigCPtr, this, name, isStrictModel, isMergeable,hasElabPopulated);
	}

	public void getAutoParams(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t autoParams) {
		// Returns nothing in Java; any result has to come back through the map whose raw address
		// is passed in.
		HACGCJModelJNI.HACGCCustomizer_getAutoParams(swigCPtr, this, SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t.getCPtr(autoParams));
	}
	
  public IPComponentInstance getXciBom() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getXciBom(swigCPtr, this);
    // A zero address comes back as null, and the wrapper does not own the component instance.
    return (cPtr == 0) ? null : new IPComponentInstance(cPtr, false);
  }
  
  public boolean getCaseSensitiveParam(String paramName, String returnVal) {
    return HACGCJModelJNI.HACGCCustomizer_getCaseSensitiveParam(swigCPtr, this, paramName, returnVal);
  }
  
  public static HACGCCustomizer getCurrent() {
    // Static call with no instance address: it reads the single process-wide current customizer.
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getCurrent();
    // Each call builds a fresh non-owning wrapper, so two calls give distinct Java objects for one
    // native object. Compare them with getCPtr, not with ==.
    return (cPtr == 0) ? null : new HACGCCustomizer(cPtr, false);
  }

  public static void setCurrent(HACGCCustomizer customizer) {
    // Passing null stores address 0, which getCurrent then reports back as null.
    HACGCJModelJNI.HACGCCustomizer_setCurrent(HACGCCustomizer.getCPtr(customizer), customizer);
  }

  public static HACGCGuiData getCurrentGuiData() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getCurrentGuiData();
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

    /**
     * Sets the current GUI data object to be used.
     */
  public static void setCurrentGuiData(HACGCGuiData guiData) {
    // As with setCurrent, a null argument is sent as address 0.
    HACGCJModelJNI.HACGCCustomizer_setCurrentGuiData(HACGCGuiData.getCPtr(guiData), guiData);
  }

  public boolean setContext(SWIGTYPE_p_HACGIPDesignContext context) {
    return HACGCJModelJNI.HACGCCustomizer_setContext(swigCPtr, this, SWIGTYPE_p_HACGIPDesignContext.getCPtr(context));
  }

  public void resetConfiguration() {
    HACGCJModelJNI.HACGCCustomizer_resetConfiguration(swigCPtr, this);
  }

  public HACGCController getController() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getController(swigCPtr, this);
    // Like the other object getters, the wrapper is non-owning and a zero address becomes null.
    return (cPtr == 0) ? null : new HACGCController(cPtr, false);
  }

  public HACGCComponent getComponent() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getComponent(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCComponent(cPtr, false);
  }

  public HACGCGuiData getGuiData() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getGuiData(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public void getAllParamErrorMessages(StringVector msgs) {
    // msgs is an output collection; the native side works on it through its address.
    HACGCJModelJNI.HACGCCustomizer_getAllParamErrorMessages(swigCPtr, this, StringVector.getCPtr(msgs), msgs);
  }


  public void getChangedUserParamList(HACGCVectorOfVectorPairStrStr changedParamList) {
    HACGCJModelJNI.HACGCCustomizer_getChangedUserParamList(swigCPtr, this, HACGCVectorOfVectorPairStrStr.getCPtr(changedParamList), changedParamList);
  }  

  public StdStringVector getDependentChangedUserParamList() {
    // Unlike the pointer getters, the result is wrapped with ownership true, so deleting the
    // returned vector frees its native storage.
    return new StdStringVector(HACGCJModelJNI.HACGCCustomizer_getDependentChangedUserParamList(swigCPtr, this), true);
  }  

  public void getChangedPropagatedParamList(HACGCVectorPairStrStr changedParamList) {
    // Same out-parameter pattern as getChangedUserParamList, with a flat list of string pairs in
    // place of nested lists.
    HACGCJModelJNI.HACGCCustomizer_getChangedPropagatedParamList(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(changedParamList), changedParamList);
  }

  public boolean isModified() {
    return HACGCJModelJNI.HACGCCustomizer_isModified(swigCPtr, this);
  }

  public String getParamValue(String id) {
    return HACGCJModelJNI.HACGCCustomizer_getParamValue(swigCPtr, this, id);
  }

  public boolean setParamValue(String id, String value, boolean validate) {
    // Three-argument form lets the caller choose validation; the two-argument overload below calls
    // a separate native entry point.
    return HACGCJModelJNI.HACGCCustomizer_setParamValue__SWIG_0(swigCPtr, this, id, value, validate);
  }

  public boolean setParamValue(String id, String value) {
    return HACGCJModelJNI.HACGCCustomizer_setParamValue__SWIG_1(swigCPtr, this, id, value);
  }

  public void reinitialiseWithHierParam(HACGCVectorPairStrStr paramList) {
      HACGCJModelJNI.HACGCCustomizer_reinitialiseWithHierParam(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(paramList), paramList);
  }

  public boolean setParamValues(HACGCVectorPairStrStr ids, boolean validate) {
    // Batch form of setParamValue over a list of id/value pairs, with the same split between an
    // explicit validate flag and the native default.
    return HACGCJModelJNI.HACGCCustomizer_setParamValues__SWIG_0(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(ids), ids, validate);
  }

  public boolean setParamValues(HACGCVectorPairStrStr ids) {
    return HACGCJModelJNI.HACGCCustomizer_setParamValues__SWIG_1(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(ids), ids);
  }

  public String getModelParamValue(String id) {
    return HACGCJModelJNI.HACGCCustomizer_getModelParamValue(swigCPtr, this, id);
  }

  public String getMetaParamValue(String paramName, boolean success) {
    return HACGCJModelJNI.HACGCCustomizer_getMetaParamValue(swigCPtr, this, paramName, success);
  }

  public boolean setMetaParamValue(String paramName, String paramValue) {
    return HACGCJModelJNI.HACGCCustomizer_setMetaParamValue(swigCPtr, this, paramName, paramValue);
  }

  public void setParamEnabled(String id, boolean enabled) {
    HACGCJModelJNI.HACGCCustomizer_setParamEnabled(swigCPtr, this, id, enabled);
  }

  public String getIPComponentName() {
    return HACGCJModelJNI.HACGCCustomizer_getIPComponentName(swigCPtr, this);
  }

  public String getIPDisplayName() {
    return HACGCJModelJNI.HACGCCustomizer_getIPDisplayName(swigCPtr, this);
  }

  public void evalViewSwitchFunction() {
    HACGCJModelJNI.HACGCCustomizer_evalViewSwitchFunction(swigCPtr, this);
  }

  public String evalButtonWidgetTclProcedure(String paramName, SWIGTYPE_p_bool isVal, boolean validate) {
    // Only the raw address of isVal is passed, not its Java object, so the caller must keep isVal
    // alive until this call returns.
    return HACGCJModelJNI.HACGCCustomizer_evalButtonWidgetTclProcedure(swigCPtr, this, paramName, SWIGTYPE_p_bool.getCPtr(isVal), validate);
  }

  public String setAndValidateButtonWidgetParamValue(String paramname) {
      return HACGCJModelJNI.HACGCCustomizer_setAndValidateButtonWidgetParamValue(swigCPtr, this, paramname);
  }

  public void evalGTfunction(String dirName) {
    HACGCJModelJNI.HACGCCustomizer_evalGTfunction(swigCPtr, this, dirName);
  }

    /**
     * This function executes given user TCL procedure string.
     *  @param proc User TCL procedure
     *  @return string value returned after executing the given TCL procedure string
     */
  public String evaluateTclProcedure(String proc) {
    // The Java string is handed over as is; the native result comes back as a Java string.
    return HACGCJModelJNI.HACGCCustomizer_evaluateTclProcedure(swigCPtr, this, proc);
  }

  public HACGCPairStrStr evaluateTclProcedureWithArgs(String proc, StringVector args) {
    // The returned pair is owned by its wrapper (true), so it is freed when that wrapper is
    // deleted.
    return new HACGCPairStrStr(HACGCJModelJNI.HACGCCustomizer_evaluateTclProcedureWithArgs(swigCPtr, this, proc, StringVector.getCPtr(args), args), true);
  }

  public void evalGraphZoom(String direction, String XMin, String XMax, String YMin, String YMax) {
    HACGCJModelJNI.HACGCCustomizer_evalGraphZoom(swigCPtr, this, direction, XMin, XMax, YMin, YMax);
  }

  public void setChangedPropParam(HACGCUserParameter currParam) {
    HACGCJModelJNI.HACGCCustomizer_setChangedPropParam(swigCPtr, this, HACGCUserParameter.getCPtr(currParam), currParam);
  }

  public boolean ipSymbolNeedsUpdate() {
    return HACGCJModelJNI.HACGCCustomizer_ipSymbolNeedsUpdate(swigCPtr, this);
  }

  public void setipSymbolUpdate(boolean ipsymbolUpdateinProgress) {
    // Sets the flag that ipSymbolNeedsUpdate reads on the native side.
    HACGCJModelJNI.HACGCCustomizer_setipSymbolUpdate(swigCPtr, this, ipsymbolUpdateinProgress);
  }

  public HSTVectorHACGCPreset getPresets() {
    // Returns an owning vector, so each call gives an independent wrapper whose native storage is
    // freed on delete.
    return new HSTVectorHACGCPreset(HACGCJModelJNI.HACGCCustomizer_getPresets(swigCPtr, this), true);
  }

  public HSTVectorHACGCPreset getSubPresets() {
    // Same ownership rule as getPresets.
    return new HSTVectorHACGCPreset(HACGCJModelJNI.HACGCCustomizer_getSubPresets(swigCPtr, this), true);
  }

  public HACGCPreset getCurrentPreset() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getCurrentPreset(swigCPtr, this);
    // Non-owning wrapper; a zero address, meaning no current preset, becomes null.
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public String getCurrentPresetName() {
    return HACGCJModelJNI.HACGCCustomizer_getCurrentPresetName(swigCPtr, this);
  }

  public boolean isPresetModified() {
    return HACGCJModelJNI.HACGCCustomizer_isPresetModified(swigCPtr, this);
  }

  public String setCurrentPreset(String name) {
    // Reports its outcome through the returned string, not through a boolean.
    return HACGCJModelJNI.HACGCCustomizer_setCurrentPreset(swigCPtr, this, name);
  }

  public String setSubPreset(String userPreset, String name) {
    return HACGCJModelJNI.HACGCCustomizer_setSubPreset(swigCPtr, this, userPreset, name);
  }

  public void resetSubPreset(String name) {
    HACGCJModelJNI.HACGCCustomizer_resetSubPreset(swigCPtr, this, name);
  }

  public boolean saveUserPreset(String fileName, String description, String authorName, String version) {
    return HACGCJModelJNI.HACGCCustomizer_saveUserPreset(swigCPtr, this, fileName, description, authorName, version);
  }

  public boolean presetParamExists() {
    return HACGCJModelJNI.HACGCCustomizer_presetParamExists(swigCPtr, this);
  }

  public boolean isPresetAvailable(String name) {
    return HACGCJModelJNI.HACGCCustomizer_isPresetAvailable(swigCPtr, this, name);
  }

  public String validateUserPreset(String name) {
    return HACGCJModelJNI.HACGCCustomizer_validateUserPreset(swigCPtr, this, name);
  }

  public String applyUserPreset(String fileName) {
    return HACGCJModelJNI.HACGCCustomizer_applyUserPreset(swigCPtr, this, fileName);
  }

  public boolean shouldRunUpdateParams() {
    return HACGCJModelJNI.HACGCCustomizer_shouldRunUpdateParams(swigCPtr, this);
  }

  public void captureDynamicParamValues() {
    // Pairs with restoreDynamicParamValues: capture first so the restore has values to bring back.
    HACGCJModelJNI.HACGCCustomizer_captureDynamicParamValues(swigCPtr, this);
  }

  public void restoreDynamicParamValues() {
    HACGCJModelJNI.HACGCCustomizer_restoreDynamicParamValues(swigCPtr, this);
  }

  public boolean validateParam(HACGCUserParameter currParam, String pVal) {
    // Passes both the address and the object of currParam, which keeps it reachable during
    // validation.
    return HACGCJModelJNI.HACGCCustomizer_validateParam(swigCPtr, this, HACGCUserParameter.getCPtr(currParam), currParam, pVal);
  }

  public void updateProjectDepParams(StringVector filesList) {
    HACGCJModelJNI.HACGCCustomizer_updateProjectDepParams(swigCPtr, this, StringVector.getCPtr(filesList), filesList);
  }

  public void informListeners() {
    HACGCJModelJNI.HACGCCustomizer_informListeners(swigCPtr, this);
  }

  public void postGUIUpdate() {
    HACGCJModelJNI.HACGCCustomizer_postGUIUpdate(swigCPtr, this);
  }

  public boolean removeListener(HACGCActionListener list) {
    return HACGCJModelJNI.HACGCCustomizer_removeListener(swigCPtr, this, HACGCActionListener.getCPtr(list), list);
  }

  public void addListener(HACGCActionListener list) {
    // The listener's Java object goes along with its address, as in removeListener above.
    HACGCJModelJNI.HACGCCustomizer_addListener(swigCPtr, this, HACGCActionListener.getCPtr(list), list);
  }

  public boolean isguiUpdateinProgress() {
    return HACGCJModelJNI.HACGCCustomizer_isguiUpdateinProgress(swigCPtr, this);
  }

  public void setguiUpdateinProgress(boolean guiUpatedinProgress) {
    // Sets the flag that isguiUpdateinProgress returns.
    HACGCJModelJNI.HACGCCustomizer_setguiUpdateinProgress(swigCPtr, this, guiUpatedinProgress);
  }

  public void dump(SWIGTYPE_p_std__ostream os, boolean forHAC) {
    // The stream is passed only by address, so the caller keeps ownership of it.
    HACGCJModelJNI.HACGCCustomizer_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(os), forHAC);
  }

  public void dump(SWIGTYPE_p_std__ostream os) {
    HACGCJModelJNI.HACGCCustomizer_dump__SWIG_1(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(os));
  }

  public void dump() {
    // The shorter overloads reach their own native entry points and leave the missing arguments to
    // the native side.
    HACGCJModelJNI.HACGCCustomizer_dump__SWIG_2(swigCPtr, this);
  }

  public HACGCGuiData getIpView() {
    long cPtr = HACGCJModelJNI.HACGCCustomizer_getIpView(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public boolean initGui(StringVector msg) {
    return HACGCJModelJNI.HACGCCustomizer_initGui(swigCPtr, this, StringVector.getCPtr(msg), msg);
  }

  public static boolean isFileExtensionAllowed(String ext) {
    // Static check that needs no customizer instance, only the extension string.
    return HACGCJModelJNI.HACGCCustomizer_isFileExtensionAllowed__SWIG_0(ext);
  }

  public static boolean isFileExtensionAllowed(SWIGTYPE_p_HACGIPInst p_ipinst, String val) {
    // Static overload that takes a raw instance address; a null p_ipinst is sent as 0.
    return HACGCJModelJNI.HACGCCustomizer_isFileExtensionAllowed__SWIG_1(SWIGTYPE_p_HACGIPInst.getCPtr(p_ipinst), val);
  }

  public static boolean isFileParamTypePresent(StringVector tempList, String fileExtn) {
    return HACGCJModelJNI.HACGCCustomizer_isFileParamTypePresent(StringVector.getCPtr(tempList), tempList, fileExtn);
  }

  public static boolean checkIfTheFileTypeAttributeSet(StringVector config, String fileExtn) {
    // Like isFileParamTypePresent, it passes the vector's address together with its Java object so
    // the vector stays reachable.
    return HACGCJModelJNI.HACGCCustomizer_checkIfTheFileTypeAttributeSet(StringVector.getCPtr(config), config, fileExtn);
  }

  public static boolean checkIfTheValueIsAFilePath(String paramVal) {
    return HACGCJModelJNI.HACGCCustomizer_checkIfTheValueIsAFilePath(paramVal);
  }

  public boolean isIntegratorIP() {
    return HACGCJModelJNI.HACGCCustomizer_isIntegratorIP(swigCPtr, this);
  }

  public boolean isDependentConfigElement(SWIGTYPE_p_HACGPConfigurableId elementId) {
    return HACGCJModelJNI.HACGCCustomizer_isDependentConfigElement(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableId.getCPtr(elementId));
  }

  public boolean extractPresetInfo(String presetXMLFile, StringVector presetInfo, String errString) {
    // presetInfo is an output collection passed by address along with its Java object.
    return HACGCJModelJNI.HACGCCustomizer_extractPresetInfo(swigCPtr, this, presetXMLFile, StringVector.getCPtr(presetInfo), presetInfo, errString);
  }

}
