/*
 * Java proxy for a native GUI parameter element, tied to an XPG_Param and a parent XPG_GuiCommon.
 * Every accessor passes the stored handle and this object to XPG_JModelJNI. Enum values cross as
 * integers through swigValue() and swigToEnum(), and vectors cross as native addresses. Native
 * results come back either as owning wrappers or as non-owning views, depending on the call, and
 * delete() releases the native object only when this wrapper owns it.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;

public class XPG_GuiParam extends XPG_GuiCommon {
  /**
   * Native address as this subclass. The base class keeps its own upcast address, which is why
   * both are stored.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing native address. A true cMemoryOwn makes this wrapper responsible for freeing
   * that address in delete().
   */
  public XPG_GuiParam(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiParam_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native delete and zeroes the handle, so a second call or
   * the later finalize() finds a zero handle and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiParam(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Creates and owns a new native parameter under par. A null par or xmlparam is sent as address
   * 0. Each shorter overload below reaches its own native constructor, which decides what the
   * omitted widget, layout and label flags become.
   */
  public XPG_GuiParam(XPG_GuiCommon par, XPG_Param xmlparam, String name, String widget, String layout, boolean showlabel, boolean showrangelabel) {
    this(XPG_JModelJNI.new_XPG_GuiParam__SWIG_0(XPG_GuiCommon.getCPtr(par), par, XPG_Param.getCPtr(xmlparam), xmlparam, name, widget, layout, showlabel, showrangelabel), true);
  }

  public XPG_GuiParam(XPG_GuiCommon par, XPG_Param xmlparam, String name, String widget, String layout, boolean showlabel) {
    this(XPG_JModelJNI.new_XPG_GuiParam__SWIG_1(XPG_GuiCommon.getCPtr(par), par, XPG_Param.getCPtr(xmlparam), xmlparam, name, widget, layout, showlabel), true);
  }

  public XPG_GuiParam(XPG_GuiCommon par, XPG_Param xmlparam, String name, String widget, String layout) {
    this(XPG_JModelJNI.new_XPG_GuiParam__SWIG_2(XPG_GuiCommon.getCPtr(par), par, XPG_Param.getCPtr(xmlparam), xmlparam, name, widget, layout), true);
  }

  public XPG_GuiParam(XPG_GuiCommon par, XPG_Param xmlparam, String name, String widget) {
    this(XPG_JModelJNI.new_XPG_GuiParam__SWIG_3(XPG_GuiCommon.getCPtr(par), par, XPG_Param.getCPtr(xmlparam), xmlparam, name, widget), true);
  }

  public XPG_GuiParam(XPG_GuiCommon par, XPG_Param xmlparam, String name) {
    this(XPG_JModelJNI.new_XPG_GuiParam__SWIG_4(XPG_GuiCommon.getCPtr(par), par, XPG_Param.getCPtr(xmlparam), xmlparam, name), true);
  }

  public static String getStringForWidgetType(XPG_GuiWidgetType wt) {
    // Sends the enum as its integer swigValue(), so a null wt throws NullPointerException before
    // any native call.
    return XPG_JModelJNI.XPG_GuiParam_getStringForWidgetType(wt.swigValue());
  }

  public static XPG_GuiWidgetType getWidgetTypeFromString(String str) {
    // The native result arrives as an integer and is turned back into the enum by swigToEnum.
    return XPG_GuiWidgetType.swigToEnum(XPG_JModelJNI.XPG_GuiParam_getWidgetTypeFromString(str));
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiParam_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    // The native result is wrapped with ownership, so its lifetime follows the returned Java
    // object rather than this parameter.
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiParam_getElementType(swigCPtr, this), true);
  }

  public void setWidget(XPG_GuiWidgetType wgd) {
    XPG_JModelJNI.XPG_GuiParam_setWidget__SWIG_0(swigCPtr, this, wgd.swigValue());
  }

  public XPG_GuiWidgetType getWidget() {
    return XPG_GuiWidgetType.swigToEnum(XPG_JModelJNI.XPG_GuiParam_getWidget(swigCPtr, this));
  }

  /**
   * Takes the widget name as text and leaves its conversion to native code, unlike the enum
   * overload above.
   */
  public void setWidget(String wgd) {
    XPG_JModelJNI.XPG_GuiParam_setWidget__SWIG_1(swigCPtr, this, wgd);
  }

  public XPG_Param getXMLParam() {
    // A zero address yields null. Otherwise the wrapper does not own the XPG_Param, so dropping or
    // deleting it leaves the native parameter alive.
    long cPtr = XPG_JModelJNI.XPG_GuiParam_getXMLParam(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_Param(cPtr, false);
  }

  public String getValue() {
    return XPG_JModelJNI.XPG_GuiParam_getValue(swigCPtr, this);
  }

  public String getMinValue() {
    return XPG_JModelJNI.XPG_GuiParam_getMinValue(swigCPtr, this);
  }

  public String getMaxValue() {
    return XPG_JModelJNI.XPG_GuiParam_getMaxValue(swigCPtr, this);
  }

  public String getDefaultValue() {
    return XPG_JModelJNI.XPG_GuiParam_getDefaultValue(swigCPtr, this);
  }

  public StringVector getCOEKeyList() {
    // Wrapped with ownership, so the returned StringVector frees its own native vector.
    return new StringVector(XPG_JModelJNI.XPG_GuiParam_getCOEKeyList(swigCPtr, this), true);
  }

  public void setCOEKeyList(StringVector keylist) {
    // The vector crosses as its native address, and a null keylist is sent as 0.
    XPG_JModelJNI.XPG_GuiParam_setCOEKeyList(swigCPtr, this, StringVector.getCPtr(keylist), keylist);
  }

  public void setValue(String pval) {
    XPG_JModelJNI.XPG_GuiParam_setValue(swigCPtr, this, pval);
  }

  public void setRange(StringVector range) {
    XPG_JModelJNI.XPG_GuiParam_setRange(swigCPtr, this, StringVector.getCPtr(range), range);
  }

  public void setValueRange(String pval, StringVector range) {
    // Sets the value and the range in one native call, rather than through setValue followed by
    // setRange.
    XPG_JModelJNI.XPG_GuiParam_setValueRange(swigCPtr, this, pval, StringVector.getCPtr(range), range);
  }

  public void setErrorMessage(String err) {
    XPG_JModelJNI.XPG_GuiParam_setErrorMessage(swigCPtr, this, err);
  }

  public String getErrorMessage() {
    return XPG_JModelJNI.XPG_GuiParam_getErrorMessage(swigCPtr, this);
  }

  public void setCellLocation(int beginRow, int beginColumn, int endRow, int endColumn) {
    // The four-argument form names a rectangular span. The three- and two-argument overloads below
    // cover a span within one row and a single cell.
    XPG_JModelJNI.XPG_GuiParam_setCellLocation__SWIG_0(swigCPtr, this, beginRow, beginColumn, endRow, endColumn);
  }

  public void setCellLocation(int row, int begin_col, int end_col) {
    XPG_JModelJNI.XPG_GuiParam_setCellLocation__SWIG_1(swigCPtr, this, row, begin_col, end_col);
  }

  public void setCellLocation(int row, int col) {
    XPG_JModelJNI.XPG_GuiParam_setCellLocation__SWIG_2(swigCPtr, this, row, col);
  }

  public boolean isLabelDisplayed() {
    return XPG_JModelJNI.XPG_GuiParam_isLabelDisplayed(swigCPtr, this);
  }

  public boolean isRangeLabelDisplayed() {
    return XPG_JModelJNI.XPG_GuiParam_isRangeLabelDisplayed(swigCPtr, this);
  }

  public void showLabel(boolean val) {
    XPG_JModelJNI.XPG_GuiParam_showLabel(swigCPtr, this, val);
  }

  public void showRangeLabel(boolean val) {
    XPG_JModelJNI.XPG_GuiParam_showRangeLabel(swigCPtr, this, val);
  }

  public boolean isBitLengthDisplayed() {
    return XPG_JModelJNI.XPG_GuiParam_isBitLengthDisplayed(swigCPtr, this);
  }

  public void showBitLength(boolean val) {
    XPG_JModelJNI.XPG_GuiParam_showBitLength(swigCPtr, this, val);
  }

  public void copy(XPG_GuiCommon source) {
    // The source crosses by address, so a null source is sent as 0.
    XPG_JModelJNI.XPG_GuiParam_copy(swigCPtr, this, XPG_GuiCommon.getCPtr(source), source);
  }

  public void setRangeTooltip(String id, String label) {
    XPG_JModelJNI.XPG_GuiParam_setRangeTooltip(swigCPtr, this, id, label);
  }

  public void addCyclicDependencyParams(String cycParams) {
    XPG_JModelJNI.XPG_GuiParam_addCyclicDependencyParams(swigCPtr, this, cycParams);
  }

  public void setEnabled(boolean bEnabled) {
    XPG_JModelJNI.XPG_GuiParam_setEnabled(swigCPtr, this, bEnabled);
  }

  public boolean getEnabled() {
    return XPG_JModelJNI.XPG_GuiParam_getEnabled(swigCPtr, this);
  }

  public String getBitStringLength() {
    return XPG_JModelJNI.XPG_GuiParam_getBitStringLength(swigCPtr, this);
  }

  public void setBitStringLength(String defaultValue) {
    XPG_JModelJNI.XPG_GuiParam_setBitStringLength(swigCPtr, this, defaultValue);
  }

  public String getRadixValue(int rType) {
    return XPG_JModelJNI.XPG_GuiParam_getRadixValue(swigCPtr, this, rType);
  }

  public void setBDPropagate(String val) {
    XPG_JModelJNI.XPG_GuiParam_setBDPropagate(swigCPtr, this, val);
  }

  public String getBDPropagate() {
    return XPG_JModelJNI.XPG_GuiParam_getBDPropagate(swigCPtr, this);
  }

  public boolean canOverrideByBDOrXgui() {
    return XPG_JModelJNI.XPG_GuiParam_canOverrideByBDOrXgui(swigCPtr, this);
  }

}
