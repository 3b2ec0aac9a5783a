/*
 * Exposes a native memory-interface data manager to Java: each public method other than delete
 * forwards this object's handle, plus its arguments, to one mig7enginei native call and returns
 * the result directly or wrapped. Getters that return a single object, such as ControllerData or
 * GuiData, turn a 0 handle into null, while vector getters wrap whatever handle comes back. Vector
 * arguments are converted with getCPtr, so a null vector reaches native code as 0. The Java object
 * owns its native counterpart only when it is built with cMemoryOwn true, and in that case delete
 * or finalize releases it once.
 */
package ui.data.mig7series;

public class Mig7SeriesDataMgr {
	/**
	 * Handle to the native manager; it is 0 after delete, and every forwarding method passes it on
	 * as it is, even when it is 0.
	 */
	private transient long swigCPtr;
	/**
	 * True when this wrapper must free the native object; it is cleared before the native delete,
	 * so a repeated delete or a later finalize does not free the object a second time.
	 */
	protected transient boolean swigCMemOwn;

	  /**
	   * Protected, so instances come only from this package or from subclasses; cMemoryOwn decides
	   * whether delete frees native memory.
	   */
	  protected Mig7SeriesDataMgr(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	 
	  protected static long getCPtr(Mig7SeriesDataMgr obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	 
	  /**
	   * Lets the garbage collector release an owned native object that was never deleted
	   * explicitly; after an explicit delete the handle is 0, so this does nothing.
	   */
	  @Override
	  protected void finalize() {
	    delete();
	  }
	 
	  /**
	   * Synchronized, so a delete and a finalize running at once cannot both see a nonzero handle;
	   * the native destructor runs only when the object is owned, and the handle is zeroed either
	   * way.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        mig7enginei.delete_Mig7SeriesDataMgr(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	 
	  // Task : Actual generation of all the output files
		 public void generate() {
		    mig7enginei.Mig7SeriesDataMgr_generate(swigCPtr);
		  }
		 
		 /**
		  * String getters read the value from native code on every call; nothing is cached in
		  * Java, so a later setter or generate step is reflected at once.
		  */
		 public String getDeviceName() {
		    return mig7enginei.Mig7SeriesDataMgr_getDeviceName(swigCPtr);
		  }
		 
		 public String getDeviceFamily() {
		    return mig7enginei.Mig7SeriesDataMgr_getDeviceFamily(swigCPtr);
		  }
		 
		 public String getPackage() {
		    return mig7enginei.Mig7SeriesDataMgr_getPackage(swigCPtr);
		  }
		 
		 public String getSynthesisLanguage() {
		    return mig7enginei.Mig7SeriesDataMgr_getSynthesisLanguage(swigCPtr);
		  }
		 
		 public String getPartName() {
		    return mig7enginei.Mig7SeriesDataMgr_getPartName(swigCPtr);
		  }
		 
		 public String getOutputDirectory() {
		    return mig7enginei.Mig7SeriesDataMgr_getOutputDirectory(swigCPtr);
		  }
		 
		 public String getFPGAType() {
		    return mig7enginei.Mig7SeriesDataMgr_getFPGAType(swigCPtr);
		  }
		 
		 public String getQFPGAType() {
		    return mig7enginei.Mig7SeriesDataMgr_getQFPGAType(swigCPtr);
		  }
		 
		 public String getSpeedGrade() {
		    return mig7enginei.Mig7SeriesDataMgr_getSpeedGrade(swigCPtr);
		  }
		 
		 public String getFPGAConfiguration() {
		    return mig7enginei.Mig7SeriesDataMgr_getFPGAConfiguration(swigCPtr);
		  }
		 
		 /**
		  * Returns the native int unchanged; Java gives it no meaning of its own.
		  */
		 public int getMigIPFlow() {
		    return mig7enginei.Mig7SeriesDataMgr_getMigIPFlow(swigCPtr);
		  }
		 
		 /**
		  * Boolean queries also read live native state on each call.
		  */
		 public boolean isIPIMode() {
		    return mig7enginei.Mig7SeriesDataMgr_isIPIMode(swigCPtr);
		  }
		 
		 public String getComponentName() {
		    return mig7enginei.Mig7SeriesDataMgr_getComponentName(swigCPtr);
		  }

		 public void setComponentName(String compName) {
		    mig7enginei.Mig7SeriesDataMgr_setComponentName(swigCPtr, compName);
		  }
		 
		 public boolean isComponentStatus() {
		    return mig7enginei.Mig7SeriesDataMgr_isComponentStatus(swigCPtr);
		  }
		 
		 public boolean isSelectedPartSupported() {
		    return mig7enginei.Mig7SeriesDataMgr_isSelectedPartSupported(swigCPtr);
		  }
		 
		 public int getSelectedNoOfControllers() {
		    return mig7enginei.Mig7SeriesDataMgr_getSelectedNoOfControllers(swigCPtr);
		  }
		 
		 /**
		  * The count goes to native code without any Java range check, and
		  * getSelectedNoOfControllers reads it back from there.
		  */
		 public void setSelectedNoOfControllers(int noOfCtrls) {
		    mig7enginei.Mig7SeriesDataMgr_setSelectedNoOfControllers(swigCPtr, noOfCtrls);
		  }
		 
		 /**
		  * getMemoryList is the only HSTStringVector getter that passes true, but that class
		  * ignores the flag and has no delete, so no vector returned here is freed from Java.
		  */
		 public SWIGTYPE_p_HSTStringVector getMemoryList() {
		    return new SWIGTYPE_p_HSTStringVector(mig7enginei.Mig7SeriesDataMgr_getMemoryList(swigCPtr), true);
		  }
		 
		 /**
		  * These getters wrap the returned handle without a 0 check, so an empty native result
		  * gives a wrapper that holds 0 rather than null.
		  */
		 public SWIGTYPE_p_HSTStringVector getListOfCompatibleFPGA() {
		    return new SWIGTYPE_p_HSTStringVector(mig7enginei.Mig7SeriesDataMgr_getListOfCompatibleFPGA(swigCPtr), false);
		  }
		 
		 public SWIGTYPE_p_HSTStringVector getListOfConfigureFPGA() {
		    return new SWIGTYPE_p_HSTStringVector(mig7enginei.Mig7SeriesDataMgr_getListOfConfigureFPGA(swigCPtr), false);
		  }
		 
		 /**
		  * Only the vector's handle is passed; a null vector becomes 0 through getCPtr.
		  */
		 public void setSelectedFPGAList(SWIGTYPE_p_HSTStringVector selectedFPGAList) {
		    mig7enginei.Mig7SeriesDataMgr_setSelectedFPGAList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(selectedFPGAList));
		  }
		 
		 public SWIGTYPE_p_HSTStringVector getSelectedFPGAList() {
		    return new SWIGTYPE_p_HSTStringVector(mig7enginei.Mig7SeriesDataMgr_getSelectedFPGAList(swigCPtr), false);
		  }
		 
		 public void setMemoryNameList(SWIGTYPE_p_HSTStringVector memoryNameList) {
		    mig7enginei.Mig7SeriesDataMgr_setMemoryNameList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(memoryNameList));
		  }
		 
		 public SWIGTYPE_p_HSTStringVector getListOfAllSelectedMemoryNames() {
		    return new SWIGTYPE_p_HSTStringVector(mig7enginei.Mig7SeriesDataMgr_getListOfAllSelectedMemoryNames(swigCPtr), false);
		  }
		 
		 public void createControllersBasedOnMemory(SWIGTYPE_p_HSTStringVector selMemoryNames) {
		    mig7enginei.Mig7SeriesDataMgr_createControllersBasedOnMemory(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(selMemoryNames));
		  }
		 
		 /**
		  * ctrl goes to native code with no range check in Java; a 0 handle comes back as null, so
		  * callers must check before use, and the wrapper is built with ownership false.
		  */
		 public SWIGTYPE_p_ControllerData getControllerData(int ctrl) {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getControllerData(swigCPtr, ctrl);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_ControllerData(cPtr, false);
		  }
		 
		 /**
		  * A 0 handle from the lookup becomes null; the GuiData is built with ownership off, so
		  * its delete only clears the handle and never throws.
		  */
		 public GuiData getGuiDataObjByObjectName(String objectName) {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getGuiDataObjByObjectName(swigCPtr, objectName);
		    return (cPtr == 0) ? null : new GuiData(cPtr, false);
		  }
		 
            /**
             * Creation and lookup are split: createFPGAOptions returns nothing, and getFPGAOptions
             * gives null when the native side returns 0.
             */
            public void createFPGAOptions() {
		    mig7enginei.Mig7SeriesDataMgr_createFPGAOptions(swigCPtr);
		  }
		 
            public SWIGTYPE_p_FPGAOptions getFPGAOptions() {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getFPGAOptions(swigCPtr);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_FPGAOptions(cPtr, false);
		  }
		 
            public void createFPGAData() {
		    mig7enginei.Mig7SeriesDataMgr_createFPGAData(swigCPtr);
		  }
		 
            /**
             * Same split as the options pair: a 0 handle from native code becomes null.
             */
            public SWIGTYPE_p_FpgaData getFPGAData() {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getFPGAData(swigCPtr);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_FpgaData(cPtr, false);
		  }
		 
            /**
             * Returns void and takes the caller's vector handle, so any signal names can only come
             * back through sigList.
             */
            public void getSignalsWrapper(String group, SWIGTYPE_p_std__vectorT_std__string_t sigList) {
		    mig7enginei.Mig7SeriesDataMgr_getSignalsWrapper(swigCPtr, group, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(sigList));
		  }
		 
            /**
             * The boolean is the only status returned; as with signals, pins can only come back
             * through the vector that is passed in.
             */
            public boolean getPinsWrapper(String group, String bankStr, SWIGTYPE_p_std__vectorT_std__string_t pinList) {
		    return mig7enginei.Mig7SeriesDataMgr_getPinsWrapper(swigCPtr, group, bankStr, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(pinList));
		  }
		 
            /**
             * The two vectors, bankList and pins, are passed as separate handles in that order.
             */
            public void getFreeBanksAndPinsWrapper(String group, String signalName, String selectedBank, SWIGTYPE_p_std__vectorT_std__string_t bankList, SWIGTYPE_p_std__vectorT_std__string_t pins) {
		    mig7enginei.Mig7SeriesDataMgr_getFreeBanksAndPinsWrapper(swigCPtr, group, signalName, selectedBank, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(bankList), SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(pins));
		  }
		 
            public void buildSystemPinsGuiOnly() {
		    mig7enginei.Mig7SeriesDataMgr_buildSystemPinsGuiOnly(swigCPtr);
		  }
		 
            /**
             * All four values travel as strings; Java does not parse banksStr or pinStr.
             */
            public void updateSystemPins(String group, String sigName, String banksStr, String pinStr) {
		    mig7enginei.Mig7SeriesDataMgr_updateSystemPins(swigCPtr, group, sigName, banksStr, pinStr);
		  }
		 
            public String getSystemPinValue(String group, String signalName) {
		    return mig7enginei.Mig7SeriesDataMgr_getSystemPinValue(swigCPtr, group, signalName);
		  }
		 
            /**
             * Has both a String result and a reasons vector handle; Java itself puts nothing into
             * the vector.
             */
            public String validateSystemPins(SWIGTYPE_p_std__vectorT_std__string_t reasons) {
		    return mig7enginei.Mig7SeriesDataMgr_validateSystemPins(swigCPtr, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(reasons));
		  }
		 
            public void assignSystemPins() {
		    mig7enginei.Mig7SeriesDataMgr_assignSystemPins(swigCPtr);
		  }
		 
            public String getSystemClockType() {
		    return mig7enginei.Mig7SeriesDataMgr_getSystemClockType(swigCPtr);
		  }
		 
            public String getReferenceClockType() {
		    return mig7enginei.Mig7SeriesDataMgr_getReferenceClockType(swigCPtr);
		  }
		 
            public String createSummaryInfoWrapper() {
		    return mig7enginei.Mig7SeriesDataMgr_createSummaryInfoWrapper(swigCPtr);
		  }
		 
            public String getPCBInfo() {
		    return mig7enginei.Mig7SeriesDataMgr_getPCBInfo(swigCPtr);
		  }
		 
             public String getMicronModelLicense() {
		    return mig7enginei.Mig7SeriesDataMgr_getMicronModelLicense(swigCPtr);
		  }
		 
            public String getDesignNotes() {
		    return mig7enginei.Mig7SeriesDataMgr_getDesignNotes(swigCPtr);
		  }
		 
            public void updateBasedonControllerData() {
		    mig7enginei.Mig7SeriesDataMgr_updateBasedonControllerData(swigCPtr);
		  }
		 
            /**
             * Wraps the returned handle with no 0 check, like the other vector getters.
             */
            public SWIGTYPE_p_std__vectorT_std__string_t getUncommonBankList() {
		    return new SWIGTYPE_p_std__vectorT_std__string_t(mig7enginei.Mig7SeriesDataMgr_getUncommonBankList(swigCPtr), false);
		  }
		 
            public String getMigIPDataPath() {
		    return mig7enginei.Mig7SeriesDataMgr_getMigIPDataPath(swigCPtr);
		  }
		 
            public boolean isBankSelection() {
		    return mig7enginei.Mig7SeriesDataMgr_isBankSelection(swigCPtr);
		  }
		 
            public void setIsBankSelection(boolean flag) {
		    mig7enginei.Mig7SeriesDataMgr_setIsBankSelection(swigCPtr, flag);
		  }
		 
            public void setIsLicenseAgreement(boolean flag) {
		    mig7enginei.Mig7SeriesDataMgr_setIsLicenseAgreement(swigCPtr, flag);
		  }
		 
            public boolean isVccAuxApplicable() {
		    return mig7enginei.Mig7SeriesDataMgr_isVccAuxApplicable(swigCPtr);
		  }
		 
            public boolean isSLRApplicable() {
		    return mig7enginei.Mig7SeriesDataMgr_isSLRApplicable(swigCPtr);
		  }
		 
            public void getSequenceList(SWIGTYPE_p_std__vectorT_std__string_t seqList) {
		    mig7enginei.Mig7SeriesDataMgr_getSequenceList(swigCPtr, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(seqList));
		  }
		 
            /**
             * Java only forwards excludeNilBanks, so any effect it has takes place in native code.
             */
            public void getBankListBySequenceNo(String seq, SWIGTYPE_p_std__vectorT_std__string_t bankList, boolean excludeNilBanks) {
		    mig7enginei.Mig7SeriesDataMgr_getBankListBySequenceNo(swigCPtr, seq, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(bankList), excludeNilBanks);
		  }
		 
            /**
             * Java does no range check on currCtrlNum or byteNum; they reach native code as given,
             * together with the invalidReasons vector handle.
             */
            public boolean validateBankSelection(String memName, int currCtrlNum, String bankNum, int byteNum, SWIGTYPE_p_std__vectorT_std__string_t invalidReasons) {
		    return mig7enginei.Mig7SeriesDataMgr_validateBankSelection(swigCPtr, memName, currCtrlNum, bankNum, byteNum, SWIGTYPE_p_std__vectorT_std__string_t.getCPtr(invalidReasons));
		  }
		 
            public String getInterfaceName() {
		    return mig7enginei.Mig7SeriesDataMgr_getInterfaceName(swigCPtr);
		  }
		 
            public void setInterfaceName(String interfName) {
		    mig7enginei.Mig7SeriesDataMgr_setInterfaceName(swigCPtr, interfName);
		  }
		 
            public String getOutFileName() {
		    return mig7enginei.Mig7SeriesDataMgr_getOutFileName(swigCPtr);
		  }
		 
            public boolean loadProjectFile(String fileName) {
		    return mig7enginei.Mig7SeriesDataMgr_loadProjectFile(swigCPtr, fileName);
		  }
		 
            /**
             * Maps a 0 handle to null and wraps the result with ownership false, as the following
             * getter also does.
             */
            public SWIGTYPE_p_loaducf getVerifyUcfObj() {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getVerifyUcfObj(swigCPtr);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_loaducf(cPtr, false);
		  }
		 
            public SWIGTYPE_p_pinSelectionBackend getPinSelectionBackendObject() {
		    long cPtr = mig7enginei.Mig7SeriesDataMgr_getPinSelectionBackendObject(swigCPtr);
		    return (cPtr == 0) ? null : new SWIGTYPE_p_pinSelectionBackend(cPtr, false);
		  }
		 
            /**
             * ctrlNum is forwarded with no Java check.
             */
            public void loadControllerForPinSelection(int ctrlNum) {
		    mig7enginei.Mig7SeriesDataMgr_loadControllerForPinSelection(swigCPtr, ctrlNum);
		  }
		 
            public void setGenUpdateDesignButton(boolean flag) {
		    mig7enginei.Mig7SeriesDataMgr_setGenUpdateDesignButton(swigCPtr, flag);
		  }
		 
            public boolean getGenUpdateDesignButton() {
		    return mig7enginei.Mig7SeriesDataMgr_getGenUpdateDesignButton(swigCPtr);
		  }
		 
            /**
             * Both paths are passed as plain strings; Java checks neither file before the native
             * call.
             */
            public void copyXmlFile(String srcXmlFile, String destXmlFile) {
		    mig7enginei.Mig7SeriesDataMgr_copyXmlFile(swigCPtr, srcXmlFile, destXmlFile);
		  }
	}
