/*
 * Groups static helpers that convert and validate strings for parameter types, numbers and ranges,
 * each one a direct call to xguifrmwrki that uses no instance state. Results that need more than
 * one value come back through caller-supplied holders alongside a boolean result: a pair vector
 * for ranges, and pointer wrappers for the converted long and double.
 */
package ui.frmwork;

public class HXGUIUtils {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXGUIUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGUIUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // The instance members follow the common wrapper pattern, and no static helper reads them.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public static int covertStringToParamType(String type) {
    return xguifrmwrki.HXGUIUtils_covertStringToParamType(type);
  }
  
  public static boolean convertStringToVectorOfPairs(String rangeString, boolean isContinuos, HXVectorPairStrStr paramRange) {
    // Output goes into paramRange rather than into the return value.
    return xguifrmwrki.HXGUIUtils_convertStringToVectorOfPairs(rangeString, isContinuos, HXVectorPairStrStr.getCPtr(paramRange));
  }
  
  public static String getFeatureName() {
    return xguifrmwrki.HXGUIUtils_getFeatureName();
  }
  
  public static boolean checkIfBasicPropertiesExist(SWIGTYPE_p_std__mapT_std__string_std__string_t map) {
    return xguifrmwrki.HXGUIUtils_checkIfBasicPropertiesExist(SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(map));
  }
  
  public static String replaceUnderScoreWithSpace(String paramName) {
    return xguifrmwrki.HXGUIUtils_replaceUnderScoreWithSpace(paramName);
  }
  
  public static boolean validateAndConvertLong(String initialStr, SWIGTYPE_p_long_long resultVal) {
    // Only the address held by resultVal reaches the native side, so the converted number is
    // written into the storage resultVal points at.
    return xguifrmwrki.HXGUIUtils_validateAndConvertLong(initialStr, SWIGTYPE_p_long_long.getCPtr(resultVal));
  }
  
  public static long convertStringToLong(String initialStr) {
    // Unlike validateAndConvertLong, this returns the number directly and gives no separate flag.
    return xguifrmwrki.HXGUIUtils_convertStringToLong(initialStr);
  }
  
  public static double convertStringToDouble(String initialStr) {
    return xguifrmwrki.HXGUIUtils_convertStringToDouble(initialStr);
  }
  
  public static boolean validateAndConvertDouble(String sourceStr, SWIGTYPE_p_double resultVal) {
    return xguifrmwrki.HXGUIUtils_validateAndConvertDouble(sourceStr, SWIGTYPE_p_double.getCPtr(resultVal));
  }
  
  public static boolean validateNumericString(String initialStr) {
    return xguifrmwrki.HXGUIUtils_validateNumericString(initialStr);
  }
  
  public static boolean validateFloatString(String initialStr) {
    return xguifrmwrki.HXGUIUtils_validateFloatString(initialStr);
  }
  
  public static String doubleToStr(double d) {
    return xguifrmwrki.HXGUIUtils_doubleToStr(d);
  }
  
}
