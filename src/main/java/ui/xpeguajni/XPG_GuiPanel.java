/*
 * Java proxy for a native GUI panel element. Each method forwards the stored native handle and
 * this object to XPG_JModelJNI. The constructor also passes the same address, converted by an
 * upcast call, to XPG_GuiCommon, and delete() frees the native panel only when this wrapper owns
 * it.
 */
package ui.xpeguajni;

public class XPG_GuiPanel extends XPG_GuiCommon {
  /**
   * Address of the native panel as this subclass. It is zero once delete() has run.
   */
  private transient long swigCPtr;

  public XPG_GuiPanel(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiPanel_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiPanel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Frees the native panel only when this wrapper owns it. The inherited ownership flag is cleared
   * first, so the base class sees a non-owning wrapper when super.delete() runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiPanel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiPanel(XPG_GuiCommon par, String name, String layout) {
    this(XPG_JModelJNI.new_XPG_GuiPanel__SWIG_0(XPG_GuiCommon.getCPtr(par), par, name, layout), true);
  }

  public XPG_GuiPanel(XPG_GuiCommon par, String name) {
    this(XPG_JModelJNI.new_XPG_GuiPanel__SWIG_1(XPG_GuiCommon.getCPtr(par), par, name), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiPanel_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiPanel_getElementType(swigCPtr, this), true);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
	  XPG_JModelJNI.XPG_GuiPanel_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    XPG_JModelJNI.XPG_GuiPanel_dump__SWIG_1(swigCPtr, this);
  }

}
