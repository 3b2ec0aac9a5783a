/*
 * Java proxy for a native GUI row element created under a parent XPG_GuiCommon. It forwards type
 * queries and dumps to XPG_JModelJNI with its own handle.
 */
package ui.xpeguajni;

public class XPG_GuiRow extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiRow(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiRow_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiRow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native destructor cannot be reached from here. An owning wrapper therefore clears its
   * ownership flag and throws UnsupportedOperationException, while a non-owning wrapper drops its
   * handle and calls super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiRow(XPG_GuiCommon par)  {
	  this(XPG_JModelJNI.new_XPG_GuiRow(XPG_GuiCommon.getCPtr(par), par), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiRow_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiRow_getElementType(swigCPtr, this), true);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
	  XPG_JModelJNI.XPG_GuiRow_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    XPG_JModelJNI.XPG_GuiRow_dump__SWIG_1(swigCPtr, this);
  }

}
