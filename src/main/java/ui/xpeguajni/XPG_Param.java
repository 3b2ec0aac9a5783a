/*
 * Wraps one native parameter behind a long address. Each accessor forwards that address, plus the
 * proxy itself, to a static method of XPG_JModelJNI and returns the native answer, so values,
 * ranges and flags live on the native side and nothing is cached in Java. Ranges come back as
 * non-owning XPG_Range views. Pointer arguments are unwrapped through their classes' getCPtr,
 * which turns a null proxy into 0. The nested enum maps the native modification kind to Java
 * constants numbered in declaration order.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;

/**
 * Java proxy for a native IP parameter: its name, value, range, validity and how it was last
 * changed. Ranges come back as borrowed views of the base class; pass them to
 * XPG_JModel.XPG_Range_downcast to reach the concrete range.
 */
public class XPG_Param {
  /**
   * Native address of the wrapped parameter; once delete has zeroed it, every accessor hands 0 to
   * native code.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_Param(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a proxy for a native call; a null proxy becomes address 0 instead of a Java
   * NullPointerException.
   */
  public static long getCPtr(XPG_Param obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning proxy cannot free its object from Java. The first delete clears ownership and throws
   * UnsupportedOperationException with the address still set, and only a second call zeroes it; a
   * non-owning proxy just zeroes the address.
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

  public boolean getEnabled() {
    // Passing this next to the address keeps the proxy reachable while the native call runs.
    return XPG_JModelJNI.XPG_Param_getEnabled(swigCPtr, this);
  }

  public boolean isRangeUpdated() {
    return XPG_JModelJNI.XPG_Param_isRangeUpdated(swigCPtr, this);
  }

  public void setRangeUpdated(boolean value) {
    XPG_JModelJNI.XPG_Param_setRangeUpdated(swigCPtr, this, value);
  }

  public String getName() {
    return XPG_JModelJNI.XPG_Param_getName(swigCPtr, this);
  }

  public String getDisplayName() {
    return XPG_JModelJNI.XPG_Param_getDisplayName(swigCPtr, this);
  }

  public String getDescription() {
    return XPG_JModelJNI.XPG_Param_getDescription(swigCPtr, this);
  }

  public SWIGTYPE_p_HACGPConfigurableId getId() {
    // Each call wraps the returned address in a new handle flagged as owning.
    return new SWIGTYPE_p_HACGPConfigurableId(XPG_JModelJNI.XPG_Param_getId(swigCPtr, this), true);
  }

  public String getDefaultValue() {
    return XPG_JModelJNI.XPG_Param_getDefaultValue(swigCPtr, this);
  }

  public boolean getCaseSensitiveValue(String value) {
    return XPG_JModelJNI.XPG_Param_getCaseSensitiveValue(swigCPtr, this, value);
  }

  public XPG_Range<?> getDefaultRange() {
    long cPtr = XPG_JModelJNI.XPG_Param_getDefaultRange(swigCPtr, this);
    // A 0 answer means no range and gives null. Otherwise it gives a new non-owning view on each
    // call, so XPG_Range.delete on it only zeroes the view's address and never frees the range.
    return (cPtr == 0) ? null : new XPG_Range<Object>(cPtr, false);
  }

  public XPG_Range<?> getCurrentRange() {
    // Same shape as getDefaultRange: null for 0, otherwise a fresh borrowed view of the current
    // range.
    long cPtr = XPG_JModelJNI.XPG_Param_getCurrentRange(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_Range<Object>(cPtr, false);
  }

  public boolean isTypeLong() {
    return XPG_JModelJNI.XPG_Param_isTypeLong(swigCPtr, this);
  }

  public boolean isTypeFloat() {
    return XPG_JModelJNI.XPG_Param_isTypeFloat(swigCPtr, this);
  }

  public boolean isTypeBitString() {
    return XPG_JModelJNI.XPG_Param_isTypeBitString(swigCPtr, this);
  }

  public String getCurrentValue() {
    return XPG_JModelJNI.XPG_Param_getCurrentValue(swigCPtr, this);
  }

  public void updateCurrentValue() {
    XPG_JModelJNI.XPG_Param_updateCurrentValue(swigCPtr, this);
  }

  public String getXPathExpr() {
    return XPG_JModelJNI.XPG_Param_getXPathExpr(swigCPtr, this);
  }

  public void setDisplayName(String value) {
    XPG_JModelJNI.XPG_Param_setDisplayName(swigCPtr, this, value);
  }

  public void setDescription(String value) {
    XPG_JModelJNI.XPG_Param_setDescription(swigCPtr, this, value);
  }

  public void setCurrentValue(String value) {
    XPG_JModelJNI.XPG_Param_setCurrentValue(swigCPtr, this, value);
  }

  public void setCurrentRange(XPG_Range<?> range) {
    // The range's address comes from XPG_Range.getCPtr, so a null range is sent as 0.
    XPG_JModelJNI.XPG_Param_setCurrentRange__SWIG_0(swigCPtr, this, XPG_Range.getCPtr(range), range);
  }

  public void setCurrentRange(String minValue, String maxValue) {
    // Bounds go over as strings, unchanged, to a native entry point separate from the one for the
    // XPG_Range overload.
    XPG_JModelJNI.XPG_Param_setCurrentRange__SWIG_1(swigCPtr, this, minValue, maxValue);
  }

  public void setRangeLabels(StringVector labels) {
    XPG_JModelJNI.XPG_Param_setRangeLabels(swigCPtr, this, StringVector.getCPtr(labels), labels);
  }

  public long getIntBitStringLength() {
    return XPG_JModelJNI.XPG_Param_getIntBitStringLength(swigCPtr, this);
  }

  public boolean isBusParameter() {
    return XPG_JModelJNI.XPG_Param_isBusParameter(swigCPtr, this);
  }

  public String getMinValue() {
    return XPG_JModelJNI.XPG_Param_getMinValue(swigCPtr, this);
  }

  public String getMaxValue() {
    return XPG_JModelJNI.XPG_Param_getMaxValue(swigCPtr, this);
  }

  public void setCurrentValueRange(String value, XPG_Range<?> range) {
    // Value and range address travel in a single native call; a null range goes as 0.
    XPG_JModelJNI.XPG_Param_setCurrentValueRange(swigCPtr, this, value, XPG_Range.getCPtr(range), range);
  }

  public boolean xPathExprExists() {
    return XPG_JModelJNI.XPG_Param_xPathExprExists(swigCPtr, this);
  }

  public void setxPathExpr(String value) {
    XPG_JModelJNI.XPG_Param_setxPathExpr(swigCPtr, this, value);
  }

  public boolean isValidState() {
    return XPG_JModelJNI.XPG_Param_isValidState(swigCPtr, this);
  }

  public void setValidState(boolean value) {
    XPG_JModelJNI.XPG_Param_setValidState(swigCPtr, this, value);
  }

  public String getStringErrorMessage() {
    return XPG_JModelJNI.XPG_Param_getStringErrorMessage(swigCPtr, this);
  }

  public void copy(XPG_Param other) {
    // A null other is sent as address 0.
    XPG_JModelJNI.XPG_Param_copy(swigCPtr, this, XPG_Param.getCPtr(other), other);
  }

  public String getStringRange() {
    return XPG_JModelJNI.XPG_Param_getStringRange(swigCPtr, this);
  }

  public void setUserOverride(boolean value) {
    XPG_JModelJNI.XPG_Param_setUserOverride(swigCPtr, this, value);
  }

  public void setOverriddenByUser(boolean value) {
    XPG_JModelJNI.XPG_Param_setOverriddenByUser(swigCPtr, this, value);
  }

  public boolean canOverride() {
    return XPG_JModelJNI.XPG_Param_canOverride(swigCPtr, this);
  }

  public boolean isPropagated() {
    return XPG_JModelJNI.XPG_Param_isPropagated(swigCPtr, this);
  }

  public boolean isOverridden() {
    return XPG_JModelJNI.XPG_Param_isOverridden(swigCPtr, this);
  }

  public boolean isConstant() {
    return XPG_JModelJNI.XPG_Param_isConstant(swigCPtr, this);
  }

  public void setConstantParameter(boolean value) {
    XPG_JModelJNI.XPG_Param_setConstantParameter(swigCPtr, this, value);
  }

  public float getOrder() {
    return XPG_JModelJNI.XPG_Param_getOrder(swigCPtr, this);
  }

  public void setOrder(float value) {
    XPG_JModelJNI.XPG_Param_setOrder(swigCPtr, this, value);
  }

  public void setEnabled(boolean value) {
    XPG_JModelJNI.XPG_Param_setEnabled(swigCPtr, this, value);
  }

  public void setModificationType(XParamModificationType value) {
    // value.swigValue() runs before the native call, so a null value throws NullPointerException
    // in Java and nothing reaches native code.
    XPG_JModelJNI.XPG_Param_setModificationType(swigCPtr, this, value.swigValue());
  }

  public XParamModificationType getModificationType() {
    // The native int is mapped back through swigToEnum, which throws IllegalArgumentException for
    // a number no constant carries.
    return XParamModificationType.swigToEnum(XPG_JModelJNI.XPG_Param_getModificationType(swigCPtr, this));
  }

  public String getModificationTypeAsString() {
    return XPG_JModelJNI.XPG_Param_getModificationTypeAsString(swigCPtr, this);
  }

  public String getRadixValue(int radix) {
    return XPG_JModelJNI.XPG_Param_getRadixValue(swigCPtr, this, radix);
  }

  /**
   * How a parameter got its current value; the native side numbers the constants in this order.
   */
  public enum XParamModificationType {
    /**
     * Numbered 0 here, then USER_UPDATED 1 and PROPAGATED 2. Reordering the constants renumbers
     * them and breaks agreement with the native numbers.
     */
    DEFAULT_VALUE,
    USER_UPDATED,
    PROPAGATED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path returns directly when the number is a valid index and the constant there
     * carries it, e.g. 1 gives USER_UPDATED. Otherwise every constant is scanned, and a number
     * such as 7 that none carries ends in IllegalArgumentException.
     */
    public static XParamModificationType swigToEnum(int swigValue) {
      XParamModificationType[] swigValues = XParamModificationType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (XParamModificationType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + XParamModificationType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private XParamModificationType() {
      // Each constructor call takes the next counter value, so numbers follow declaration order
      // starting at 0.
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields. The holder is initialized on first use, before the first
     * constant is built.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
