/*
 * Declares static native calls that get, set and clear named attributes on objects passed as
 * longs, plus read-only checks and the Vcco, Vref and config-pin calls. The class holds no state,
 * so each call acts only on the arguments it receives.
 */
package ui.frmwork;

public class propertyi {
  public final static native int setVccoSenseMode(long jarg1, String jarg2);
  public final static native int setVccoSenseModes(long jarg1, String jarg2);
  public final static native int setInternalVref(long jarg1, float jarg2);
  public final static native int setInternalVrefs(long jarg1, float jarg2);
  public final static native long getConfigPins__SWIG_0(long jarg1, long jarg2, String jarg3);
  public final static native long getConfigPins__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native boolean isReadOnly(long jarg1, long jarg2);
  public final static native boolean isReadOnlyObj(long jarg1, long jarg2);
  public final static native boolean getAttr(long jarg1, long jarg2, long jarg3, String jarg4, long jarg5);
  /**
   * getAttrs returns void, so its results come back only through the objects its long arguments
   * refer to or through native state.
   */
  public final static native void getAttrs(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * The typed setters share one shape: two longs, the attribute name, the value, then a trailing
   * long, returning a boolean. List values arrive as a long rather than a Java array. Hex, binary
   * and enum values arrive as Strings.
   */
  public final static native boolean setBoolAttr(long jarg1, long jarg2, String jarg3, boolean jarg4, long jarg5);
  public final static native boolean setIntAttr(long jarg1, long jarg2, String jarg3, int jarg4, long jarg5);
  public final static native boolean setDoubleAttr(long jarg1, long jarg2, String jarg3, double jarg4, long jarg5);
  public final static native boolean setStrAttr(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5);
  public final static native boolean setIntListAttr(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5);
  public final static native boolean setDoubleListAttr(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5);
  public final static native boolean setStrListAttr(long jarg1, long jarg2, String jarg3, long jarg4, long jarg5);
  public final static native boolean setHexAttr(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5);
  public final static native boolean setBinaryAttr(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5);
  public final static native boolean setEnumAttr(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5);
  public final static native void clearAttr(long jarg1, long jarg2, String jarg3);
}
