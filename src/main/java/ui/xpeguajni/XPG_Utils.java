/*
 * Static entry points into native helpers. Each method forwards its arguments to XPG_JModelJNI and
 * returns the answer unchanged, with no Java-side state or checks. The two validateAndConvert
 * methods report success as the boolean and put the number into a native cell reached through an
 * opaque pointer handle. The debug level can be reached both through methods and through field
 * accessors.
 */
package ui.xpeguajni;

/**
 * Static helpers of the native customization model: string validation and conversion, float
 * precision, paths and the debug level. Nothing is held here; every call goes to native code.
 */
public class XPG_Utils {
  public static boolean validateAndConvertLong(String str, SWIGTYPE_p_long_long result) {
    // The boolean says whether conversion succeeded; the number itself lands in the native cell
    // behind result, not in Java.
    return XPG_JModelJNI.XPG_Utils_validateAndConvertLong(str, SWIGTYPE_p_long_long.getCPtr(result));
  }

  public static boolean validateBitString(String str) {
    return XPG_JModelJNI.XPG_Utils_validateBitString(str);
  }

  public static boolean validateNumericString(String str) {
    return XPG_JModelJNI.XPG_Utils_validateNumericString(str);
  }

  public static boolean validateFloatString(String str) {
    return XPG_JModelJNI.XPG_Utils_validateFloatString(str);
  }

  public static boolean validateAndConvertDouble(String str, SWIGTYPE_p_double result) {
    return XPG_JModelJNI.XPG_Utils_validateAndConvertDouble(str, SWIGTYPE_p_double.getCPtr(result));
  }

  public static int getPrecisionLength(String str) {
    return XPG_JModelJNI.XPG_Utils_getPrecisionLength(str);
  }

  public static double getPrecisionStep(String str) {
    return XPG_JModelJNI.XPG_Utils_getPrecisionStep(str);
  }

  public static int getDebugLevel() {
    return XPG_JModelJNI.XPG_Utils_getDebugLevel();
  }

  public static void setDebugLevel(int value) {
    XPG_JModelJNI.XPG_Utils_setDebugLevel(value);
  }

  public static String getDirectorySeperator() {
    return XPG_JModelJNI.XPG_Utils_getDirectorySeperator();
  }

  public static int replaceStringContents(String str, String from, String to) {
    // Java strings are immutable, so the caller's str is never changed; only the int result comes
    // back.
    return XPG_JModelJNI.XPG_Utils_replaceStringContents(str, from, to);
  }

  public static String getOSFilePath(String path) {
    return XPG_JModelJNI.XPG_Utils_getOSFilePath(path);
  }

  public static String makeAbs(String path, String baseDir) {
    return XPG_JModelJNI.XPG_Utils_makeAbs(path, baseDir);
  }

  public static String getNlvCookie(String name) {
    return XPG_JModelJNI.XPG_Utils_getNlvCookie(name);
  }

  public static boolean isDebugFlagSet() {
    return XPG_JModelJNI.XPG_Utils_isDebugFlagSet();
  }

  public static void set_debuglevel(int value) {
    // Writes the native field directly instead of calling setDebugLevel.
    XPG_JModelJNI.set_XPG_Utils__debuglevel(value);
  }

  public static int get_debuglevel() {
    return XPG_JModelJNI.get_XPG_Utils__debuglevel();
  }

  public static String get_dirSep() {
    return XPG_JModelJNI.get_XPG_Utils__dirSep();
  }

  public static void clearBoardParameterValues(XPG_Top top) {
    // The top's address is sent, 0 for a null top.
    XPG_JModelJNI.XPG_Utils_clearBoardParameterValues(XPG_Top.getCPtr(top), top);
  }

}
