/*
 * Declares the static native methods through which Java reaches the host's parameter manager. They
 * look parameters up, register them with or without bounds, read and write their values, hide
 * them, and walk them with an iterator. Calls prefixed ParamMgr_ take a manager address first and,
 * apart from getParamIter and getAllParams, a parameter name second. Param_ calls take one
 * parameter address, and ParamIter_ calls take one iterator address. Only the iterator has a
 * delete_ call here.
 */
package ui.data.common;

/**
 * Native entry points of the parameter manager (the host's named, typed settings) and its parameters and iterator. Every long parameter or result is a raw native address.
 */
public class parami {
  public final static native boolean ParamIter_hasNext(long jarg1);
  public final static native long ParamIter_next(long jarg1);
  /**
   * Gives back an address, not a flag; ParamMgr_paramExists answers the same name question as a
   * boolean.
   */
  public final static native long ParamMgr_findParam(long jarg1, String jarg2);
  /**
   * Returns nothing to Java, so whatever it gathers can reach the caller only through the second
   * native address it is given.
   */
  public final static native void ParamMgr_getAllParams(long jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native String ParamMgr_getDescription(long jarg1, String jarg2);
  public final static native long ParamMgr_getParamIter(long jarg1);
  /**
   * Each native method here resolves only after the library defining it is loaded; a call before
   * that throws UnsatisfiedLinkError.
   */
  public final static native long ParamMgr_getParamMgr();
  public final static native int ParamMgr_getType(long jarg1, String jarg2);
  public final static native boolean ParamMgr_getValueAsBool(long jarg1, String jarg2);
  public final static native boolean ParamMgr_getValueAsCoalescedBool(long jarg1, String jarg2);
  public final static native float ParamMgr_getValueAsFloat(long jarg1, String jarg2);
  public final static native int ParamMgr_getValueAsInt(long jarg1, String jarg2);
  public final static native String ParamMgr_getValueAsString(long jarg1, String jarg2);
  public final static native boolean ParamMgr_isHidden(long jarg1, String jarg2);
  public final static native boolean ParamMgr_paramExists(long jarg1, String jarg2);
  public final static native void ParamMgr_registerBoolParam(long jarg1, String jarg2, String jarg3, boolean jarg4);
  public final static native void ParamMgr_registerFloatParam(long jarg1, String jarg2, String jarg3, float jarg4);
  /**
   * Takes three float values after the two strings, where registerFloatParam takes one; the int
   * variant below has the same shape.
   */
  public final static native void ParamMgr_registerFloatParamWithRange(long jarg1, String jarg2, String jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void ParamMgr_registerIntParam(long jarg1, String jarg2, String jarg3, int jarg4);
  public final static native void ParamMgr_registerIntParamWithRange(long jarg1, String jarg2, String jarg3, int jarg4, int jarg5, int jarg6);
  public final static native void ParamMgr_registerStringParam(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native void ParamMgr_setBoolValue(long jarg1, String jarg2, boolean jarg3);
  public final static native void ParamMgr_setFloatValue(long jarg1, String jarg2, float jarg3);
  public final static native void ParamMgr_setHidden(long jarg1, String jarg2, boolean jarg3);
  public final static native void ParamMgr_setIntValue(long jarg1, String jarg2, int jarg3);
  public final static native void ParamMgr_setStringValue(long jarg1, String jarg2, String jarg3);
  public final static native boolean Param_getBoolValue(long jarg1);
  public final static native String Param_getDescription(long jarg1);
  public final static native float Param_getFloatLowerBound(long jarg1);
  public final static native float Param_getFloatUpperBound(long jarg1);
  public final static native float Param_getFloatValue(long jarg1);
  public final static native int Param_getIntLowerBound(long jarg1);
  public final static native int Param_getIntUpperBound(long jarg1);
  public final static native int Param_getIntValue(long jarg1);
  public final static native String Param_getName(long jarg1);
  public final static native String Param_getStringValue(long jarg1);
  public final static native int Param_getType(long jarg1);
  public final static native boolean Param_hasRange(long jarg1);
  public final static native void delete_ParamIter(long jarg1);
  /**
   * These codes are fetched from native code at run time, so compare getType results against these
   * calls rather than against fixed numbers.
   */
  public final static native int get_HPABoolean();
  public final static native int get_HPAFloat();
  public final static native int get_HPAInteger();
  public final static native int get_HPAString();
  public final static native int get_HPAUndefined();
}
