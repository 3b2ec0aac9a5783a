/*
 * Wraps one native graph series, created here and owned, or borrowed through the pointer
 * constructor. Getters for colors, items and coordinates wrap each result as an owning proxy, so
 * every result is a separate native object freed with that proxy. A change becomes part of the
 * series only after the matching setter passes it back. delete or finalize frees an owned series
 * once.
 */
package ui.xpeguajni;

/**
 * Java proxy for one named series of a native graph. Colors, points and the coordinate list come
 * back as owned copies, so changing them does not change the series until they are set back.
 */
public class XPG_GraphDataSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_GraphDataSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GraphDataSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector free an owned series that was never deleted.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized; the owning flag is cleared before the native delete, so repeated calls free
   * once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GraphDataSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XPG_GraphDataSet(String name) {
    this(XPG_JModelJNI.new_XPG_GraphDataSet__SWIG_0(name), true);
  }

  public XPG_GraphDataSet() {
    this(XPG_JModelJNI.new_XPG_GraphDataSet__SWIG_1(), true);
  }

  /**
   * Owning proxy (true): the returned color is freed when that proxy is deleted or collected. The
   * setter takes a String rather than this type.
   */
  public XPG_GuiRGB getColor() {
    return new XPG_GuiRGB(XPG_JModelJNI.XPG_GraphDataSet_getColor(swigCPtr, this), true);
  }

  public void setColor(String value) {
    XPG_JModelJNI.XPG_GraphDataSet_setColor(swigCPtr, this, value);
  }

  public XPG_GuiRGB getLineColor() {
    return new XPG_GuiRGB(XPG_JModelJNI.XPG_GraphDataSet_getLineColor(swigCPtr, this), true);
  }

  public void setLineColor(XPG_GuiRGB color) {
    XPG_JModelJNI.XPG_GraphDataSet_setLineColor(swigCPtr, this, XPG_GuiRGB.getCPtr(color), color);
  }

  public String getDisplayName() {
    return XPG_JModelJNI.XPG_GraphDataSet_getDisplayName(swigCPtr, this);
  }

  public void setDisplayName(String value) {
    XPG_JModelJNI.XPG_GraphDataSet_setDisplayName(swigCPtr, this, value);
  }

  public String getName() {
    return XPG_JModelJNI.XPG_GraphDataSet_getName(swigCPtr, this);
  }

  public void setCoordinates(SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t coordinates) {
    // Only the pointer is passed, not the proxy, so the caller must keep coordinates reachable
    // until the call returns.
    XPG_JModelJNI.XPG_GraphDataSet_setCoordinates(swigCPtr, this, SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t.getCPtr(coordinates));
  }

  public pairdoubledouble getItem(int index) {
    // Each call returns a new owned pair; changing it does not touch the series.
    return new pairdoubledouble(XPG_JModelJNI.XPG_GraphDataSet_getItem(swigCPtr, this, index), true);
  }

  public SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t getCoordinates() {
    return new SWIGTYPE_p_HSTVectorT_std__pairT_double_double_t_t(XPG_JModelJNI.XPG_GraphDataSet_getCoordinates(swigCPtr, this), true);
  }

  /**
   * Count of coordinate pairs, read from native state; valid indexes for getItem are presumably 0
   * to size minus 1.
   */
  public int getSize() {
    return XPG_JModelJNI.XPG_GraphDataSet_getSize(swigCPtr, this);
  }

  public String getTooltip() {
    return XPG_JModelJNI.XPG_GraphDataSet_getTooltip(swigCPtr, this);
  }

  public void setTooltip(String value) {
    XPG_JModelJNI.XPG_GraphDataSet_setTooltip(swigCPtr, this, value);
  }

}
