/*
 * Java handle for a native collapsible group element that can carry a parameter header; every
 * method forwards swigCPtr and this to XPG_JModelJNI.
 */
package ui.xpeguajni;

public class XPG_GuiGroup extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiGroup(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected  void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete so a repeat call cannot free twice; super.delete
   * then releases the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiGroup(XPG_GuiCommon parent, String name, String layout) {
    this(XPG_JModelJNI.new_XPG_GuiGroup__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, layout), true);
  }

  public XPG_GuiGroup(XPG_GuiCommon parent, String name) {
    this(XPG_JModelJNI.new_XPG_GuiGroup__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiGroup_getType(swigCPtr, this));
  }

  public XPG_GuiParam getParamHeader() {
    long cPtr = XPG_JModelJNI.XPG_GuiGroup_getParamHeader(swigCPtr, this);
    // A 0 result means no header and becomes null; otherwise the wrapper does not own the
    // parameter (false).
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public void setParamHeader(XPG_GuiParam p) {
    // Passes both the header's native pointer and the Java object p.
    XPG_JModelJNI.XPG_GuiGroup_setParamHeader(swigCPtr, this, XPG_GuiParam.getCPtr(p), p);
  }

  public boolean isCollapsible() {
    return XPG_JModelJNI.XPG_GuiGroup_isCollapsible(swigCPtr, this);
  }

  public boolean startCollapsed() {
    return XPG_JModelJNI.XPG_GuiGroup_startCollapsed(swigCPtr, this);
  }

  public void setCollapsible(boolean isCollapsbile, boolean startCollapsed) {
    // Sets both flags in one call; startCollapsed reads the second one back.
    XPG_JModelJNI.XPG_GuiGroup_setCollapsible(swigCPtr, this, isCollapsbile, startCollapsed);
  }

}
