/*
 * Declares the Java side of a native interface: every member is a static final native method whose
 * body lives in a native library, so calling any of them before that library is linked throws
 * UnsatisfiedLinkError. Each name joins a native type and an operation, such as ControllerData_ or
 * FujiPinOut_. Apart from the new_ and get_ constant calls, each method takes its target object as
 * a long address in jarg1. Handles returned as long feed back in as jarg1 or as later long
 * arguments, so data moves between calls as raw addresses, with no Java-side state or checks.
 */
package ui.data.mig7series;

public class mig7data {
	/**
	 * The iterator handle arrives as jarg1. A loop calls hasNext before each next, and next hands
	 * back the element as a long handle rather than a Java object. Java does no bounds check, so
	 * nothing on this side stops a next that follows a false hasNext.
	 */
	public static final native long ControllerParamIter_next(
			long jarg1);

	public static final native boolean ControllerParamIter_hasNext(
			long jarg1);

	/**
	 * No Java code releases the iterator by itself, so a loop that exits early, including by
	 * exception, still needs this call, for example in a finally block.
	 */
	public static final native void delete_ControllerParamIter(
			long jarg1);

	/**
	 * Together with new_ConfigParamVector and new_UcfPinInfo, this is one of the three calls here
	 * that return an address without being given one. The handle serves as jarg1 for the
	 * ControllerParamVector_ calls and is finally passed to delete_ControllerParamVector.
	 */
	public static final native long new_ControllerParamVector();
	public static final native void delete_ControllerParamVector(
			long jarg1);

	/**
	 * jarg1 is the vector and jarg2 the element's address. Both are plain longs, so swapped
	 * arguments or a handle of the wrong type still compile.
	 */
	public static final native void ControllerParamVector_push_back(
			long jarg1, long jarg2);

	public static final native int ControllerParamVector_size(
			long jarg1);

	public static final native void ControllerParamVector_clear(
			long jarg1);

	public static final native long ControllerParamVector_createIter(
			long jarg1);

	/**
	 * The ConfigParam iterator and vector calls mirror the ControllerParam ones one for one, with
	 * the same hasNext-then-next loop and the same explicit delete calls.
	 */
	public static final native long ConfigParamIter_next(
			long jarg1);

	public static final native boolean ConfigParamIter_hasNext(
			long jarg1);

	public static final native void delete_ConfigParamIter(
			long jarg1);

	public static final native long new_ConfigParamVector();

	public static final native void delete_ConfigParamVector(
			long jarg1);

	public static final native void ConfigParamVector_push_back(
			long jarg1, long jarg2);

	public static final native int ConfigParamVector_size(
			long jarg1);

	public static final native void ConfigParamVector_clear(
			long jarg1);

	public static final native long ConfigParamVector_createIter(
			long jarg1);

	public static final native String ParamInfo_getClassType(
			long jarg1);

	public static final native void ParamInfo_setClassType(
			long jarg1, String jarg2);

	/**
	 * IOVoltage travels as a String rather than a number, so any arithmetic on it needs parsing on
	 * the Java side first.
	 */
	public static final native String ParamInfo_getIOVoltage(
			long jarg1);

	public static final native void ParamInfo_setIOVoltage(
			long jarg1, String jarg2);

	public static final native boolean ParamInfo_isCoregen(
			long jarg1);

	public static final native void ParamInfo_setCoregenFlag(
			long jarg1, boolean jarg2);

	public static final native boolean ParamInfo_isRefDesign(
			long jarg1);

	public static final native void ParamInfo_setRefDesignFlag(
			long jarg1, boolean jarg2);

	public static final native boolean ParamInfo_isXilinxBoard(
			long jarg1);

	public static final native void ParamInfo_setXilinxBoardFlag(
			long jarg1, boolean jarg2);

	/**
	 * FPGA lists cross in both directions as long handles: the getter returns an address and the
	 * setter takes one as jarg2. These calls therefore never copy the list contents into Java.
	 */
	public static final native long ParamInfo_getConfigurableFPGAList(
			long jarg1);

	public static final native void ParamInfo_setConfigurableFPGAList(
			long jarg1, long jarg2);

	public static final native long ParamInfo_getCompatibleFPGAList(
			long jarg1);

	public static final native void ParamInfo_setCompatibleFPGAList(
			long jarg1, long jarg2);

	/**
	 * For each DefaultByte list, the setter takes the owning object in jarg1 and a list address in
	 * jarg2. The matching getter returns a long address for the same field.
	 */
	public static final native void set_DefaultByte_m_nDataByteList(
			long jarg1, long jarg2);

	public static final native long get_DefaultByte_m_nDataByteList(
			long jarg1);

	public static final native void set_DefaultByte_m_nAddressByteList(
			long jarg1, long jarg2);

	public static final native long get_DefaultByte_m_nAddressByteList(
			long jarg1);

	public static final native void set_DefaultByte_m_nDataWriteByteList(
			long jarg1, long jarg2);

	public static final native long get_DefaultByte_m_nDataWriteByteList(
			long jarg1);

	/**
	 * The controller number, time periods and device width cross as int. Most memory settings,
	 * including data width and rank, cross as String even where they hold numbers.
	 */
	public static final native int ControllerData_getCurrentControllerNo(
			long jarg1);

	public static final native void ControllerData_setCurrentControllerNo(
			long jarg1, int jarg2);

	public static final native int ControllerData_getTimePeriod(long jarg1);

	public static final native void ControllerData_setTimePeriod(long jarg1,
			int jarg2);

	public static final native int ControllerData_getPrjTimePeriod(long jarg1);

	public static final native void ControllerData_setPrjTimePeriod(long jarg1,
			int jarg2);

	public static final native int ControllerData_getDeviceWidth(long jarg1);

	public static final native void ControllerData_setDeviceWidth(long jarg1,
			int jarg2);

	public static final native String ControllerData_getMemoryName(long jarg1);

	public static final native void ControllerData_setMemoryName(long jarg1,
			String jarg2);

	public static final native String ControllerData_getClockType(long jarg1);

	public static final native void ControllerData_setClockType(long jarg1,
			String jarg2);

	public static final native String ControllerData_getMemoryType(long jarg1);

	public static final native void ControllerData_setMemoryType(long jarg1,
			String jarg2);

	public static final native String ControllerData_getMemoryPart(long jarg1);

	public static final native void ControllerData_setMemoryPart(long jarg1,
			String jarg2);

	public static final native String ControllerData_getMemoryModel(long jarg1);

	public static final native void ControllerData_setMemoryModel(long jarg1,
			String jarg2);

	public static final native String ControllerData_getMemoryIOPort(long jarg1);

	public static final native void ControllerData_setMemoryIOPort(long jarg1,
			String jarg2);

	public static final native String ControllerData_getRank(long jarg1);

	public static final native void ControllerData_setRank(long jarg1,
			String jarg2);

	public static final native String ControllerData_getModeRegisterExt(
			long jarg1);

	public static final native void ControllerData_setModeRegisterExt(
			long jarg1, String jarg2);

	public static final native String ControllerData_getDataWidth(long jarg1);

	public static final native void ControllerData_setDataWidth(long jarg1,
			String jarg2);

	public static final native String ControllerData_getDeepMemory(long jarg1);

	public static final native void ControllerData_setDeepMemory(long jarg1,
			String jarg2);

	public static final native String ControllerData_getECCValue(long jarg1);

	public static final native void ControllerData_setECCValue(long jarg1,
			String jarg2);

	/**
	 * Frequency is the only ControllerData value passed as a double.
	 */
	public static final native double ControllerData_getFrequency(long jarg1);

	public static final native void ControllerData_setFrequency(long jarg1,
			double jarg2);

	public static final native String ControllerData_getUserMemoryAddressMap(
			long jarg1);

	public static final native void ControllerData_setUserMemoryAddressMap(
			long jarg1, String jarg2);

	public static final native void ControllerData_setUIExtraClock(long jarg1,
			boolean jarg2);

	public static final native boolean ControllerData_getUIExtraClock(
			long jarg1);

	/**
	 * These getters return long handles. The type each one names matches the prefix of a group
	 * below (AxiParameters_, ModeRegisterWidget_, ModeRegisterWidget2_, ExtModeRegisterWidget_),
	 * and those groups take such a handle as jarg1.
	 */
	public static final native long ControllerData_getAllControllerParams(
			long jarg1);

	public static final native long ControllerData_getAxiParametersPtr(
			long jarg1);

	public static final native long ControllerData_getModeRegisterWidget(
			long jarg1);

	public static final native long ControllerData_getModeRegisterWidget2(
			long jarg1);

	public static final native long ControllerData_getExtModeRegisterWidget(
			long jarg1);

	/**
	 * initialiseFujiPinOut reports its outcome as a boolean, while setFujiPinOutInitialData
	 * returns nothing. getFujiPinOutPtr supplies the long that the FujiPinOut_ calls take as
	 * jarg1.
	 */
	public static final native boolean ControllerData_initialiseFujiPinOut(
			long jarg1);

	public static final native void ControllerData_setFujiPinOutInitialData(long jarg1);

	public static final native long ControllerData_getFujiPinOutPtr(long jarg1);

	/**
	 * Counts come in total and selected pairs for data, data-write and address, all as int. No
	 * call here returns the difference between them, so comparing the two is left to the caller.
	 */
	public static final native int ControllerData_getTotalDataCount(long jarg1);

	public static final native int ControllerData_getSelectedDataCount(long jarg1);

	public static final native int ControllerData_getTotalDataWriteCount(long jarg1);

	public static final native int ControllerData_getSelectedDataWriteCount(long jarg1);

	public static final native int ControllerData_getTotalAddressCount(long jarg1);

	public static final native int ControllerData_getSelectedAddressCount(long jarg1);

	/**
	 * Besides the object handle, this takes a String key. The set of accepted keys is fixed on the
	 * native side, not here.
	 */
	public static final native String ControllerData_getGuidanceInfoText(long jarg1, String jarg2);

	public static final native String ControllerData_getPackageGroup(long jarg1);

	public static final native String ControllerData_getDefaultBankString(long jarg1);

	/**
	 * The two String arguments sit on either side of the int. Java cannot catch them being
	 * swapped, since both have type String.
	 */
	public static final native void ControllerData_setSelectedByteForBank(long jarg1, String jarg2, int jarg3, String jarg4);

	/**
	 * This call and the validate and reset wrappers below take a second long handle and return a
	 * boolean. Their outcome has to be read from that return value, and Java does not fix the type
	 * of the second handle.
	 */
	public static final native boolean ControllerData_updatePinAssignmentInGUIMode(long jarg1, long jarg2);

	public static final native String ControllerData_getDetailsText(long jarg1);

	public static final native long ControllerData_getCustomMemList(long jarg1);

	/**
	 * Custom parts are looked up, tested and deleted by a String name. createCustomPartInfo takes
	 * no name, only the controller handle.
	 */
	public static final native long ControllerData_getCustomPartData(long jarg1, String jarg2);

	public static final native void ControllerData_createCustomPartInfo(long jarg1);

	public static final native void ControllerData_deleteCustomPart(long jarg1, String jarg2);

	public static final native boolean ControllerData_isCustomPart(long jarg1, String jarg2);

	public static final native boolean ControllerData_validateControllerOptionsOnNext(long jarg1);

	public static final native boolean ControllerData_validateOnClickingNext(long jarg1, long jarg2);

	public static final native boolean ControllerData_setDefaultSelectionsClickedWrapper(long jarg1, long jarg2);

	public static final native boolean ControllerData_resetBankSelectionClickedWrapper(long jarg1, long jarg2);

	/**
	 * The three address lists come back as handles. The selected row, bank and column values
	 * travel as Strings through their own getters and setters.
	 */
	public static final native long CustomPart_getRowsAddressList(long jarg1);

	public static final native long CustomPart_getBankAddressList(long jarg1);

	public static final native long CustomPart_getColumnAddressList(long jarg1);

	/**
	 * The timing parameter is looked up by a String name and returned as a handle. The setter
	 * takes both the name and the new value as Strings.
	 */
	public static final native long CustomPart_getMemPartTimingParam(long jarg1, String jarg2);

	/**
	 * This returns void, so nothing comes back to Java directly; the caller passes a receiving
	 * container as jarg2 and reads it afterwards. The same out-parameter shape recurs in the void
	 * get...Params and get...ConfigParams calls below.
	 */
	public static final native void CustomPart_getTimingParamsList(long jarg1, long jarg2);

	public static final native void CustomPart_setMemPartTimingParam(long jarg1, String jarg2, String jarg3);

	public static final native String CustomPart_getSelectedRowVal(long jarg1);

	public static final native String CustomPart_getSelectedBankVal(long jarg1);

	public static final native String CustomPart_getSelectedColVal(long jarg1);

	public static final native void CustomPart_setSelectedRowVal(long jarg1, String jarg2);

	public static final native void CustomPart_setSelectedBankVal(long jarg1, String jarg2);

	public static final native void CustomPart_setSelectedColVal(long jarg1, String jarg2);

	public static final native String CustomPart_getCustomPartName(long jarg1);

	public static final native String CustomPart_getBaseMemPart(long jarg1);

	public static final native void CustomPart_setCustomPartName(long jarg1, String jarg2);

	/**
	 * All six values, including minimum, maximum and default, are Strings, so a range check on a
	 * user entry must parse them first.
	 */
	public static final native String MemoryTimingParam_getMinVal(long jarg1);

	public static final native String MemoryTimingParam_getMaxVal(long jarg1);

	public static final native String MemoryTimingParam_getRange(long jarg1);

	public static final native String MemoryTimingParam_getUnitMap(long jarg1);

	public static final native String MemoryTimingParam_getDescription(long jarg1);

	public static final native String MemoryTimingParam_getDefVal(long jarg1);

	public static final native void AxiParameters_addParameters(long jarg1);

	/**
	 * Both arguments are Strings, so numeric settings travel as text. FPGAOptions_update,
	 * ControllerParam_update, the mode-register widget update calls and
	 * CustomPart_setMemPartTimingParam share this (long, String, String) shape.
	 */
	public static final native void AxiParameters_update(long jarg1, String jarg2, String jarg3);

	public static final native void AxiParameters_updateParameters(long jarg1);

	public static final native void AxiParameters_getAllConfigParams(long jarg1, long jarg2);

	/**
	 * Banks are named by String here, and the call returns a handle whose type matches the
	 * BankInfo_ calls' jarg1.
	 */
	public static final native long FujiPinOut_getBankInfoByBankNo(long jarg1, String jarg2);

	/**
	 * The validate calls return boolean and mix Strings, ints and extra handles. getInvalidBank
	 * returns a bank as String and getInvalidByte a byte as int, the same types used to name banks
	 * and bytes elsewhere in this interface.
	 */
	public static final native boolean FujiPinOut_validateBankPreAssignment(long jarg1, String jarg2, int jarg3, long jarg4);

	public static final native boolean FujiPinOut_validateBankPostAssignment(long jarg1, String jarg2, String jarg3, long jarg4, long jarg5);

	public static final native boolean FujiPinOut_validateBankSelectonFuji(long jarg1, String jarg2, String jarg3, int jarg4, long jarg5);

	public static final native boolean FujiPinOut_checkVCCAuxRegion(long jarg1, String jarg2, long jarg3);

	public static final native void FujiPinOut_updateBankSelectionStructList(long jarg1, boolean jarg2, long jarg3, long jarg4, boolean jarg5);

	public static final native long FujiPinOut_getDynamicComboUsageListMap(long jarg1);

	/**
	 * This takes six arguments of four types: a handle, a boolean, a handle, a String, an int and
	 * a handle. Java checks only the types, so swapping jarg3 and jarg6 goes unnoticed.
	 */
	public static final native long FujiPinOut_getDynamicComboUsageListPerByteBySelectedValue(long jarg1, boolean jarg2, long jarg3, String jarg4, int jarg5, long jarg6);

	public static final native long FujiPinOut_getUsageListInByte(long jarg1, String jarg2, int jarg3);

	public static final native String FujiPinOut_getInvalidBank(long jarg1);

	public static final native int FujiPinOut_getInvalidByte(long jarg1);

	public static final native String BankInfo_getBankNumber(long jarg1);

	public static final native void BankInfo_setBankNumber(long jarg1, String jarg2);

	/**
	 * The pin count is a String, not an int.
	 */
	public static final native String BankInfo_getNoOfPins(long jarg1);

	public static final native void BankInfo_setNoOfPins(long jarg1, String jarg2);

	/**
	 * Selected values are kept per byte. The setter takes the value and then an int byte index,
	 * while the getter takes only the index.
	 */
	public static final native void BankInfo_setSelectedValueOnByte(long jarg1, String jarg2, int jarg3);

	public static final native String BankInfo_getSelectedValueOnByte(long jarg1, int jarg2);

	public static final native boolean BankInfo_isBankAvailable(long jarg1);

	public static final native boolean BankInfo_isSelected(long jarg1);

	public static final native String BankInfo_getIOGroup(long jarg1);

	public static final native String BankInfo_getSLRGroup(long jarg1);

	public static final native String BankInfo_getVCCAUXRegion(long jarg1);

	public static final native String BankInfo_getToolTip(long jarg1);

	public static final native void FPGAOptions_getFpgaOptionsParams(long jarg1, long jarg2);

	public static final native void FPGAOptions_getExtendedFpgaOptionsParams(long jarg1, long jarg2);

	/**
	 * Options are found by a String keyword and returned as handles. The two list calls above fill
	 * a caller-supplied container passed as jarg2.
	 */
	public static final native long FPGAOptions_getFPGAOptionParamByKeyword(long jarg1, String jarg2);

	public static final native long FPGAOptions_getExtFPGAOptionParamByKeyword(long jarg1, String jarg2);

	public static final native void FPGAOptions_update(long jarg1, String jarg2, String jarg3);

	public static final native void FPGAOptions_updateVisibility(long jarg1);

	/**
	 * These codes are fetched from native code at run time, so they are not Java constants. They
	 * cannot serve as switch case labels, and a type int has to be tested against them with == or
	 * if-chains.
	 */
	public static final native int get_ControllerParam_INVALID_PARAM_TYPE();

	public static final native int get_ControllerParam_CLOCKING_TYPE();

	public static final native int get_ControllerParam_FREQUENCY();

	public static final native int get_ControllerParam_MEMORY_TYPE();

	public static final native int get_ControllerParam_MEMORY_PART();

	public static final native int get_ControllerParam_DATA_WIDTH();

	public static final native int get_ControllerParam_DEEP_MEMORY();

	public static final native int get_ControllerParam_ECC();

	public static final native int get_ControllerParam_DATA_MASK();

	public static final native int get_ControllerParam_CCIO_CHECK();

	public static final native int get_ControllerParam_LATENCY_PARAM();

	public static final native int get_ControllerParam_MODE_REGISTERS();

	public static final native int get_ControllerParam_EXT_MODE_REGISTERS();

	public static final native int get_ControllerParam_BANK_SELECTION();

	public static final native int get_ControllerParam_PIN_SELECTION();

	public static final native int get_ControllerParam_WASSO();

	public static final native int ControllerParam_getParamType(long jarg1);

	public static final native String ControllerParam_getDisplayName(long jarg1);

	public static final native void ControllerParam_getAllConfigParams(long jarg1, long jarg2);

	public static final native void ControllerParam_update(long jarg1, String jarg2, String jarg3);

	/**
	 * These Param types expose warning, info or error text as Strings, and their part or width
	 * lists as long handles.
	 */
	public static final native String FrequencyParam_getWarningLabel(long jarg1);

	public static final native String FrequencyParam_getWarningLabel2(long jarg1);

	public static final native long MemoryPartParam_getWarningIconParts(long jarg1);

	public static final native long MemoryPartParam_getObsoleteParts(long jarg1);

	public static final native String MemoryPartParam_getWarningLabel(long jarg1);

	public static final native String MemoryPartParam_getInfoLabel(long jarg1);

	public static final native String MemoryTypeParam_getWarningLabel(long jarg1);

	public static final native long MemoryTypeParam_getWarningParts(long jarg1);

	public static final native long DataWidthParam_getWarningDataWidths(long jarg1);

	public static final native String DataWidthParam_getWarningLabel(long jarg1);

	public static final native String DataWidthParam_getErrorLabel(long jarg1);

	/**
	 * Like the ControllerParam codes, these data-type codes exist only at run time, so they cannot
	 * be case labels either.
	 */
	public static final native int get_STRING();

	public static final native int get_INT();

	public static final native int get_FLOAT();

	public static final native int get_BOOL();

	public static final native int get_INVALID_DATA();

	public static final native String ConfigParam_getName(long jarg1);

	public static final native void ConfigParam_setDisplayName(long jarg1, String jarg2);

	public static final native String ConfigParam_getDisplayName(long jarg1);

	public static final native void ConfigParam_setVisible(long jarg1, boolean jarg2);

	public static final native boolean ConfigParam_isVisible(long jarg1);

	public static final native void ConfigParam_setEnabled(long jarg1, boolean jarg2);

	public static final native boolean ConfigParam_isEnabled(long jarg1);

	/**
	 * hasRange is a separate boolean query. getRange and setRange pass the range as a handle,
	 * while minimum and maximum are plain ints with their own getters and setters.
	 */
	public static final native long ConfigParam_getRange(long jarg1);

	public static final native boolean ConfigParam_hasRange(long jarg1);

	public static final native void ConfigParam_setRange(long jarg1, long jarg2);

	public static final native int ConfigParam_getMinimum(long jarg1);

	public static final native void ConfigParam_setMinimum(long jarg1, int jarg2);

	public static final native int ConfigParam_getMaximum(long jarg1);

	public static final native void ConfigParam_setMaximum(long jarg1, int jarg2);

	/**
	 * The value always crosses as a String, whatever code getParamDataType returns. getValuesSize
	 * returns an int count.
	 */
	public static final native String ConfigParam_getValue(long jarg1);

	public static final native void ConfigParam_setValue(long jarg1, String jarg2);

	public static final native int ConfigParam_getValuesSize(long jarg1);

	public static final native int ConfigParam_getParamDataType(long jarg1);

	public static final native String ConfigParam_getDescription(long jarg1);

	public static final native String ConfigParam_getDetailedNotes(long jarg1);

	public static final native void ModeRegisterWidget_getAllConfigParams(long jarg1, long jarg2);

	public static final native void ModeRegisterWidget_getExtraClockParams(long jarg1, long jarg2);

	public static final native void ModeRegisterWidget_getExtraClockSuffixLabel(long jarg1, long jarg2);

	public static final native String ModeRegisterWidget_getClkDescriptionText(long jarg1);

	/**
	 * Looks up one parameter by String name and returns it as a handle. getDiplaySequence returns
	 * the ordering as a single handle.
	 */
	public static final native long ModeRegisterWidget_getConfigParam(long jarg1,String jarg2);

	public static final native long ModeRegisterWidget_getDiplaySequence(long jarg1);

	public static final native void ModeRegisterWidget_update(long jarg1, String jarg2, String jarg3);

	public static final native void ModeRegisterWidget_updateClockParam(long jarg1, String jarg2, String jarg3);

	public static final native long ModeRegisterWidget2_getConfigParam(long jarg1, String jarg2);

	public static final native long ModeRegisterWidget2_getDiplaySequence(long jarg1);

	public static final native void ModeRegisterWidget2_getAllConfigParams(long jarg1, long jarg2);

	public static final native void ModeRegisterWidget2_update(long jarg1, String jarg2, String jarg3);

	public static final native long ExtModeRegisterWidget_getConfigParam(long jarg1, String jarg2);

	public static final native long ExtModeRegisterWidget_getDiplaySequence(long jarg1);

	public static final native void ExtModeRegisterWidget_getAllConfigParams(long jarg1, long jarg2);

	public static final native void ExtModeRegisterWidget_update(long jarg1, String jarg2, String jarg3);

	/**
	 * The controller field is an int, and every other pin field is a String.
	 */
	public static final native long new_UcfPinInfo();

	public static final native void UcfPinInfo_setPinLocation(long jarg1, String jarg2);

	public static final native void UcfPinInfo_setSignalName(long jarg1, String jarg2);

	public static final native void UcfPinInfo_setIOStandard(long jarg1, String jarg2);

	public static final native void UcfPinInfo_setController(long jarg1, int jarg2);

	public static final native void UcfPinInfo_setVCCAUXPd(long jarg1, String jarg2);

	public static final native void UcfPinInfo_setIntermConstraint(long jarg1, String jarg2);

	public static final native void UcfPinInfo_setSlewRate(long jarg1, String jarg2);

	public static final native String UcfPinInfo_getPinLocation(long jarg1);

	public static final native String UcfPinInfo_getSignalName(long jarg1);

	public static final native String UcfPinInfo_getIOStandard(long jarg1);

	public static final native int UcfPinInfo_getController(long jarg1);

	public static final native String UcfPinInfo_getVCCAUXPd(long jarg1);

	public static final native String UcfPinInfo_getIntermConstraint(long jarg1);

	public static final native String UcfPinInfo_getSlewRate(long jarg1);

	/**
	 * File names go in as Strings. setFpgaData and runVerify return a boolean, but loadProvidedUCF
	 * and setUcfDataOnController return nothing, so their outcome is not visible from a return
	 * value.
	 */
	public static final native void loaducf_setPrjFileName(long jarg1, String jarg2);

	public static final native void loaducf_setUCFFileName(long jarg1, String jarg2);

	public static final native String loaducf_getUCFFileName(long jarg1);

	public static final native void loaducf_clearUcfPinInfoFromMap(long jarg1, String jarg2);

	public static final native void loaducf_clearSystemPinsInfoMap(long jarg1);

	/**
	 * Pin records are created, fetched and cleared by a String key. setInfoOnUcfPin takes three
	 * Strings after the handle, and Java cannot catch them being given in the wrong order.
	 */
	public static final native void loaducf_createUcfPinInfo(long jarg1, String jarg2, String jarg3);

	public static final native long loaducf_getUcfPinInfo(long jarg1, String jarg2);

	public static final native void loaducf_setInfoOnUcfPin(long jarg1, String jarg2, String jarg3, String jarg4);

	public static final native void loaducf_setUcfDataOnController(long jarg1);

	public static final native boolean loaducf_runVerify(long jarg1);

	public static final native boolean loaducf_setFpgaData(long jarg1);

	public static final native void loaducf_loadProvidedUCF(long jarg1);

	public static final native void loaducf_dumpXDCInfo(long jarg1, String jarg2);

	/**
	 * Log messages come back as a handle rather than Java strings. clearLogMessages takes only the
	 * loader handle.
	 */
	public static final native long loaducf_getLogMessages(long jarg1);

	public static final native void loaducf_clearLogMessages(long jarg1);

	/**
	 * Bank, pin, byte and signal lists come back as handles. Bank and byte numbers for a pin come
	 * back as Strings.
	 */
	public static final native long pinSelectionBackend_getCompleteBankList(long jarg1);

	public static final native long pinSelectionBackend_getCompletePinList(long jarg1, String jarg2);

	public static final native long pinSelectionBackend_getCompleteByteList(long jarg1, String jarg2, String jarg3);

	public static final native long pinSelectionBackend_getPinlistofBank(long jarg1, String jarg2, String jarg3);

	public static final native String pinSelectionBackend_getBankNofromPin(long jarg1, String jarg2);

	/**
	 * Unlike the neighbouring lookups, this one takes an int byte before its two Strings.
	 */
	public static final native long pinSelectionBackend_getPinlistofByte(long jarg1, int jarg2, String jarg3, String jarg4);

	public static final native long pinSelectionBackend_getTotalSignalList(long jarg1);

	public static final native String pinSelectionBackend_getByteNoFromPin(long jarg1, String jarg2);
}
