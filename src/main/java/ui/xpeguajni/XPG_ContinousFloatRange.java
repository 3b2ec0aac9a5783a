package ui.xpeguajni;

/**
 * Java proxy for a native range of floating-point numbers from a minimum to a maximum.
 */
public class XPG_ContinousFloatRange extends XPG_Range<Double> {
  private transient long swigCPtr;

  public XPG_ContinousFloatRange(long cPtr, boolean cMemoryOwn) {
    // The base keeps the upcast pointer; this class keeps its own. The two can differ, so each
    // class calls natives with its own.
    super(XPG_JModelJNI.XPG_ContinousFloatRange_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_ContinousFloatRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // No native destructor of its own: the base frees an owning proxy through the virtual
    // destructor.
    swigCPtr = 0;
    super.delete();
  }

  public XPG_ContinousFloatRange(double min, double max) {
    // A new native object owned by this proxy; delete or finalization of the base frees it.
    this(XPG_JModelJNI.new_XPG_ContinousFloatRange__SWIG_0(min, max), true);
  }

  public XPG_ContinousFloatRange(XPG_ContinousFloatRange other) {
    // The copy is made natively and is owned by the new proxy. A null other gives pointer 0.
    this(XPG_JModelJNI.new_XPG_ContinousFloatRange__SWIG_1(XPG_ContinousFloatRange.getCPtr(other), other), true);
  }

  public double getMin() {
    return XPG_JModelJNI.XPG_ContinousFloatRange_getMin(swigCPtr, this);
  }

  public double getMax() {
    return XPG_JModelJNI.XPG_ContinousFloatRange_getMax(swigCPtr, this);
  }

  public void setMin(double value) {
    XPG_JModelJNI.XPG_ContinousFloatRange_setMin(swigCPtr, this, value);
  }

  public void setMax(double value) {
    XPG_JModelJNI.XPG_ContinousFloatRange_setMax(swigCPtr, this, value);
  }

}
