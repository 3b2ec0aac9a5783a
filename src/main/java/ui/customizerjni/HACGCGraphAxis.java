/*
 * Wraps a native graph axis description with a minimum, maximum, delta, axis name and atCentre
 * flag. Each value is held on the native side and reached through HACGCJModelJNI field accessors.
 * New axes are made either empty or from another axis.
 */
package ui.customizerjni;

public class HACGCGraphAxis {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCGraphAxis(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGraphAxis obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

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
   * Nothing here ties minValue, maxValue and delta together; any ordering of them is passed
   * straight through.
   */
  public void setMinValue(double value) {
    HACGCJModelJNI.set_HACGCGraphAxis_minValue(swigCPtr, this, value);
  }

  public double getMinValue() {
    return HACGCJModelJNI.get_HACGCGraphAxis_minValue(swigCPtr, this);
  }

  public void setMaxValue(double value) {
    HACGCJModelJNI.set_HACGCGraphAxis_maxValue(swigCPtr, this, value);
  }

  public double getMaxValue() {
    return HACGCJModelJNI.get_HACGCGraphAxis_maxValue(swigCPtr, this);
  }

  public void setDelta(double value) {
    HACGCJModelJNI.set_HACGCGraphAxis_delta(swigCPtr, this, value);
  }

  public double getDelta() {
    return HACGCJModelJNI.get_HACGCGraphAxis_delta(swigCPtr, this);
  }

  public void setAxisName(String value) {
    HACGCJModelJNI.set_HACGCGraphAxis_axisName(swigCPtr, this, value);
  }

  public String getAxisName() {
    return HACGCJModelJNI.get_HACGCGraphAxis_axisName(swigCPtr, this);
  }

  public void setAtCentre(boolean value) {
    HACGCJModelJNI.set_HACGCGraphAxis_atCentre(swigCPtr, this, value);
  }

  public boolean getAtCentre() {
    return HACGCJModelJNI.get_HACGCGraphAxis_atCentre(swigCPtr, this);
  }

  /**
   * Owning wrapper. With this class's delete, the first delete call throws instead of releasing
   * the axis.
   */
  public HACGCGraphAxis() {
    this(HACGCJModelJNI.new_HACGCGraphAxis__SWIG_0(), true);
  }

  /**
   * A null other is sent as address 0 along with the null object. The resulting wrapper owns the
   * new native axis.
   */
  public HACGCGraphAxis(HACGCGraphAxis other) {
    this(HACGCJModelJNI.new_HACGCGraphAxis__SWIG_1(HACGCGraphAxis.getCPtr(other), other), true);
  }

}
