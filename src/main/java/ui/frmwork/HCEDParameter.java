/*
 * Wraps a native parameter: a named value held as a string, with a type code and a range-type code
 * drawn from the constants at the end. Validation, enablement and error-message state all live in
 * the native object, so results depend on earlier calls made through any wrapper that shares the
 * same address. getRange returns a non-owning view, while the public constructor owns what it
 * creates.
 */
package ui.frmwork;

public class HCEDParameter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HCEDParameter(String name, String value, int paramType, int rangeType) {
    // The type codes are plain ints; the class constants hold the values native code defines for
    // them.
    this(cedcmdi.new_HCEDParameter(name, value, paramType, rangeType), true);
  }

  public String getName() {
    return cedcmdi.HCEDParameter_getName(swigCPtr);
  }

  public int getParamType() {
    return cedcmdi.HCEDParameter_getParamType(swigCPtr);
  }

  public String getValue() {
    return cedcmdi.HCEDParameter_getValue(swigCPtr);
  }

  public String getMinValue() {
    return cedcmdi.HCEDParameter_getMinValue(swigCPtr);
  }

  public String getMaxValue() {
    return cedcmdi.HCEDParameter_getMaxValue(swigCPtr);
  }

  public String getStringRange() {
    // This form passes only this object's address; the static overload below takes a pair vector
    // instead and needs no parameter object.
    return cedcmdi.HCEDParameter_getStringRange__SWIG_0(swigCPtr);
  }

  public String getValueConfigId() {
    return cedcmdi.HCEDParameter_getValueConfigId(swigCPtr);
  }

  public String getErrorMessageConfigId() {
    return cedcmdi.HCEDParameter_getErrorMessageConfigId(swigCPtr);
  }

  public static String getStringRange(HCEDVectorPairStrStr rangeVal) {
    return cedcmdi.HCEDParameter_getStringRange__SWIG_1(HCEDVectorPairStrStr.getCPtr(rangeVal));
  }

  public int getRangeType() {
    return cedcmdi.HCEDParameter_getRangeType(swigCPtr);
  }

  public boolean getEnabled() {
    return cedcmdi.HCEDParameter_getEnabled(swigCPtr);
  }

  public String getErrorMessage() {
    return cedcmdi.HCEDParameter_getErrorMessage(swigCPtr);
  }

  public void clearErrorMessage() {
    cedcmdi.HCEDParameter_clearErrorMessage(swigCPtr);
  }

  public boolean isValid() {
    return cedcmdi.HCEDParameter_isValid(swigCPtr);
  }

  public void setValue(String value) {
    cedcmdi.HCEDParameter_setValue(swigCPtr, value);
  }

  public void setEnabled(boolean b) {
    cedcmdi.HCEDParameter_setEnabled(swigCPtr, b);
  }

  public HCEDVectorPairStrStr getRange() {
    // Non-owning (false): deleting the returned vector never frees the parameter's range storage.
    return new HCEDVectorPairStrStr(cedcmdi.HCEDParameter_getRange(swigCPtr), false);
  }

  public boolean basicValidation(String value, boolean validateBitStringLength) {
    // Both the value and validateBitStringLength are forwarded unchanged, and the boolean verdict
    // comes from native code.
    return cedcmdi.HCEDParameter_basicValidation(swigCPtr, value, validateBitStringLength);
  }

  /**
   * Read from native code once, when the class loads; compare parameter and range types against
   * these fields rather than literal numbers.
   */
  public final static int CONTINUOUS = cedcmdi.get_HCEDParameter_CONTINUOUS();
  public final static int DISCRETE = cedcmdi.get_HCEDParameter_DISCRETE();
  public final static int NONE = cedcmdi.get_HCEDParameter_NONE();
  public final static int BOOL = cedcmdi.get_HCEDParameter_BOOL();
  public final static int LONG = cedcmdi.get_HCEDParameter_LONG();
  public final static int DOUBLE = cedcmdi.get_HCEDParameter_DOUBLE();
  public final static int BITSTRING = cedcmdi.get_HCEDParameter_BITSTRING();
  public final static int STRING = cedcmdi.get_HCEDParameter_STRING();

}
