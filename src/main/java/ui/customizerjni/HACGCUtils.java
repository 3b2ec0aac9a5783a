/*
 * Static helpers that forward to native functions in HACGCJModelJNI for path, string and number
 * handling, board tabs and board parameter ranges, and comparing IP configurations. Wrapper
 * arguments are reduced to raw pointers with their getCPtr methods, usually passed together with
 * the Java object. Returned pointers are wrapped as owned or not owned, depending on the method.
 * The instance side holds a pointer but cannot free it, and since there is no finalize, nothing
 * calls delete implicitly.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPComponentInstance;
import ui.data.coregen.IPData;

public class HACGCUtils {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On an owning instance the first call clears the flag and throws before swigCPtr is reset, so
   * the pointer stays nonzero. A second call skips the owned branch and sets it to 0 without
   * throwing. A non-owning instance just sets the pointer to 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }


  public static String makeAbs(String p_fullIpDirPath, String p_srcPath) {
    return HACGCJModelJNI.HACGCUtils_makeAbs(p_fullIpDirPath, p_srcPath);
  }


  public static String getDirectorySeperator() {
    return HACGCJModelJNI.HACGCUtils_getDirectorySeperator();
  }


  /**
   * Only the int result comes back; p_fullStr is a Java String, so the caller's string itself is
   * not changed.
   */
  public static int replaceStringContents(String p_fullStr, String p_srcStr, String p_toBeReplacedStr) {
    return HACGCJModelJNI.HACGCUtils_replaceStringContents(p_fullStr, p_srcStr, p_toBeReplacedStr);
  }


  public static String getOSFilePath(String p_srcPath) {
    return HACGCJModelJNI.HACGCUtils_getOSFilePath(p_srcPath);
  }


  public static String replaceUnderScoreWithSpace(String p_origParamName) {
    return HACGCJModelJNI.HACGCUtils_replaceUnderScoreWithSpace(p_origParamName);
  }


  public static String getNlvCookie(String p_localvaribale) {
    return HACGCJModelJNI.HACGCUtils_getNlvCookie(p_localvaribale);
  }


  public static boolean validateAndConvertLong(String p_src, SWIGTYPE_p_long_long p_output) {
    // p_output is passed only as its native pointer, so the converted value arrives through that
    // pointer; the return value carries only the boolean.
    return HACGCJModelJNI.HACGCUtils_validateAndConvertLong(p_src, SWIGTYPE_p_long_long.getCPtr(p_output));
  }


  public static long convertStringToLong(String p_fullStr) {
    return HACGCJModelJNI.HACGCUtils_convertStringToLong(p_fullStr);
  }


  public static double convertStringToDouble(String p_fullStr) {
    return HACGCJModelJNI.HACGCUtils_convertStringToDouble(p_fullStr);
  }


  public static boolean validateAndConvertDouble(String p_src, SWIGTYPE_p_double p_output) {
    // Same pattern as validateAndConvertLong: p_output's native pointer carries the double, and
    // the boolean is the return value.
    return HACGCJModelJNI.HACGCUtils_validateAndConvertDouble(p_src, SWIGTYPE_p_double.getCPtr(p_output));
  }


  public static boolean validateNumericString(String str) {
    return HACGCJModelJNI.HACGCUtils_validateNumericString(str);
  }


  public static boolean validateFloatString(String str) {
    return HACGCJModelJNI.HACGCUtils_validateFloatString(str);
  }


  public static String getXGUIVersion(IPComponentDefinition p_comp) {
    return HACGCJModelJNI.HACGCUtils_getXGUIVersion(IPComponentDefinition.getCPtr(p_comp), p_comp);
  }


  public static HACGCVectorPairStrStr findDisplayNamesOfChoicesInIPDataComp(IPComponentDefinition p_componentDefinition, String p_indexName, StringVector p_rangeValues) {
    // The returned vector is wrapped as owned (true), so its delete or finalize frees the native
    // vector.
    return new HACGCVectorPairStrStr(HACGCJModelJNI.HACGCUtils_findDisplayNamesOfChoicesInIPDataComp(IPComponentDefinition.getCPtr(p_componentDefinition), p_componentDefinition, p_indexName, StringVector.getCPtr(p_rangeValues), p_rangeValues), true);
  }


  public static HACGCGuiPage addBoardTab(SWIGTYPE_p_HBOBoard pBoard, HACGCController pController, SWIGTYPE_p_HSTMapT_std__string_std__string_t pTranslations, String activeInterface) {
    long cPtr = HACGCJModelJNI.HACGCUtils_addBoardTab__SWIG_0(SWIGTYPE_p_HBOBoard.getCPtr(pBoard), HACGCController.getCPtr(pController), pController, SWIGTYPE_p_HSTMapT_std__string_std__string_t.getCPtr(pTranslations), activeInterface);
    // A 0 pointer becomes null; otherwise the page is wrapped with ownership false, so this
    // wrapper is not the owner.
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }


  public static HACGCGuiPage addBoardTab(SWIGTYPE_p_HBOBoard pBoard, IPComponentDefinition p_component, HACGCGuiData acCustomizer, SWIGTYPE_p_HSTMapT_std__string_std__string_t pTranslations, String activeInterface) {
    // This overload takes a component definition and GUI data instead of a controller; null and
    // ownership handling match the first overload.
    long cPtr = HACGCJModelJNI.HACGCUtils_addBoardTab__SWIG_1(SWIGTYPE_p_HBOBoard.getCPtr(pBoard), IPComponentDefinition.getCPtr(p_component), p_component, HACGCGuiData.getCPtr(acCustomizer), acCustomizer, SWIGTYPE_p_HSTMapT_std__string_std__string_t.getCPtr(pTranslations), activeInterface);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }


  public static String getBoardParamRangeHelper(SWIGTYPE_p_HBOBoard b, IPComponentDefinition pComponent, String paramName, String rangeProp, boolean overrideRange) {
    return HACGCJModelJNI.HACGCUtils_getBoardParamRangeHelper(SWIGTYPE_p_HBOBoard.getCPtr(b), IPComponentDefinition.getCPtr(pComponent), pComponent, paramName, rangeProp, overrideRange);
  }


  public static String getBoardParamRange(SWIGTYPE_p_HBOBoard b, HACGCController pController, String paramName, String rangeProp) {
    return HACGCJModelJNI.HACGCUtils_getBoardParamRange(SWIGTYPE_p_HBOBoard.getCPtr(b), HACGCController.getCPtr(pController), pController, paramName, rangeProp);
  }


  public static SWIGTYPE_p_HSTVectorT_HACGPBusInterface_const_p_t getBoardCompatibleBusInterfaces(SWIGTYPE_p_HBOBoard b, IPComponentDefinition pComponent, String propName, SWIGTYPE_p_bool pOverride) {
    // The returned vector wrapper is created as owned (true). pOverride travels only as a raw
    // pointer, without its Java object.
    return new SWIGTYPE_p_HSTVectorT_HACGPBusInterface_const_p_t(HACGCJModelJNI.HACGCUtils_getBoardCompatibleBusInterfaces(SWIGTYPE_p_HBOBoard.getCPtr(b), IPComponentDefinition.getCPtr(pComponent), pComponent, propName, SWIGTYPE_p_bool.getCPtr(pOverride)), true);
  }


  public static void clearBoardParameterValues(HACGCController pController) {
    HACGCJModelJNI.HACGCUtils_clearBoardParameterValues(HACGCController.getCPtr(pController), pController);
  }


  public static boolean isClockPortEnabled(HACGCController pController, String clockModeValue) {
    return HACGCJModelJNI.HACGCUtils_isClockPortEnabled(HACGCController.getCPtr(pController), pController, clockModeValue);
  }


  public static boolean getIPModifiedConfiguration(SWIGTYPE_p_HACGIPMgr pIpMgr, IPComponentInstance pOldBom, IPData pNewIPData, SWIGTYPE_p_HSTMapT_HACGPConfigurableId_std__string_t dependentParamValues) {
    // The old instance and new IP data are passed with their Java objects, while the
    // dependentParamValues map goes over only as its raw pointer.
    return HACGCJModelJNI.HACGCUtils_getIPModifiedConfiguration(SWIGTYPE_p_HACGIPMgr.getCPtr(pIpMgr), IPComponentInstance.getCPtr(pOldBom), pOldBom, IPData.getCPtr(pNewIPData), pNewIPData, SWIGTYPE_p_HSTMapT_HACGPConfigurableId_std__string_t.getCPtr(dependentParamValues));
  }

}
