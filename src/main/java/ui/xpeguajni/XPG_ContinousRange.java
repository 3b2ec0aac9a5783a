package ui.xpeguajni;

/**
 * Java proxy for a native range of whole numbers from a minimum to a maximum, both inclusive.
 */
public class XPG_ContinousRange extends XPG_Range<Long> {
  private transient long swigCPtr;

  public XPG_ContinousRange(long cPtr, boolean cMemoryOwn) {
    // The base keeps the upcast pointer; this class keeps its own. The two can differ, so each
    // class calls natives with its own.
    super(XPG_JModelJNI.XPG_ContinousRange_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_ContinousRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // No native destructor of its own: the base frees an owning proxy through the virtual
    // destructor.
    swigCPtr = 0;
    super.delete();
  }

  public XPG_ContinousRange(long min, long max) {
    // A new native object owned by this proxy and freed through the base.
    this(XPG_JModelJNI.new_XPG_ContinousRange__SWIG_0(min, max), true);
  }

  public XPG_ContinousRange(XPG_ContinousRange other) {
    // The copy is made natively and is owned by the new proxy. A null other gives pointer 0.
    this(XPG_JModelJNI.new_XPG_ContinousRange__SWIG_1(XPG_ContinousRange.getCPtr(other), other), true);
  }

  public long getMin() {
    return XPG_JModelJNI.XPG_ContinousRange_getMin(swigCPtr, this);
  }

  public long getMax() {
    return XPG_JModelJNI.XPG_ContinousRange_getMax(swigCPtr, this);
  }

  public void setMin(long value) {
    XPG_JModelJNI.XPG_ContinousRange_setMin(swigCPtr, this, value);
  }

  public void setMax(long value) {
    XPG_JModelJNI.XPG_ContinousRange_setMax(swigCPtr, this, value);
  }

}
