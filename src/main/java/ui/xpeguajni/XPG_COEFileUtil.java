/*
 * Static helpers that forward to native code to load, read, validate and dump records, and to
 * convert file paths against a directory. Loaded records come back as non-owning XPG_COEData
 * wrappers, or null when native code returns address 0. getLastError returns a string read from
 * native state rather than from any Java field.
 */
package ui.xpeguajni;

public class XPG_COEFileUtil {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_COEFileUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_COEFileUtil obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Instances are never freed from Java: an owning wrapper gets UnsupportedOperationException, and
   * a non-owning one just loses its address.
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

  public static XPG_COEData loadCOEFile(String fileName, String listofKeys) {
    long cPtr = XPG_JModelJNI.XPG_COEFileUtil_loadCOEFile__SWIG_0(fileName, listofKeys);
    return (cPtr == 0) ? null : new XPG_COEData(cPtr, false);
  }

  public static XPG_COEData loadCOEFile(String fileName) {
    // The overload without listofKeys calls a separate native entry.
    long cPtr = XPG_JModelJNI.XPG_COEFileUtil_loadCOEFile__SWIG_1(fileName);
    return (cPtr == 0) ? null : new XPG_COEData(cPtr, false);
  }

  public static String getLastError() {
    return XPG_JModelJNI.XPG_COEFileUtil_getLastError();
  }

  public static String getCOEData(String key, XPG_COEData coeData) {
    // Passes key with the record's address, which is 0 when coeData is null.
    return XPG_JModelJNI.XPG_COEFileUtil_getCOEData__SWIG_0(key, XPG_COEData.getCPtr(coeData), coeData);
  }

  public static String getCOEData(String key, String fileName) {
    return XPG_JModelJNI.XPG_COEFileUtil_getCOEData__SWIG_1(key, fileName);
  }

  public static int validate(XPG_COEData coeData, SWIGTYPE_p_int wrongEntryNum, String listofKeys) {
    // wrongEntryNum contributes only its stored native int address, 0 if null. Unlike coeData, its
    // Java object is not passed.
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_0(XPG_COEData.getCPtr(coeData), coeData, SWIGTYPE_p_int.getCPtr(wrongEntryNum), listofKeys);
  }

  public static int validate(XPG_COEData coeData, SWIGTYPE_p_int wrongEntryNum) {
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_1(XPG_COEData.getCPtr(coeData), coeData, SWIGTYPE_p_int.getCPtr(wrongEntryNum));
  }

  public static int validate(XPG_COEData coeData) {
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_2(XPG_COEData.getCPtr(coeData), coeData);
  }

  public static int validate(XPG_COEData coeData, String listofKeys) {
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_3(XPG_COEData.getCPtr(coeData), coeData, listofKeys);
  }

  public static int validate(String filename, String keylist) {
    // These two overloads take a file name instead of a loaded record.
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_4(filename, keylist);
  }

  public static int validate(String filename) {
    return XPG_JModelJNI.XPG_COEFileUtil_validate__SWIG_5(filename);
  }

  public static boolean dump(XPG_COEData coeData, String fileName) {
    // Returns the native boolean result for writing coeData to fileName.
    return XPG_JModelJNI.XPG_COEFileUtil_dump(XPG_COEData.getCPtr(coeData), coeData, fileName);
  }

  public static String convertFileToRelative(String currIPDir, String filePath) {
    // Both path helpers take the directory first and the path second, and return the string
    // produced by native code.
    return XPG_JModelJNI.XPG_COEFileUtil_convertFileToRelative(currIPDir, filePath);
  }

  public static String convertFileToAbsolute(String currIPDir, String filePath) {
    return XPG_JModelJNI.XPG_COEFileUtil_convertFileToAbsolute(currIPDir, filePath);
  }

}
