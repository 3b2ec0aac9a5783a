/*
 * Wraps a native text element in a Java object that holds its native address and forwards each
 * getter and setter to a matching JNI call on that address. Constructors either adopt a given
 * address or have native code build an element under a parent, which this wrapper then owns.
 * delete frees this level and then the base level, and finalize calls it as a fallback.
 */
package ui.xpeguajni;

public class XPG_GuiText extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiText(long cPtr, boolean cMemoryOwn) {
    // The base class gets the address converted by the upcast call, while swigCPtr keeps the
    // unconverted one for this class's own JNI calls.
    super(XPG_JModelJNI.XPG_GuiText_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiText obj) {
    // A null wrapper maps to address 0, so an absent object can be passed straight to JNI.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The zero check and the ownership flag, which is cleared before the native delete, stop repeat
   * calls, including the finalizer's, from freeing the object twice. super.delete then releases
   * the base side.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiText(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiText(XPG_GuiCommon parent, String name, String text, boolean needsEval, boolean displayborder, boolean centeralign, boolean containsHyperText, boolean isSelectableText) {
    // Passing true makes this wrapper own the new element. The parent goes across as both address
    // and wrapper, so a null parent becomes address 0. The shorter overloads below call separate
    // native constructors.
    this(XPG_JModelJNI.new_XPG_GuiText__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText, isSelectableText), true);
  }

  public XPG_GuiText(XPG_GuiCommon parent, String name, String text, boolean needsEval, boolean displayborder, boolean centeralign, boolean containsHyperText) {
    this(XPG_JModelJNI.new_XPG_GuiText__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign, containsHyperText), true);
  }

  public XPG_GuiText(XPG_GuiCommon parent, String name, String text, boolean needsEval, boolean displayborder, boolean centeralign) {
    this(XPG_JModelJNI.new_XPG_GuiText__SWIG_2(XPG_GuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder, centeralign), true);
  }

  public XPG_GuiText(XPG_GuiCommon parent, String name, String text, boolean needsEval, boolean displayborder) {
    this(XPG_JModelJNI.new_XPG_GuiText__SWIG_3(XPG_GuiCommon.getCPtr(parent), parent, name, text, needsEval, displayborder), true);
  }

  public XPG_GuiText(XPG_GuiCommon parent, String name, String text, boolean needsEval) {
    this(XPG_JModelJNI.new_XPG_GuiText__SWIG_4(XPG_GuiCommon.getCPtr(parent), parent, name, text, needsEval), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiText_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    // Built with ownership true, so deleting the returned wrapper frees the native value it holds.
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiText_getElementType(swigCPtr, this), true);
  }

  public String getText() {
    return XPG_JModelJNI.XPG_GuiText_getText(swigCPtr, this);
  }

  public void setText(String text) {
    XPG_JModelJNI.XPG_GuiText_setText(swigCPtr, this, text);
  }

  public boolean needsEvaluation() {
    return XPG_JModelJNI.XPG_GuiText_needsEvaluation(swigCPtr, this);
  }

  public void setBorderDisplay(boolean val) {
    XPG_JModelJNI.XPG_GuiText_setBorderDisplay(swigCPtr, this, val);
  }

  public boolean isBorderDisplayed() {
    return XPG_JModelJNI.XPG_GuiText_isBorderDisplayed(swigCPtr, this);
  }

  public void setCellLocation(int x1, int y1, int x2, int y2) {
    // The shorter forms below call separate native overloads instead of filling in values here.
    XPG_JModelJNI.XPG_GuiText_setCellLocation__SWIG_0(swigCPtr, this, x1, y1, x2, y2);
  }

  public void setCellLocation(int x1, int y1, int x2) {
    XPG_JModelJNI.XPG_GuiText_setCellLocation__SWIG_1(swigCPtr, this, x1, y1, x2);
  }

  public void setCellLocation(int x1, int y1) {
    XPG_JModelJNI.XPG_GuiText_setCellLocation__SWIG_2(swigCPtr, this, x1, y1);
  }

  public void centerAlignText(boolean val) {
    XPG_JModelJNI.XPG_GuiText_centerAlignText(swigCPtr, this, val);
  }

  public boolean isCenterAligned() {
    return XPG_JModelJNI.XPG_GuiText_isCenterAligned(swigCPtr, this);
  }

  public void hyperTextPresent(boolean val) {
    XPG_JModelJNI.XPG_GuiText_hyperTextPresent(swigCPtr, this, val);
  }

  public boolean isHyperText() {
    return XPG_JModelJNI.XPG_GuiText_isHyperText(swigCPtr, this);
  }

  public void canSelect(boolean val) {
    XPG_JModelJNI.XPG_GuiText_canSelect(swigCPtr, this, val);
  }

  public boolean isSelectableText() {
    return XPG_JModelJNI.XPG_GuiText_isSelectableText(swigCPtr, this);
  }

}
