package ui.xpeguajni;

/**
 * Java proxy for a native range made of a list of allowed values; each item is a pair of the value
 * (first) and its display label (second). Items are borrowed views the range keeps owning.
 */
public class XPG_DiscreteRange extends XPG_Range<String> {
  private transient long swigCPtr;

  public XPG_DiscreteRange(long cPtr, boolean cMemoryOwn) {
    // The base keeps the upcast pointer; this class keeps its own, and each class calls natives
    // with its own.
    super(XPG_JModelJNI.XPG_DiscreteRange_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_DiscreteRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // No native destructor of its own: the base frees an owning proxy through the virtual
    // destructor.
    swigCPtr = 0;
    super.delete();
  }

  public XPG_DiscreteRange(XPG_DiscreteRange other) {
    // The copy is made natively and is owned by the new proxy; the items it holds belong to that
    // copy.
    this(XPG_JModelJNI.new_XPG_DiscreteRange(XPG_DiscreteRange.getCPtr(other), other), true);
  }

  public int size() {
    return XPG_JModelJNI.XPG_DiscreteRange_size(swigCPtr, this);
  }

  public pairstrstr getItem(int index) {
    // Null when the native side returns no item for the index. The pair is borrowed and lives only
    // as long as the range.
    long cPtr = XPG_JModelJNI.XPG_DiscreteRange_getItem__SWIG_0(swigCPtr, this, index);
    return (cPtr == 0) ? null : new pairstrstr(cPtr, false);
  }

  public pairstrstr getItem(String value) {
    // Looks an item up by its value rather than its label. Null when the native side returns none.
    long cPtr = XPG_JModelJNI.XPG_DiscreteRange_getItem__SWIG_1(swigCPtr, this, value);
    return (cPtr == 0) ? null : new pairstrstr(cPtr, false);
  }

  public VectorPairstrstr getList() {
    long cPtr = XPG_JModelJNI.XPG_DiscreteRange_getList(swigCPtr, this);
    // The whole list is borrowed like the items. Null only when the native side returns no list.
    return (cPtr == 0) ? null : new VectorPairstrstr(cPtr, false);
  }

  public void setToolTip(String value, String tooltip) {
    XPG_JModelJNI.XPG_DiscreteRange_setToolTip(swigCPtr, this, value, tooltip);
  }

  public String gettoolTip(String value) {
    return XPG_JModelJNI.XPG_DiscreteRange_gettoolTip(swigCPtr, this, value);
  }

}
