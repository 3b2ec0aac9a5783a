package ui.xpeguajni;

/**
 * Java proxy for one axis of a native graph: its range, tick delta, name and whether it is drawn at
 * the centre. The range is a borrowed view that the axis keeps owning.
 */
public class XPG_GraphAxis {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_GraphAxis(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GraphAxis obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native destructor cannot be called. An owning proxy throws, but clears ownership first, so
   * a second call only drops the pointer.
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

  public void setRange(XPG_ContinousFloatRange value) {
    // The range is passed by pointer; a null range gives pointer 0.
    XPG_JModelJNI.set_XPG_GraphAxis_range(swigCPtr, this, XPG_ContinousFloatRange.getCPtr(value), value);
  }

  public XPG_ContinousFloatRange getRange() {
    long cPtr = XPG_JModelJNI.get_XPG_GraphAxis_range(swigCPtr, this);
    // Borrowed: it lives only as long as the axis, and its delete frees nothing. Null when the
    // native side has no range.
    return (cPtr == 0) ? null : new XPG_ContinousFloatRange(cPtr, false);
  }

  public void setDelta(double value) {
    // Written to the native field as is; nothing is checked here against the range.
    XPG_JModelJNI.set_XPG_GraphAxis_delta(swigCPtr, this, value);
  }

  public double getDelta() {
    return XPG_JModelJNI.get_XPG_GraphAxis_delta(swigCPtr, this);
  }

  public void setAxisName(String value) {
    XPG_JModelJNI.set_XPG_GraphAxis_axisName(swigCPtr, this, value);
  }

  public String getAxisName() {
    return XPG_JModelJNI.get_XPG_GraphAxis_axisName(swigCPtr, this);
  }

  public void setAtCentre(boolean value) {
    XPG_JModelJNI.set_XPG_GraphAxis_atCentre(swigCPtr, this, value);
  }

  public boolean getAtCentre() {
    return XPG_JModelJNI.get_XPG_GraphAxis_atCentre(swigCPtr, this);
  }

}
