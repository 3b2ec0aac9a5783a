/*
 * Java handle for a native indent element created under a parent; it reports its type and dumps
 * itself to a given stream or through an overload without one.
 */
package ui.xpeguajni;

public class XPG_GuiIndent extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiIndent(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiIndent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiIndent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When this wrapper owns the object, delete clears the flag and throws
   * UnsupportedOperationException, leaving swigCPtr set and skipping super.delete; a second call
   * then just zeroes the pointer and proceeds.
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

  public XPG_GuiIndent(XPG_GuiCommon parent) {
    // Objects made here are owned (true), so their first delete throws.
    this(XPG_JModelJNI.new_XPG_GuiIndent(XPG_GuiCommon.getCPtr(parent), parent), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiIndent_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiIndent_getElementType(swigCPtr, this), true);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    XPG_JModelJNI.XPG_GuiIndent_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    XPG_JModelJNI.XPG_GuiIndent_dump__SWIG_1(swigCPtr, this);
  }

}
