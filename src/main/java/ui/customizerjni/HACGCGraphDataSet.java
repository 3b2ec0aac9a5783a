/*
 * Wraps a native named data series for a graph: a list of (x, y) coordinate pairs with a color,
 * line color, display name and tooltip. Unlike the neighbouring wrappers, this one can release its
 * native object, either through delete or, if it is still unreleased at garbage collection,
 * through finalize. The pair, color and coordinate-list getters return a new owning wrapper on
 * each call.
 */
package ui.customizerjni;

public class HACGCGraphDataSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCGraphDataSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGraphDataSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete so that an owning wrapper that was never deleted frees its native object when
   * collected. A wrapper that was already deleted has address 0, so nothing happens.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by the address, so repeat calls, including the one from finalize,
   * release at most once. The ownership flag is cleared before the native delete, and the address
   * is zeroed after it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGraphDataSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCGraphDataSet(String name) {
    this(HACGCJModelJNI.new_HACGCGraphDataSet__SWIG_0(name), true);
  }

  public HACGCGraphDataSet() {
    this(HACGCJModelJNI.new_HACGCGraphDataSet__SWIG_1(), true);
  }

  public HACGCGuiRGB getColor() {
    return new HACGCGuiRGB(HACGCJModelJNI.HACGCGraphDataSet_getColor(swigCPtr, this), true);
  }

  /**
   * The fill color is set from a string, while setLineColor takes a HACGCGuiRGB wrapper.
   */
  public void setColor(String setVal) {
    HACGCJModelJNI.HACGCGraphDataSet_setColor(swigCPtr, this, setVal);
  }

  public HACGCGuiRGB getLineColor() {
    return new HACGCGuiRGB(HACGCJModelJNI.HACGCGraphDataSet_getLineColor(swigCPtr, this), true);
  }

  public void setLineColor(HACGCGuiRGB setVal) {
    HACGCJModelJNI.HACGCGraphDataSet_setLineColor(swigCPtr, this, HACGCGuiRGB.getCPtr(setVal), setVal);
  }

  public String getDisplayName() {
    return HACGCJModelJNI.HACGCGraphDataSet_getDisplayName(swigCPtr, this);
  }

  public void setDisplayName(String setVal) {
    HACGCJModelJNI.HACGCGraphDataSet_setDisplayName(swigCPtr, this, setVal);
  }

  public String getName() {
    return HACGCJModelJNI.HACGCGraphDataSet_getName(swigCPtr, this);
  }

  public void setCoordinates(SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t setVal) {
    HACGCJModelJNI.HACGCGraphDataSet_setCoordinates(swigCPtr, this, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t.getCPtr(setVal));
  }

  /**
   * idx goes to native code with no range check on the Java side; getSize gives the count.
   */
  public HACGCPairDoubleDouble getItem(int idx) {
    return new HACGCPairDoubleDouble(HACGCJModelJNI.HACGCGraphDataSet_getItem(swigCPtr, this, idx), true);
  }

  public SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t getCoordinates() {
    return new SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t(HACGCJModelJNI.HACGCGraphDataSet_getCoordinates(swigCPtr, this), true);
  }

  public int getSize() {
    return HACGCJModelJNI.HACGCGraphDataSet_getSize(swigCPtr, this);
  }

  public String getTooltip() {
    return HACGCJModelJNI.HACGCGraphDataSet_getTooltip(swigCPtr, this);
  }

  public void setTooltip(String setVal) {
    HACGCJModelJNI.HACGCGraphDataSet_setTooltip(swigCPtr, this, setVal);
  }

}
