/*
 * Static string conversion and validation helpers, each passing its arguments straight to one
 * cedcmdi call without touching instance state. The validateAndConvert methods return the native
 * boolean and write the converted value through a pointer wrapper the caller supplies.
 * convertStringToVectorOfPairs likewise fills a caller-owned HCEDVectorPairStrStr. An instance
 * only wraps a native address; delete on an owning instance throws after clearing its ownership
 * flag.
 */
package ui.frmwork;

public class HCEDUtils {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static int covertStringToParamType(String type) {
    return cedcmdi.HCEDUtils_covertStringToParamType(type);
  }

  /**
   * Fills paramRange in place; a null paramRange reaches the native side as address 0.
   */
  public static boolean convertStringToVectorOfPairs(String rangeString, boolean isContinuos, HCEDVectorPairStrStr paramRange) {
    return cedcmdi.HCEDUtils_convertStringToVectorOfPairs(rangeString, isContinuos, HCEDVectorPairStrStr.getCPtr(paramRange));
  }

  public static String getFeatureName() {
    return cedcmdi.HCEDUtils_getFeatureName();
  }

  public static boolean checkIfBasicPropertiesExist(SWIGTYPE_p_std__mapT_std__string_std__string_t map) {
    return cedcmdi.HCEDUtils_checkIfBasicPropertiesExist(SWIGTYPE_p_std__mapT_std__string_std__string_t.getCPtr(map));
  }

  public static String replaceUnderScoreWithSpace(String paramName) {
    return cedcmdi.HCEDUtils_replaceUnderScoreWithSpace(paramName);
  }

  /**
   * The converted number is written through resultVal's native address; the boolean comes straight
   * from the native call.
   */
  public static boolean validateAndConvertLong(String initialStr, SWIGTYPE_p_long_long resultVal) {
    return cedcmdi.HCEDUtils_validateAndConvertLong(initialStr, SWIGTYPE_p_long_long.getCPtr(resultVal));
  }

  public static long convertStringToLong(String initialStr) {
    return cedcmdi.HCEDUtils_convertStringToLong(initialStr);
  }

  public static double convertStringToDouble(String initialStr) {
    return cedcmdi.HCEDUtils_convertStringToDouble(initialStr);
  }

  public static boolean validateAndConvertDouble(String sourceStr, SWIGTYPE_p_double resultVal) {
    return cedcmdi.HCEDUtils_validateAndConvertDouble(sourceStr, SWIGTYPE_p_double.getCPtr(resultVal));
  }

  public static boolean validateNumericString(String initialStr) {
    return cedcmdi.HCEDUtils_validateNumericString(initialStr);
  }

  public static boolean validateFloatString(String initialStr) {
    return cedcmdi.HCEDUtils_validateFloatString(initialStr);
  }

  public static String doubleToStr(double d) {
    return cedcmdi.HCEDUtils_doubleToStr(d);
  }

}
