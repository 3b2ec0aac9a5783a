/*
 * Declares static native entry points for a native Mig7SeriesDataMgr object, a DesignGeneration
 * object and GuiData records; every method takes a long handle to the native object it acts on as
 * its first argument. No Java state is kept, so each call goes straight into native code and the
 * caller must hold and pass the right handle. Lists, controller data, FPGA data and helper objects
 * also cross the boundary only as long handles, which the caller wraps or passes back into other
 * methods here.
 */
package ui.data.mig7series;

public class mig7enginei {

    public final static native void delete_Mig7SeriesDataMgr (long dataP);
    public final static native void Mig7SeriesDataMgr_generate (long dataP);
    public final static native String Mig7SeriesDataMgr_getDeviceName (long dataP);
    public final static native String Mig7SeriesDataMgr_getDeviceFamily (long dataP);
    public final static native String Mig7SeriesDataMgr_getPackage (long dataP);
    public final static native String Mig7SeriesDataMgr_getSynthesisLanguage (long dataP);
    public final static native String Mig7SeriesDataMgr_getPartName (long dataP);
    public final static native String Mig7SeriesDataMgr_getOutputDirectory (long dataP);
    public final static native String Mig7SeriesDataMgr_getFPGAType (long dataP);
    public final static native String Mig7SeriesDataMgr_getQFPGAType (long dataP);
    public final static native String Mig7SeriesDataMgr_getSpeedGrade (long dataP);
    public final static native String Mig7SeriesDataMgr_getFPGAConfiguration (long dataP);

    /**
     * Returns a plain int code; the meaning of its values is not defined anywhere in this class.
     */
    public final static native int Mig7SeriesDataMgr_getMigIPFlow (long dataP);

    public final static native boolean Mig7SeriesDataMgr_isIPIMode (long dataP);

    public final static native String Mig7SeriesDataMgr_getComponentName (long dataP);
    /**
     * Pairs with getComponentName; the String goes to native code as is, with no null or empty
     * check on this side.
     */
    public final static native void Mig7SeriesDataMgr_setComponentName (long dataP, String componentName);

    public final static native boolean Mig7SeriesDataMgr_isComponentStatus (long dataP);
    public final static native boolean Mig7SeriesDataMgr_isSelectedPartSupported (long dataP);
    public final static native int Mig7SeriesDataMgr_getSelectedNoOfControllers (long dataP);
    /**
     * The count is passed unchecked; getControllerData and loadControllerForPinSelection likewise
     * take a plain int controller number with no bounds check on the Java side.
     */
    public final static native void Mig7SeriesDataMgr_setSelectedNoOfControllers (long dataP, int numControllers);
    /**
     * From here on, list-valued results come back as long handles rather than Java collections, so
     * a caller has to wrap them or hand them back to another native call such as
     * setSelectedFPGAList.
     */
    public final static native long Mig7SeriesDataMgr_getMemoryList (long dataP);
    public final static native long Mig7SeriesDataMgr_getListOfCompatibleFPGA (long dataP);
    public final static native long Mig7SeriesDataMgr_getListOfConfigureFPGA (long dataP);
    /**
     * Takes the list as a long handle, the same form that getSelectedFPGAList and the other list
     * getters return.
     */
    public final static native void Mig7SeriesDataMgr_setSelectedFPGAList (long dataP, long List);
    public final static native long Mig7SeriesDataMgr_getSelectedFPGAList (long dataP);
    public final static native void Mig7SeriesDataMgr_setMemoryNameList (long dataP, long List);
    public final static native long Mig7SeriesDataMgr_getListOfAllSelectedMemoryNames (long dataP);
    public final static native void Mig7SeriesDataMgr_createControllersBasedOnMemory (long dataP, long List);
    public final static native long Mig7SeriesDataMgr_getControllerData (long dataP, int controllerNum);
    public final static native long Mig7SeriesDataMgr_getGuiDataObjByObjectName (long dataP, String objectName);
    public final static native void Mig7SeriesDataMgr_createFPGAOptions (long dataP);
    public final static native long Mig7SeriesDataMgr_getFPGAOptions (long dataP);
    public final static native void Mig7SeriesDataMgr_createFPGAData (long dataP);
    public final static native long Mig7SeriesDataMgr_getFPGAData (long dataP);
    /**
     * Returns nothing, so results can only reach the caller through native state such as the list
     * behind m_list; the controller number arrives here as a String, unlike the int taken by
     * getControllerData.
     */
    public final static native void Mig7SeriesDataMgr_getSignalsWrapper (long dataP, String strControllerNum, long m_list);
    public final static native boolean Mig7SeriesDataMgr_getPinsWrapper (long dataP, String strBankName, String strByteGroupBank, long svPinName);
    /**
     * Takes two separate handles, vlstFreeBanks and lstFreePins, and returns nothing, so any banks
     * and pins it finds can only come back through them or through native state.
     */
    public final static native void Mig7SeriesDataMgr_getFreeBanksAndPinsWrapper (long dataP, String caller, String m_sBankName, String m_sPinName, long vlstFreeBanks, long lstFreePins);
    public final static native void Mig7SeriesDataMgr_buildSystemPinsGuiOnly (long dataP);
    public final static native void Mig7SeriesDataMgr_updateSystemPins (long dataP, String pinName, String pinValue, String bankNo, String typeAndBitName);
    public final static native String Mig7SeriesDataMgr_getSystemPinValue (long dataP, String caller, String m_sBit);
    /**
     * Takes an errorList handle and also returns a String, so a caller may need to check both
     * outputs.
     */
    public final static native String Mig7SeriesDataMgr_validateSystemPins (long dataP, long errorList);
    public final static native void Mig7SeriesDataMgr_assignSystemPins (long dataP);
    public final static native String Mig7SeriesDataMgr_getSystemClockType (long dataP);
    public final static native String Mig7SeriesDataMgr_getReferenceClockType (long dataP);
    public final static native String Mig7SeriesDataMgr_createSummaryInfoWrapper (long dataP);
    public final static native String Mig7SeriesDataMgr_getPCBInfo (long dataP);
    public final static native String Mig7SeriesDataMgr_getMicronModelLicense (long dataP);
    public final static native String Mig7SeriesDataMgr_getDesignNotes (long dataP);
    public final static native void Mig7SeriesDataMgr_updateBasedonControllerData (long dataP);
    public final static native long Mig7SeriesDataMgr_getUncommonBankList (long dataP);
    public final static native String Mig7SeriesDataMgr_getMigIPDataPath (long dataP);
    public final static native boolean Mig7SeriesDataMgr_isBankSelection (long dataP);
    public final static native void Mig7SeriesDataMgr_setIsBankSelection (long dataP, boolean state);
    public final static native void Mig7SeriesDataMgr_setIsLicenseAgreement (long dataP, boolean flag);
    public final static native boolean Mig7SeriesDataMgr_isVccAuxApplicable (long dataP);
    public final static native boolean Mig7SeriesDataMgr_isSLRApplicable (long dataP);
    /**
     * As with getSignalsWrapper, there is no return value; output can only come back through the
     * supplied m_list handle or native state.
     */
    public final static native void Mig7SeriesDataMgr_getSequenceList (long dataP, long m_list);
    public final static native void Mig7SeriesDataMgr_getBankListBySequenceNo (long dataP, String strSeqence, long m_list_Banks, boolean fetchIOStd);
    /**
     * Takes the bank and the byte group both by name and by number; the boolean result and the
     * errorList handle are separate outputs.
     */
    public final static native boolean Mig7SeriesDataMgr_validateBankSelection (long dataP, String srtBankName, int bankNumber, String strGroupRefName, int nByteGroupNumberString, long errorList);
    public final static native String Mig7SeriesDataMgr_getInterfaceName (long dataP);
    public final static native void Mig7SeriesDataMgr_setInterfaceName (long dataP, String value);
    public final static native String Mig7SeriesDataMgr_getOutFileName (long dataP);
    /**
     * A loadProjectFile with the same String argument and boolean result is also declared for
     * DesignGeneration below; each acts only on the handle it is given.
     */
    public final static native boolean Mig7SeriesDataMgr_loadProjectFile (long dataP, String fileName);
    public final static native long Mig7SeriesDataMgr_getVerifyUcfObj (long dataP);
    public final static native long Mig7SeriesDataMgr_getPinSelectionBackendObject (long dataP);

    public final static native void Mig7SeriesDataMgr_loadControllerForPinSelection (long dataP, int controllerNum);
    public final static native void Mig7SeriesDataMgr_setGenUpdateDesignButton (long dataP, boolean currentState);
    public final static native boolean Mig7SeriesDataMgr_getGenUpdateDesignButton (long dataP);

    /**
     * Both String arguments are named only arg1 and arg2, so their roles are not spelled out here.
     */
    public final static native void Mig7SeriesDataMgr_copyXmlFile (long dataP, String arg1, String arg2);
    
    
    /**
     * Returns a fresh long handle for a DesignGeneration object, built from the handle passed in.
     */
    public final static native long new_DesignGeneration (long dataP);
    public final static native void DesignGeneration_Generate (long dataP);
    public final static native boolean DesignGeneration_loadProjectFile (long dataP, String fileName);

    /**
     * Each of the four String fields of a GuiData record (display name, detailed help, tooltip,
     * help link) has a set and get pair that takes the record's handle as arg0.
     */
    public final static native void set_GuiData_m_displayName (long arg0, String arg1);
    public final static native String get_GuiData_m_displayName (long arg0);
    public final static native void set_GuiData_m_detailedHelp (long arg0, String arg1);
    public final static native String get_GuiData_m_detailedHelp (long arg0);
    public final static native void set_GuiData_m_tooltip (long arg0, String arg1);
    public final static native String get_GuiData_m_tooltip (long arg0);
    public final static native void set_GuiData_m_helpLink (long arg0, String arg1);
    public final static native String get_GuiData_m_helpLink (long arg0);

}
