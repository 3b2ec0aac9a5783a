/*
 * Exposes a native controller-data object to Java, and every method forwards the held pointer to a
 * native call. These calls read or change memory settings, address maps, pin-out and bank
 * selections, custom memory parts and validation state. Sub-objects such as the pin-out,
 * mode-register widgets, AXI parameters and custom-part data come back as new thin wrappers around
 * native pointers. Some validation and selection calls pass the native pointer of a StringVector
 * that collects reasons.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigControllerData extends ThinWrapper {

	public MigControllerData(long cPointer) {
		super(cPointer);
	}

	public String getMemoryName() {
		return mig7data.ControllerData_getMemoryName(m_cPtr);
	}
	
	public String getMemoryIOPort() {
		return mig7data.ControllerData_getMemoryIOPort(m_cPtr);
	}
	
	public void setUserAddressMap(String addressMap) {
		mig7data.ControllerData_setUserMemoryAddressMap(m_cPtr, addressMap);
	}
	
	public String getUserAddressMap(){
		return mig7data.ControllerData_getUserMemoryAddressMap(m_cPtr);
	}
	
	public void setExtraUIClock(boolean on) {
		mig7data.ControllerData_setUIExtraClock(m_cPtr, on);
		
	}
	public boolean getExtraUIClock() {
		return mig7data.ControllerData_getUIExtraClock(m_cPtr);
	}
	
	public List<ControllerParam> getControllerParams(){
		// The vector pointer comes from the native object instead of new_ConfigParamVector. It is
		// therefore wrapped with cMemoryOwn false, unlike the vectors allocated in
		// MigAxiParameters or MigExtModeRegister.
		long cPtr = mig7data.ControllerData_getAllControllerParams(m_cPtr);
		ControllerParamVector controllerParams = new ControllerParamVector(cPtr, false);
		return controllerParams.getAll();
	}

	public void initialiseFujiPinOut() {
		mig7data.ControllerData_initialiseFujiPinOut(m_cPtr);
	}

	public void setFujiPinOutInitialData() {
		mig7data.ControllerData_setFujiPinOutInitialData(m_cPtr);
	}
	
	public MigFujiPinOut getFujiPinOut() {
		// The pin-out pointer is fetched again on each call and wrapped in a new MigFujiPinOut.
		long fujiPtr = mig7data.ControllerData_getFujiPinOutPtr(m_cPtr);
		return new MigFujiPinOut(fujiPtr);
	}

	public int getTotalAddressCount() {
		return mig7data.ControllerData_getTotalAddressCount(m_cPtr);
	}
	
	public int getTotalDataWriteCount() {
		return mig7data.ControllerData_getTotalDataWriteCount(m_cPtr);
	}
		
	public int getTotalDataCount() {
		return mig7data.ControllerData_getTotalDataCount(m_cPtr);
	}

	public int getSelectedAddressCount() {
		return mig7data.ControllerData_getSelectedAddressCount(m_cPtr);
	}
	public int getSelectedDatWriteCount() {
		return mig7data.ControllerData_getSelectedDataWriteCount(m_cPtr);
	}
	public int getSelectedDataCount() {
		return mig7data.ControllerData_getSelectedDataCount(m_cPtr);
	}

	/**
	 * Addresses one byte of one bank by bank number string and byte index, then passes the value
	 * for it to the native object.
	 */
	public void setSelectedByteForBank(String bankNum, int byteNo, String value) {
		mig7data.ControllerData_setSelectedByteForBank(m_cPtr,  bankNum,  byteNo,  value);
	}

	public String getMemoryModel() {
		return mig7data.ControllerData_getMemoryModel(m_cPtr);
	}

	public String getGuidanceInfoText(String infoKey) {
		return mig7data.ControllerData_getGuidanceInfoText(m_cPtr, infoKey);
	}

	public String getDefaultBankString() {
		return mig7data.ControllerData_getDefaultBankString(m_cPtr);
	}

	/**
	 * These getters return native parameter-type constants. They do not use m_cPtr, so every
	 * instance gives the same numbers.
	 */
	public int getClkParamNum() {
		return mig7data.get_ControllerParam_CLOCKING_TYPE();
	}
	
	public int getFreqParamNum() {
		return mig7data.get_ControllerParam_FREQUENCY();
	}
	
	public int getMemoryTypeNum() {
		return mig7data.get_ControllerParam_MEMORY_TYPE();
	}
	
	public int getMemPartNum() {
		return mig7data.get_ControllerParam_MEMORY_PART();
	}
	
	public int getDataWidthNum() {
		return mig7data.get_ControllerParam_DATA_WIDTH();
	}
	
	public int getDeepMemNum() {
		return mig7data.get_ControllerParam_DEEP_MEMORY();
	}
	
	public int getDataMaskNum() {
		return mig7data.get_ControllerParam_DATA_MASK();
	}
	
	public int getEccNum() {
		return mig7data.get_ControllerParam_ECC();
	}
	
	public int getCcioCheckNum() {
		return mig7data.get_ControllerParam_CCIO_CHECK();
	}

	public int getLatencyNum() {
		return mig7data.get_ControllerParam_LATENCY_PARAM();
	}

	/**
	 * Each of the three register getters wraps a freshly fetched native pointer in a new Java
	 * object. No wrapper is kept between calls.
	 */
	public MigModeRegister getModeRegisterWidget() {
		return new MigModeRegister(mig7data.ControllerData_getModeRegisterWidget(m_cPtr));
	}

	public MigModeRegister2 getModeRegister2Widget() {
		return new MigModeRegister2(mig7data.ControllerData_getModeRegisterWidget2(m_cPtr));
	}

	public MigExtModeRegister getExtModeRegisterWidget() {
		return new MigExtModeRegister(mig7data.ControllerData_getExtModeRegisterWidget(m_cPtr));
	}

	public MigAxiParameters getAxiParameters() {
		return new MigAxiParameters(mig7data.ControllerData_getAxiParametersPtr(m_cPtr));
	}

	public boolean updatePinAssignmentInGUIMode(StringVector reasons) {
		// The caller supplies and keeps reasons; only its native pointer crosses to the native
		// call, so any entries are read from it after the call returns.
		return mig7data.ControllerData_updatePinAssignmentInGUIMode(m_cPtr, reasons.getCPtr());
	}

	public String getDetails() {
		return mig7data.ControllerData_getDetailsText(m_cPtr);
	}
	
	public int getCurrentControllerNo() {
		return mig7data.ControllerData_getCurrentControllerNo(m_cPtr);
	}
	
	public double getFrequency() {
		return mig7data.ControllerData_getFrequency(m_cPtr);
	}

	public boolean isCustomPart(String memPart) {
		return mig7data.ControllerData_isCustomPart(m_cPtr, memPart);
	}
	
	public String getMemPart() {
		return mig7data.ControllerData_getMemoryPart(m_cPtr);
	}
	
	public MigCustomPartData getCustomPartData(String memPart) {
		// No check is made here that memPart names a custom part; isCustomPart is a separate
		// native query on the same object.
		return new MigCustomPartData(mig7data.ControllerData_getCustomPartData(m_cPtr, memPart));
	}

	public void createCustomPart() {
		mig7data.ControllerData_createCustomPartInfo(m_cPtr);
	}

	public void deleteCustomPart(String customPart) {
		mig7data.ControllerData_deleteCustomPart(m_cPtr, customPart);
	}

	public List<String> getCustomMemList() {
		// The returned native list pointer is wrapped in a StringVector and copied into a Java
		// list.
		return new StringVector(mig7data.ControllerData_getCustomMemList(m_cPtr)).toList();
	}
	
	public boolean validateOnClickingNext(StringVector reasons) {
		// As with updatePinAssignmentInGUIMode, reasons is passed by its native pointer, and the
		// boolean comes straight from the native validation.
		return mig7data.ControllerData_validateOnClickingNext(m_cPtr, reasons.getCPtr());
	}

	public boolean validateControllerOptionsOnNext() {
		return mig7data.ControllerData_validateControllerOptionsOnNext(m_cPtr);
	}

	// The reasons filled in by the native call are discarded
	public void resetBankSelectionClicked() {
		// The native wrapper call takes a vector pointer, so an empty StringVector is made just
		// for this call.
		StringVector reasons = new StringVector();
		mig7data.ControllerData_resetBankSelectionClickedWrapper(m_cPtr,reasons.getCPtr());
	}
	// The reasons filled in by the native call are discarded
	public void setDefaultSelectionsClicked() {
		// Same pattern as resetBankSelectionClicked: an empty StringVector only satisfies the
		// native signature.
		StringVector reasons = new StringVector();
		mig7data.ControllerData_setDefaultSelectionsClickedWrapper(m_cPtr, reasons.getCPtr());
	}

}
