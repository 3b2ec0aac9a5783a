/*
 * Wraps a native parameter that carries a name, a value, a parameter type, a range type and an
 * error message, and forwards reads, writes and validation to xguifrmwrki. It is the only class
 * here whose public constructor creates the native object, and such instances own it, so delete or
 * the finalizer frees it exactly once. Wrappers built from an existing address with ownership
 * false leave the native object alone.
 */
package ui.frmwork;

public class HXGUIParameter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXGUIParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGUIParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // Clearing the flag first keeps the finalizer from freeing the object again after an
        // explicit delete.
        xguifrmwrki.delete_HXGUIParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HXGUIParameter(String name, String value, int paramType, int rangeType) {
    // Creates the native parameter first, then wraps it with ownership true.
    this(xguifrmwrki.new_HXGUIParameter(name, value, paramType, rangeType), true);
  }
  
  public String getName() {
    return xguifrmwrki.HXGUIParameter_getName(swigCPtr);
  }
  
  public int getParamType() {
    return xguifrmwrki.HXGUIParameter_getParamType(swigCPtr);
  }
  
  public String getValue() {
    return xguifrmwrki.HXGUIParameter_getValue(swigCPtr);
  }
  
  public String getMinValue() {
    return xguifrmwrki.HXGUIParameter_getMinValue(swigCPtr);
  }
  
  public String getMaxValue() {
    return xguifrmwrki.HXGUIParameter_getMaxValue(swigCPtr);
  }
  
  public String getStringRange() {
    return xguifrmwrki.HXGUIParameter_getStringRange__SWIG_0(swigCPtr);
  }
  
  public String getValueConfigId() {
    return xguifrmwrki.HXGUIParameter_getValueConfigId(swigCPtr);
  }
  
  public String getErrorMessageConfigId() {
    return xguifrmwrki.HXGUIParameter_getErrorMessageConfigId(swigCPtr);
  }
  
  public static String getStringRange(HXVectorPairStrStr rangeVal) {
    // This static overload formats any range vector rather than this parameter's own range, so it
    // needs no instance.
    return xguifrmwrki.HXGUIParameter_getStringRange__SWIG_1(HXVectorPairStrStr.getCPtr(rangeVal));
  }
  
  public int getRangeType() {
    return xguifrmwrki.HXGUIParameter_getRangeType(swigCPtr);
  }
  
  public boolean getEnabled() {
    return xguifrmwrki.HXGUIParameter_getEnabled(swigCPtr);
  }
  
  public String getErrorMessage() {
    return xguifrmwrki.HXGUIParameter_getErrorMessage(swigCPtr);
  }
  
  public void clearErrorMessage() {
    xguifrmwrki.HXGUIParameter_clearErrorMessage(swigCPtr);
  }
  
  public boolean isValid() {
    return xguifrmwrki.HXGUIParameter_isValid(swigCPtr);
  }
  
  public void setValue(String value) {
    xguifrmwrki.HXGUIParameter_setValue(swigCPtr, value);
  }
  
  public void setEnabled(boolean b) {
    xguifrmwrki.HXGUIParameter_setEnabled(swigCPtr, b);
  }
  
  public HXVectorPairStrStr getRange() {
    // Wrapped without ownership and without a zero check, so the vector belongs to the parameter
    // and must not outlive it.
    return new HXVectorPairStrStr(xguifrmwrki.HXGUIParameter_getRange(swigCPtr), false);
  }
  
  public boolean basicValidation(String value, boolean validateBitStringLength) {
    return xguifrmwrki.HXGUIParameter_basicValidation(swigCPtr, value, validateBitStringLength);
  }
  
  /**
   * These values are read from the native side when the class initialises, so they are not
   * compile-time constants and cannot serve as case labels in a switch.
   */
  public final static int CONTINUOUS = xguifrmwrki.get_HXGUIParameter_CONTINUOUS();
  public final static int DISCRETE = xguifrmwrki.get_HXGUIParameter_DISCRETE();
  public final static int NONE = xguifrmwrki.get_HXGUIParameter_NONE();
  public final static int BOOL = xguifrmwrki.get_HXGUIParameter_BOOL();
  public final static int LONG = xguifrmwrki.get_HXGUIParameter_LONG();
  public final static int DOUBLE = xguifrmwrki.get_HXGUIParameter_DOUBLE();
  public final static int BITSTRING = xguifrmwrki.get_HXGUIParameter_BITSTRING();
  public final static int STRING = xguifrmwrki.get_HXGUIParameter_STRING();
}
