/*
 * Standalone Java proxy for a native RGB colour. It keeps its own handle and ownership flag
 * because it has no base class. Its constructors create owned native colours, while the named
 * lookup returns a non-owning view.
 */
package ui.xpeguajni;

public class XPG_GuiRGB {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_GuiRGB(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiRGB obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Frees the native colour only if this wrapper owns it, then zeroes the handle so repeat calls
   * and finalize() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiRGB(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XPG_GuiRGB() {
    this(XPG_JModelJNI.new_XPG_GuiRGB__SWIG_0(), true);
  }

  public XPG_GuiRGB(int r, int g, int b) {
    this(XPG_JModelJNI.new_XPG_GuiRGB__SWIG_1(r, g, b), true);
  }

  public static XPG_GuiRGB getColorbyName(String cname) {
    // A zero address becomes null. A found colour is returned without ownership, so deleting the
    // wrapper leaves the native colour in place.
    long cPtr = XPG_JModelJNI.XPG_GuiRGB_getColorbyName(cname);
    return (cPtr == 0) ? null : new XPG_GuiRGB(cPtr, false);
  }

  public void setColor(String col) {
    XPG_JModelJNI.XPG_GuiRGB_setColor(swigCPtr, this, col);
  }

  public int getRed() {
    return XPG_JModelJNI.XPG_GuiRGB_getRed(swigCPtr, this);
  }

  public int getGreen() {
    return XPG_JModelJNI.XPG_GuiRGB_getGreen(swigCPtr, this);
  }

  public int getBlue() {
    return XPG_JModelJNI.XPG_GuiRGB_getBlue(swigCPtr, this);
  }

  public void setRGB(int r, int g, int b) {
    XPG_JModelJNI.XPG_GuiRGB_setRGB__SWIG_0(swigCPtr, this, r, g, b);
  }

  public void setRGB(String r, String g, String b) {
    XPG_JModelJNI.XPG_GuiRGB_setRGB__SWIG_1(swigCPtr, this, r, g, b);
  }

}
