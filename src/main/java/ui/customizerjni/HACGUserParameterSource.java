/*
 * Keeps, in a native object reached through swigCPtr, which SOURCE a parameter value is allowed to
 * come from, which one it currently comes from, and a constant flag. The Java side holds only the
 * pointer and an ownership flag. Constructors create the native object as owned, the getters and
 * setters read and write its three fields, and canOverride, isOverridden, isAuto and isConstant
 * are answered natively.
 */
package ui.customizerjni;

public class HACGUserParameterSource {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGUserParameterSource(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGUserParameterSource obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On an owned object this clears swigCMemOwn and then throws UnsupportedOperationException,
   * leaving swigCPtr set. A second call finds the flag false and only zeroes the pointer. A
   * borrowed wrapper is simply zeroed.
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

  /**
   * The overloads drop constant, then current, then allowed, and each calls its own native
   * constructor entry. A null SOURCE argument throws NullPointerException at swigValue().
   */
  public HACGUserParameterSource(SOURCE allowed, SOURCE current, boolean constant) {
    this(HACGCJModelJNI.new_HACGUserParameterSource__SWIG_0(allowed.swigValue(), current.swigValue(), constant), true);
  }

  public HACGUserParameterSource(SOURCE allowed, SOURCE current) {
    this(HACGCJModelJNI.new_HACGUserParameterSource__SWIG_1(allowed.swigValue(), current.swigValue()), true);
  }

  public HACGUserParameterSource(SOURCE allowed) {
    this(HACGCJModelJNI.new_HACGUserParameterSource__SWIG_2(allowed.swigValue()), true);
  }

  public HACGUserParameterSource() {
    this(HACGCJModelJNI.new_HACGUserParameterSource__SWIG_3(), true);
  }

  public void setM_allowed(SOURCE value) {
    HACGCJModelJNI.set_HACGUserParameterSource_m_allowed(swigCPtr, this, value.swigValue());
  }

  public SOURCE getM_allowed() {
    // swigToEnum throws IllegalArgumentException if the stored int is outside 0 to 3.
    return SOURCE.swigToEnum(HACGCJModelJNI.get_HACGUserParameterSource_m_allowed(swigCPtr, this));
  }

  public void setM_current(SOURCE value) {
    HACGCJModelJNI.set_HACGUserParameterSource_m_current(swigCPtr, this, value.swigValue());
  }

  public SOURCE getM_current() {
    return SOURCE.swigToEnum(HACGCJModelJNI.get_HACGUserParameterSource_m_current(swigCPtr, this));
  }

  public void setM_constant(boolean value) {
    HACGCJModelJNI.set_HACGUserParameterSource_m_constant(swigCPtr, this, value);
  }

  public boolean getM_constant() {
    return HACGCJModelJNI.get_HACGUserParameterSource_m_constant(swigCPtr, this);
  }

  public boolean canOverride() {
    return HACGCJModelJNI.HACGUserParameterSource_canOverride(swigCPtr, this);
  }

  public boolean isOverridden() {
    return HACGCJModelJNI.HACGUserParameterSource_isOverridden(swigCPtr, this);
  }

  public boolean isAuto() {
    return HACGCJModelJNI.HACGUserParameterSource_isAuto(swigCPtr, this);
  }

  public boolean isConstant() {
    return HACGCJModelJNI.HACGUserParameterSource_isConstant(swigCPtr, this);
  }

  public void setAutoParam(boolean propagated, boolean canOverride, boolean overridden, boolean isConstant) {
    HACGCJModelJNI.HACGUserParameterSource_setAutoParam(swigCPtr, this, propagated, canOverride, overridden, isConstant);
  }

  /**
   * UNKNOWN is pinned to 0 and the rest follow the counter: DEFAULT is 1, AUTO is 2 and USER is 3,
   * matching the ordinals. As a result, swigToEnum takes its direct-index path for each of these
   * four values.
   */
  public enum SOURCE {
    UNKNOWN(0),
    DEFAULT,
    AUTO,
    USER;

    public final int swigValue() {
      return swigValue;
    }

    public static SOURCE swigToEnum(int swigValue) {
      SOURCE[] swigValues = SOURCE.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SOURCE swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SOURCE.class + " with value " + swigValue);
    }

    private SOURCE() {
      this.swigValue = SwigNext.next++;
    }

    private SOURCE(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private SOURCE(SOURCE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Enum constants cannot touch static fields of their own enum during construction
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
