/*
 * Wraps a native graph legend and reads or writes its direction and title fields. Directions cross
 * JNI as integers and are converted through XPG_GraphDirection.
 */
package ui.xpeguajni;

/**
 * Java proxy for the legend of a native graph: the side it is placed on and its title.
 */
public class XPG_GraphLegend {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_GraphLegend(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GraphLegend obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws for an owning proxy; a borrowed one only has its address zeroed.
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

  public void setDirection(XPG_GraphDirection value) {
    // A null direction throws NullPointerException before any native call.
    XPG_JModelJNI.set_XPG_GraphLegend_direction(swigCPtr, this, value.swigValue());
  }

  public XPG_GraphDirection getDirection() {
    // An integer with no constant makes swigToEnum throw IllegalArgumentException.
    return XPG_GraphDirection.swigToEnum(XPG_JModelJNI.get_XPG_GraphLegend_direction(swigCPtr, this));
  }

  public void setTitle(String value) {
    XPG_JModelJNI.set_XPG_GraphLegend_title(swigCPtr, this, value);
  }

  public String getTitle() {
    return XPG_JModelJNI.get_XPG_GraphLegend_title(swigCPtr, this);
  }

}
