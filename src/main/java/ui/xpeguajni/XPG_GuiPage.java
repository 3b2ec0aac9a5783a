/*
 * Java handle for a native page element built under a parent, with type queries and dump overloads
 * forwarding swigCPtr and this to XPG_JModelJNI.
 */
package ui.xpeguajni;

public class XPG_GuiPage extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiPage(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected  void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete so repeat calls never free twice; super.delete
   * always runs afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiPage(XPG_GuiCommon parent, String name, String layout) {
    // The page is owned by its wrapper (true); omitting layout selects a separate native entry
    // point.
    this(XPG_JModelJNI.new_XPG_GuiPage__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, layout), true);
  }

  public XPG_GuiPage(XPG_GuiCommon parent, String name) {
    this(XPG_JModelJNI.new_XPG_GuiPage__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiPage_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    // The returned element-type wrapper owns its native value (true), apart from the page.
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiPage_getElementType(swigCPtr, this), true);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    XPG_JModelJNI.XPG_GuiPage_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    XPG_JModelJNI.XPG_GuiPage_dump__SWIG_1(swigCPtr, this);
  }

}
