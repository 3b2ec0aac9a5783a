/*
 * Wraps a native hybrid custom controller so Java code can initialize it and set or validate
 * configuration values. It also applies presets and set-property commands and manages DRC models
 * and event handling. Each instance method passes swigCPtr and this object to a static
 * HACGCJModelJNI method, while the three static methods pass only a string or nothing, plus a
 * function-pointer address. delete frees the native object only when this wrapper owns it, then
 * zeroes the pointer and lets the base class clean up.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.GeneratedFile;

public class HACGCHybridCustomController extends HACGCController 

 {

	/**
	 * Native pointer typed as this class; it is zero after delete.
	 */
	private transient long swigCPtr;
	

	/**
	 * The base controller gets the upcast pointer, and this class keeps the original one for its
	 * own native calls.
	 */
	public HACGCHybridCustomController(long cPtr, boolean cMemoryOwn) {

	super(HACGCJModelJNI.HACGCHybridCustomController_SWIGUpcast(cPtr), cMemoryOwn);

	swigCPtr = cPtr;

}



	/**
	 * Returns 0 for null, so a missing controller reaches native code as a null pointer.
	 */
	public static long getCPtr(HACGCHybridCustomController obj) {

	return (obj == null) ? 0 : obj.swigCPtr;

}



	/**
	 * Frees the native controller at garbage collection if delete was not called first.
	 */
	protected void finalize() {

	delete();

}



	/**
	 * Synchronized and guarded by the zero check, so repeated or concurrent calls free the native
	 * object at most once.
	 */
	public synchronized void delete() {
		
		if (swigCPtr != 0) {
			
			if (swigCMemOwn) {

				// Cleared before the free so that no later delete in this class or the base class
				// frees the object again.
				swigCMemOwn = false;
				
				HACGCJModelJNI.delete_HACGCHybridCustomController(swigCPtr);
				

	}

	swigCPtr = 0;
	

}

	super.delete();

}

	 /**
	  * Builds a new native controller for the given component, and this wrapper owns it.
	  */
	 public HACGCHybridCustomController(HACGCComponent component)

	 {

	 this(HACGCJModelJNI.new_HACGCHybridCustomController(HACGCComponent.getCPtr(component), component), true);

	}



	public void setIPComponentName(String instName)

	{
		HACGCJModelJNI.HACGCHybridCustomController_setIPComponentName(swigCPtr, this, instName);

}



	/**
	 * reasons goes across both as a pointer and as the Java vector. runDRCs goes only as a raw
	 * pointer, so the native side reads or writes the flag through it.
	 */
	public boolean init(StringVector reasons, SWIGTYPE_p_bool runDRCs) 
	
	{
		return HACGCJModelJNI.HACGCHybridCustomController_init(swigCPtr,  
				
	this, StringVector.getCPtr(reasons),  
	
	reasons, SWIGTYPE_p_bool.getCPtr(runDRCs));
	

}
	
	
	public boolean initHybridCustomController(StringVector reasons, SWIGTYPE_p_bool runDRCs)
	
	{
		return HACGCJModelJNI.HACGCHybridCustomController_initHybridCustomController(swigCPtr, 
				
	this, StringVector.getCPtr(reasons),  
	
	reasons, SWIGTYPE_p_bool.getCPtr(runDRCs));
	

}



	/**
	 * Unlike init, runDRCs is a plain boolean here. The one-argument overload calls its own native
	 * entry point rather than supplying a value from Java.
	 */
	public boolean initProjectSpecificData(StringVector reasons, boolean runDRCs)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_initProjectSpecificData__SWIG_0(swigCPtr, this, StringVector.getCPtr(reasons), reasons, runDRCs);

}



	public boolean initProjectSpecificData(StringVector reasons)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_initProjectSpecificData__SWIG_1(swigCPtr, this, StringVector.getCPtr(reasons), reasons);

}



	public void updateProjectDepParams(StringVector paramList)

	{
		HACGCJModelJNI.HACGCHybridCustomController_updateProjectDepParams(swigCPtr, this, StringVector.getCPtr(paramList), paramList);

}



	public void initialiseWithXCI(SWIGTYPE_p_HACGPConfigurableIdValueMap idValueMap)

	{
		HACGCJModelJNI.HACGCHybridCustomController_initialiseWithXCI(swigCPtr, this, SWIGTYPE_p_HACGPConfigurableIdValueMap.getCPtr(idValueMap));

}



	public void reinitialiseWithHierParam(HACGCVectorPairStrStr idValueMap)

	{
		HACGCJModelJNI.HACGCHybridCustomController_reinitialiseWithHierParam(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(idValueMap), idValueMap);

}



	/**
	 * The no-argument form uses a separate native entry point that receives no error list.
	 */
	public boolean applySetPropertyCommands(SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t p_errors)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_applySetPropertyCommands__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTVectorT_ComMsgMgrInstance_t.getCPtr(p_errors));

}



	public boolean applySetPropertyCommands()

	{
		return HACGCJModelJNI.HACGCHybridCustomController_applySetPropertyCommands__SWIG_1(swigCPtr, this);

}



	public boolean validateParamConfigValue(HACGCParameter userParam, String value)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_validateParamConfigValue(swigCPtr, this, HACGCParameter.getCPtr(userParam), userParam, value);
	

}



	/**
	 * The two-argument form calls a different native entry point instead of passing a forceUpdate
	 * value from Java.
	 */
	public boolean setConfigValue(String configId, String newValue, boolean forceUpdate)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_setConfigValue__SWIG_0(swigCPtr, this, configId, newValue, forceUpdate);
	

}



	public boolean setConfigValue(String configId, String newValue)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_setConfigValue__SWIG_1(swigCPtr, this, configId, newValue);
	

}



	/**
	 * Passes the map only as a raw pointer, with no Java wrapper object alongside it.
	 */
	public boolean setConfigValues(SWIGTYPE_p_HSTMapT_std__string_std__string_t modifiedParamValuePairs, boolean presetFound)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_setConfigValues__SWIG_0(swigCPtr, this, SWIGTYPE_p_HSTMapT_std__string_std__string_t.getCPtr(modifiedParamValuePairs), presetFound);


}



	public boolean setConfigValues(SWIGTYPE_p_HSTMapT_std__string_std__string_t modifiedParamValuePairs)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_setConfigValues__SWIG_1(swigCPtr, this, SWIGTYPE_p_HSTMapT_std__string_std__string_t.getCPtr(modifiedParamValuePairs));

}



	public boolean updateAll(SWIGTYPE_p_std__mapT_std__string_std__string_t userParamValues)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_updateAll(swigCPtr, this, SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(userParamValues));

}



	public void recreateBoundary()

	{
		HACGCJModelJNI.HACGCHybridCustomController_recreateBoundary(swigCPtr, this);

}



	public void dumpGuiStates(int fileCntr)

	{
		HACGCJModelJNI.HACGCHybridCustomController_dumpGuiStates(swigCPtr, this, fileCntr);

}



	public void resetCustomizationData()

	{
		HACGCJModelJNI.HACGCHybridCustomController_resetCustomizationData(swigCPtr, this);

}



	public boolean applyPreset(GeneratedFile file, String reason, boolean isUserPreset)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_applyPreset__SWIG_0(swigCPtr, this, GeneratedFile.getCPtr(file), file, reason, isUserPreset);

}



	public boolean applyPreset(GeneratedFile file, String reason)

	{
		return HACGCJModelJNI.HACGCHybridCustomController_applyPreset__SWIG_1(swigCPtr, this, GeneratedFile.getCPtr(file), file, reason);


}



	/**
	 * Static, so it touches no controller instance. It passes the IP string and the address of a
	 * function that takes a string and a pointer-to-pointer to a DRC model.
	 */
	public static void setDRCModelBasedonIP(String ipvlnv, SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void arg1)

	{
		HACGCJModelJNI.HACGCHybridCustomController_setDRCModelBasedonIP(ipvlnv, SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void.getCPtr(arg1));


}



	public static void clearDRCModelBasedonIP()

	{
		HACGCJModelJNI.HACGCHybridCustomController_clearDRCModelBasedonIP();

}



	public static void setDeleteFuncOnDRCModelObject(String ipvlnv, SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void func)

	{
		HACGCJModelJNI.HACGCHybridCustomController_setDeleteFuncOnDRCModelObject(ipvlnv, SWIGTYPE_p_f_std__string_p_p_HACGCCustomDRCModel__void.getCPtr(func));


}



	/**
	 * The returned wrapper does not own the native model, so deleting it leaves the model in
	 * place. The method returns null when the native side gives a zero pointer.
	 */
	public HACGCCustomDRCModel getDRCModel()

	{		
		long cPtr = HACGCJModelJNI.HACGCHybridCustomController_getDRCModel(swigCPtr, this);
		return (cPtr == 0) ? null : new HACGCCustomDRCModel(cPtr, false);
		

}



	/**
	 * Returns nothing, so any strength value can only come back through the int pointer.
	 */
	public void getStrength(SWIGTYPE_p_int strength)

	{
		HACGCJModelJNI.HACGCHybridCustomController_getStrength(swigCPtr, this, SWIGTYPE_p_int.getCPtr(strength));

}



	/**
	 * Both child objects are passed as pointers together with their Java wrappers.
	 */
	public void addChildDRCModelToEventHandler(String name, HACGCCustomDRCModel p_childDRCModel, HACGCController p_childCustomizer)

	{
		HACGCJModelJNI.HACGCHybridCustomController_addChildDRCModelToEventHandler(swigCPtr, this, name, HACGCCustomDRCModel.getCPtr(p_childDRCModel), p_childDRCModel, HACGCController.getCPtr(p_childCustomizer), p_childCustomizer);

}



	public void removeChildDRCModelFromEVentHandler(String name)

	{
		HACGCJModelJNI.HACGCHybridCustomController_removeChildDRCModelFromEVentHandler(swigCPtr, this, name);

}



	public void enableEventHandling(boolean enable)

	{
		HACGCJModelJNI.HACGCHybridCustomController_enableEventHandling(swigCPtr, this, enable);

}
}
