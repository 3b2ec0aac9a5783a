/*
 * Wraps one native parameter object in a Java proxy and forwards every getter and setter to a
 * static entry in HACGCJModelJNI, passing the stored address together with the proxy itself.
 * Values, ranges, minimum and maximum, choices and bit-string length move as strings, string
 * vectors or vectors of string pairs. The range kind comes back as an int and is mapped to the
 * nested HACGCParamRange. The proxy and its base each hold their own view of the same native
 * object, and delete clears this class's view before the base's, freeing the native object only
 * when the proxy owns it.
 */
package ui.customizerjni;

import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringVector;

/**
 * Java proxy for a native customization parameter: its value, range (none, discrete or continuous),
 * choices, bit-string length, validity and the parameters that depend on it.
 */
public class HACGCParameter extends HACGCBase {
  /**
   * Address of the native object as this subclass sees it; the base receives the upcast address
   * instead. Set to 0 once delete has run, and later calls pass that 0 to native code as is.
   */
  private transient long swigCPtr;

  public HACGCParameter(long cPtr, boolean cMemoryOwn) {
    // The upcast turns the address into the base type's view before the base stores it; cMemoryOwn
    // true makes this proxy the one that frees the native object in delete.
    super(HACGCJModelJNI.HACGCParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null proxy, so callers can hand an absent parameter to native calls as a zero
   * address.
   */
  public static long getCPtr(HACGCParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned native object when the proxy is collected. finalize is deprecated, hence the
   * suppression, and when it runs is up to the collector.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete racing with finalize releases the object once: the
   * first call clears the owner flag before the native free and zeroes the address, and a second
   * call finds 0 and goes straight to the base.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCParameter(HACGCParameter other) {
    // Asks the native side for a copy of other and wraps it with ownership true, so this new proxy
    // frees the copy on delete. Passing other next to its address keeps that proxy reachable, and
    // so not finalized, while the copy is made.
    this(HACGCJModelJNI.new_HACGCParameter(HACGCParameter.getCPtr(other), other), true);
  }

  public String getName() {
    return HACGCJModelJNI.HACGCParameter_getName(swigCPtr, this);
  }

  public double getOrder() {
    return HACGCJModelJNI.HACGCParameter_getOrder(swigCPtr, this);
  }

  public SWIGTYPE_p_HACGPConfigurableId getId() {
    // The id is wrapped with its ownership flag set to true, unlike the pair that getItem returns.
    return new SWIGTYPE_p_HACGPConfigurableId(HACGCJModelJNI.HACGCParameter_getId(swigCPtr, this), true);
  }

  public String getDefaultValue() {
    return HACGCJModelJNI.HACGCParameter_getDefaultValue(swigCPtr, this);
  }

  public String getDefaultRangeAsString() {
    return HACGCJModelJNI.HACGCParameter_getDefaultRangeAsString(swigCPtr, this);
  }

  public String getCurrentValue() {
    return HACGCJModelJNI.HACGCParameter_getCurrentValue(swigCPtr, this);
  }

  public void setCurrentValue(String value) {
    HACGCJModelJNI.HACGCParameter_setCurrentValue(swigCPtr, this, value);
  }

  public String getStringRange() {
    return HACGCJModelJNI.HACGCParameter_getStringRange(swigCPtr, this);
  }

  public String getStringRangeLabel() {
    return HACGCJModelJNI.HACGCParameter_getStringRangeLabel(swigCPtr, this);
  }

  public String getValueXpathExpr() {
    return HACGCJModelJNI.HACGCParameter_getValueXpathExpr(swigCPtr, this);
  }

  public String getEnablementXpathExpr() {
    return HACGCJModelJNI.HACGCParameter_getEnablementXpathExpr(swigCPtr, this);
  }

  public boolean isFloatType() {
    return HACGCJModelJNI.HACGCParameter_isFloatType(swigCPtr, this);
  }

  public boolean isBitStringType() {
    return HACGCJModelJNI.HACGCParameter_isBitStringType(swigCPtr, this);
  }

  public HACGCPairStrStr getItem(String value, HACGCVectorPairStrStr choices) {
    // A zero address from native code becomes null; any other pair is wrapped with ownership
    // false, so deleting it skips the native free.
    long cPtr = HACGCJModelJNI.HACGCParameter_getItem(swigCPtr, this, value, HACGCVectorPairStrStr.getCPtr(choices), choices);
    return (cPtr == 0) ? null : new HACGCPairStrStr(cPtr, false);
  }

  public void setEnabled(boolean value) {
    HACGCJModelJNI.HACGCParameter_setEnabled(swigCPtr, this, value);
  }

  public void setVisible(boolean value) {
    HACGCJModelJNI.HACGCParameter_setVisible(swigCPtr, this, value);
  }

  /**
   * Three overloads take the range as one string, a StringVector or a StdStringVector, and each
   * goes to its own native entry; the vector forms pass both the address and the vector object.
   */
  public void setCurrentRange(String range) {
    HACGCJModelJNI.HACGCParameter_setCurrentRange__SWIG_0(swigCPtr, this, range);
  }

  public void setCurrentRange(StringVector range) {
    HACGCJModelJNI.HACGCParameter_setCurrentRange__SWIG_1(swigCPtr, this, StringVector.getCPtr(range), range);
  }

  public void setCurrentRange(StdStringVector range) {
    HACGCJModelJNI.HACGCParameter_setCurrentRange__SWIG_2(swigCPtr, this, StdStringVector.getCPtr(range), range);
  }

  public StringVector getCurrentRange() {
    return new StringVector(HACGCJModelJNI.HACGCParameter_getCurrentRange(swigCPtr, this), true);
  }

  public void setCurrentValueRange(String value, String range) {
    HACGCJModelJNI.HACGCParameter_setCurrentValueRange__SWIG_0(swigCPtr, this, value, range);
  }

  public void setCurrentValueRange(String value, StringVector range) {
    HACGCJModelJNI.HACGCParameter_setCurrentValueRange__SWIG_1(swigCPtr, this, value, StringVector.getCPtr(range), range);
  }

  public void setDescription(String value) {
    HACGCJModelJNI.HACGCParameter_setDescription(swigCPtr, this, value);
  }

  public boolean getEnabled() {
    return HACGCJModelJNI.HACGCParameter_getEnabled(swigCPtr, this);
  }

  public boolean isVisible() {
    return HACGCJModelJNI.HACGCParameter_isVisible(swigCPtr, this);
  }

  public void setMinimumValue(String value) {
    HACGCJModelJNI.HACGCParameter_setMinimumValue(swigCPtr, this, value);
  }

  public void setMaximumValue(String value) {
    HACGCJModelJNI.HACGCParameter_setMaximumValue(swigCPtr, this, value);
  }

  public void setChoicesList(StringVector choices) {
    HACGCJModelJNI.HACGCParameter_setChoicesList(swigCPtr, this, StringVector.getCPtr(choices), choices);
  }

  public boolean setRangeLabels(StringVector labels) {
    return HACGCJModelJNI.HACGCParameter_setRangeLabels(swigCPtr, this, StringVector.getCPtr(labels), labels);
  }

  public void setValueValidationChoices(HACGCVectorPairStrStr choices) {
    HACGCJModelJNI.HACGCParameter_setValueValidationChoices(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(choices), choices);
  }

  /**
   * The length is read back as an int but can be set from a long or from its string form, each
   * through a separate native entry.
   */
  public int getBitStringLength() {
    return HACGCJModelJNI.HACGCParameter_getBitStringLength(swigCPtr, this);
  }

  public void setBitStringLength(long length) {
    HACGCJModelJNI.HACGCParameter_setBitStringLength__SWIG_0(swigCPtr, this, length);
  }

  public void setBitStringLength(String length) {
    HACGCJModelJNI.HACGCParameter_setBitStringLength__SWIG_1(swigCPtr, this, length);
  }

  /**
   * The native int goes through HACGCParamRange.swigToEnum, which throws IllegalArgumentException
   * for a number with no matching constant.
   */
  public HACGCParamRange getRangeType() {
    return HACGCParamRange.swigToEnum(HACGCJModelJNI.HACGCParameter_getRangeType(swigCPtr, this));
  }

  public String getMinimumValue() {
    return HACGCJModelJNI.HACGCParameter_getMinimumValue(swigCPtr, this);
  }

  public String getMaximumValue() {
    return HACGCJModelJNI.HACGCParameter_getMaximumValue(swigCPtr, this);
  }

  /**
   * Fills the caller's container instead of returning one: string pairs in a
   * HACGCVectorPairStrStr, or plain strings in the StringVector overload.
   */
  public void getChoicesList(HACGCVectorPairStrStr choices) {
    HACGCJModelJNI.HACGCParameter_getChoicesList__SWIG_0(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(choices), choices);
  }

  public void getChoicesList(StringVector choices) {
    HACGCJModelJNI.HACGCParameter_getChoicesList__SWIG_1(swigCPtr, this, StringVector.getCPtr(choices), choices);
  }

  public boolean basicValidation(String value) {
    return HACGCJModelJNI.HACGCParameter_basicValidation(swigCPtr, this, value);
  }

  public boolean getCaseSensitiveValue(String value) {
    return HACGCJModelJNI.HACGCParameter_getCaseSensitiveValue(swigCPtr, this, value);
  }

  public boolean isValidState() {
    return HACGCJModelJNI.HACGCParameter_isValidState(swigCPtr, this);
  }

  public HACGCObjType getObjectType() {
    return HACGCObjType.swigToEnum(HACGCJModelJNI.HACGCParameter_getObjectType(swigCPtr, this));
  }

  public String getDescription() {
    return HACGCJModelJNI.HACGCParameter_getDescription(swigCPtr, this);
  }

  public void setDisplayName(String value) {
    HACGCJModelJNI.HACGCParameter_setDisplayName(swigCPtr, this, value);
  }

  public String getDisplayName() {
    return HACGCJModelJNI.HACGCParameter_getDisplayName(swigCPtr, this);
  }

  public void dump(SWIGTYPE_p_std__ostream out) {
    HACGCJModelJNI.HACGCParameter_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(out));
  }

  public void dump() {
    HACGCJModelJNI.HACGCParameter_dump__SWIG_1(swigCPtr, this);
  }

  public boolean isRangeUpdated() {
    return HACGCJModelJNI.HACGCParameter_isRangeUpdated(swigCPtr, this);
  }

  public void setRangeUpdated(boolean value) {
    HACGCJModelJNI.HACGCParameter_setRangeUpdated(swigCPtr, this, value);
  }

  public boolean validateType(String value) {
    return HACGCJModelJNI.HACGCParameter_validateType(swigCPtr, this, value);
  }

  public void addValidationDepParams(SWIGTYPE_p_HSTVectorT_HACGCParameter_p_t params) {
    HACGCJModelJNI.HACGCParameter_addValidationDepParams(swigCPtr, this, SWIGTYPE_p_HSTVectorT_HACGCParameter_p_t.getCPtr(params));
  }

  public void getFormattedValue(String value) {
    HACGCJModelJNI.HACGCParameter_getFormattedValue(swigCPtr, this, value);
  }

  public void setCurrentValueForNewRange(StringVector range) {
    HACGCJModelJNI.HACGCParameter_setCurrentValueForNewRange__SWIG_0(swigCPtr, this, StringVector.getCPtr(range), range);
  }

  public void setCurrentValueForNewRange(String value) {
    HACGCJModelJNI.HACGCParameter_setCurrentValueForNewRange__SWIG_1(swigCPtr, this, value);
  }

  public String getRadixValue(int radix) {
    return HACGCJModelJNI.HACGCParameter_getRadixValue(swigCPtr, this, radix);
  }

  /**
   * The radix is written through the native int that radix points at; the boolean is the native
   * call's own result.
   */
  public boolean getRadix(SWIGTYPE_p_int radix) {
    return HACGCJModelJNI.HACGCParameter_getRadix(swigCPtr, this, SWIGTYPE_p_int.getCPtr(radix));
  }

  public void getParameterTypes(StringVector types) {
    HACGCJModelJNI.HACGCParameter_getParameterTypes(swigCPtr, this, StringVector.getCPtr(types), types);
  }

  public void addDependentMetaParam(int metaParamId) {
    HACGCJModelJNI.HACGCParameter_addDependentMetaParam(swigCPtr, this, metaParamId);
  }

  public SWIGTYPE_p_HSTSetT_int_t getDependentMetaParams() {
    return new SWIGTYPE_p_HSTSetT_int_t(HACGCJModelJNI.HACGCParameter_getDependentMetaParams(swigCPtr, this), true);
  }

  /**
   * The kind of range a parameter is limited to: none, a list of allowed values, or a span from a
   * minimum to a maximum. The native side numbers the constants in this order.
   */
  public enum HACGCParamRange {
    /**
     * The constructor's counter numbers the constants 0, 1 and 2 in declaration order, so
     * inserting or reordering constants changes the numbers that swigToEnum matches against native
     * values.
     */
    NONE,
    DISCRETE,
    CONTINUOUS;

    public final int swigValue() {
      return swigValue;
    }

    public static HACGCParamRange swigToEnum(int swigValue) {
      HACGCParamRange[] swigValues = HACGCParamRange.class.getEnumConstants();
      // Tries the value as an index first: for 2 the entry at position 2, CONTINUOUS, carries 2
      // and is returned at once. When the index is out of range or the entry's number differs,
      // every constant is scanned; for 5 neither step matches and the exception is thrown.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGCParamRange swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGCParamRange.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private HACGCParamRange() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * Holds the counter outside the enum because Java forbids an enum constructor to read the
     * enum's own non-constant static fields; the holder is initialized when the first constant is
     * built.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
