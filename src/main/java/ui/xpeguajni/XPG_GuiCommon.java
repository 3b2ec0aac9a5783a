/*
 * Wraps one native GUI-model element behind a long address and forwards every call through static
 * native methods in XPG_JModelJNI, passing both the address and the wrapper itself. The add
 * methods ask the native element to create a child page, group, table, parameter, text or other
 * item, then wrap the returned address in a new non-owning wrapper, or return null when the native
 * side returns 0. Lookups such as findElem, getParent and getGuiElement return base-type wrappers
 * built the same way. Whether the native object is freed depends on swigCMemOwn: delete(), reached
 * directly or from finalize(), frees it only when this wrapper owns it.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;

public class XPG_GuiCommon {
  /**
   * Native address of the wrapped element; 0 after delete() has run or when the wrapper was built
   * from 0, and every later call then passes 0 to the native side.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native object; protected so that
   * subclass delete() methods can clear the same flag.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores the address and ownership flag unchanged and makes no native call; cMemoryOwn should be
   * true only when nothing else will free the object.
   */
  public XPG_GuiCommon(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a missing element can be passed to a native call as a zero
   * address, as addGuiElem does.
   */
  public static long getCPtr(XPG_GuiCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Routes garbage collection into delete(), so an owning wrapper releases its native object even
   * if delete() is never called explicitly; the annotation silences the warning for the deprecated
   * finalize.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the address is zeroed afterwards, so
   * a second call or a later finalizer run does nothing. A non-owning wrapper only has its address
   * zeroed.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiCommon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Every add method returns a wrapper built with ownership false, so deleting or collecting that
   * wrapper never frees the child. Passing this alongside swigCPtr keeps the wrapper reachable,
   * and so not finalized, while the native call runs.
   */
  public XPG_GuiPage addPage(String pname, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addPage__SWIG_0(swigCPtr, this, pname, layout);
    return (cPtr == 0) ? null : new XPG_GuiPage(cPtr, false);
  }

  /**
   * Each shorter overload calls its own native entry point rather than filling in missing
   * arguments on the Java side.
   */
  public XPG_GuiPage addPage(String pname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addPage__SWIG_1(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new XPG_GuiPage(cPtr, false);
  }

  /**
   * haveplls is forwarded unchanged; the three overloads differ only in which trailing arguments
   * reach the native side.
   */
  public XPG_GuiGTWidget addGTWidget(String gname, boolean haveplls, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGTWidget__SWIG_0(swigCPtr, this, gname, haveplls, layout);
    return (cPtr == 0) ? null : new XPG_GuiGTWidget(cPtr, false);
  }

  public XPG_GuiGTWidget addGTWidget(String gname, boolean haveplls) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGTWidget__SWIG_1(swigCPtr, this, gname, haveplls);
    return (cPtr == 0) ? null : new XPG_GuiGTWidget(cPtr, false);
  }

  public XPG_GuiGTWidget addGTWidget(String gname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGTWidget__SWIG_2(swigCPtr, this, gname);
    return (cPtr == 0) ? null : new XPG_GuiGTWidget(cPtr, false);
  }

  public XPG_GuiGroup addGroup(String gname, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGroup__SWIG_0(swigCPtr, this, gname, layout);
    return (cPtr == 0) ? null : new XPG_GuiGroup(cPtr, false);
  }

  public XPG_GuiGroup addGroup(String gname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGroup__SWIG_1(swigCPtr, this, gname);
    return (cPtr == 0) ? null : new XPG_GuiGroup(cPtr, false);
  }

  /**
   * rows and cols are passed unchecked, so zero or negative counts are left to the native code.
   * The five overloads drop trailing arguments one at a time, down to the name alone.
   */
  public XPG_GuiTable addTable(String tname, int rows, int cols, String layout, boolean tableheader) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addTable__SWIG_0(swigCPtr, this, tname, rows, cols, layout, tableheader);
    return (cPtr == 0) ? null : new XPG_GuiTable(cPtr, false);
  }

  public XPG_GuiTable addTable(String tname, int rows, int cols, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addTable__SWIG_1(swigCPtr, this, tname, rows, cols, layout);
    return (cPtr == 0) ? null : new XPG_GuiTable(cPtr, false);
  }

  public XPG_GuiTable addTable(String tname, int rows, int cols) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addTable__SWIG_2(swigCPtr, this, tname, rows, cols);
    return (cPtr == 0) ? null : new XPG_GuiTable(cPtr, false);
  }

  public XPG_GuiTable addTable(String tname, int rows) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addTable__SWIG_3(swigCPtr, this, tname, rows);
    return (cPtr == 0) ? null : new XPG_GuiTable(cPtr, false);
  }

  public XPG_GuiTable addTable(String tname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addTable__SWIG_4(swigCPtr, this, tname);
    return (cPtr == 0) ? null : new XPG_GuiTable(cPtr, false);
  }

  /**
   * The shortest graph overload still needs both a name and a type.
   */
  public XPG_GuiGraph addGraph(String tname, String type, String procName, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGraph__SWIG_0(swigCPtr, this, tname, type, procName, layout);
    return (cPtr == 0) ? null : new XPG_GuiGraph(cPtr, false);
  }

  public XPG_GuiGraph addGraph(String tname, String type, String procName) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGraph__SWIG_1(swigCPtr, this, tname, type, procName);
    return (cPtr == 0) ? null : new XPG_GuiGraph(cPtr, false);
  }

  public XPG_GuiGraph addGraph(String tname, String type) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addGraph__SWIG_2(swigCPtr, this, tname, type);
    return (cPtr == 0) ? null : new XPG_GuiGraph(cPtr, false);
  }

  public XPG_GuiPanel addPanel(String pname, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addPanel__SWIG_0(swigCPtr, this, pname, layout);
    return (cPtr == 0) ? null : new XPG_GuiPanel(cPtr, false);
  }

  public XPG_GuiPanel addPanel(String pname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addPanel__SWIG_1(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new XPG_GuiPanel(cPtr, false);
  }

  /**
   * Has a single form; the class string is forwarded unchanged and can later be read back through
   * XPG_GuiCustomWidget.
   */
  public XPG_GuiCustomWidget addCustomWidget(String pname, String widgetclass) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addCustomWidget(swigCPtr, this, pname, widgetclass);
    return (cPtr == 0) ? null : new XPG_GuiCustomWidget(cPtr, false);
  }

  public XPG_GuiImage addImage(String pImagename, int width, int height, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addImage__SWIG_0(swigCPtr, this, pImagename, width, height, layout);
    return (cPtr == 0) ? null : new XPG_GuiImage(cPtr, false);
  }

  public XPG_GuiImage addImage(String pImagename, int width, int height) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addImage__SWIG_1(swigCPtr, this, pImagename, width, height);
    return (cPtr == 0) ? null : new XPG_GuiImage(cPtr, false);
  }

  public XPG_GuiParam addParam(String pname, String widget, String layout, boolean showlabel) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addParam__SWIG_0(swigCPtr, this, pname, widget, layout, showlabel);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public XPG_GuiParam addParam(String pname, String widget, String layout) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addParam__SWIG_1(swigCPtr, this, pname, widget, layout);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public XPG_GuiParam addParam(String pname, String widget) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addParam__SWIG_2(swigCPtr, this, pname, widget);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  public XPG_GuiParam addParam(String pname) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addParam__SWIG_3(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new XPG_GuiParam(cPtr, false);
  }

  /**
   * Adds parameters by a single name and returns nothing, so the caller gets no handle or success
   * indication.
   */
  public void addParams(String pname) {
    XPG_JModelJNI.XPG_GuiCommon_addParams__SWIG_0(swigCPtr, this, pname);
  }

  /**
   * Sends the vector's native address together with the Java object so the vector stays reachable
   * during the call; a null vector yields address 0.
   */
  public void addParams(StringVector controls) {
    XPG_JModelJNI.XPG_GuiCommon_addParams__SWIG_1(swigCPtr, this, StringVector.getCPtr(controls), controls);
  }

  /**
   * Dynamic and static text take identical parameters and both return XPG_GuiText; only the native
   * entry point differs.
   */
  public XPG_GuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectableText) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addDynamicText__SWIG_0(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectableText);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addDynamicText__SWIG_1(swigCPtr, this, name, text, displayborder, centeralign, hashypertext);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addDynamicText(String name, String text, boolean displayborder, boolean centeralign) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addDynamicText__SWIG_2(swigCPtr, this, name, text, displayborder, centeralign);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addDynamicText(String name, String text, boolean displayborder) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addDynamicText__SWIG_3(swigCPtr, this, name, text, displayborder);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addDynamicText(String name, String text) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addDynamicText__SWIG_4(swigCPtr, this, name, text);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext, boolean isselectableText) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addStaticText__SWIG_0(swigCPtr, this, name, text, displayborder, centeralign, hashypertext, isselectableText);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign, boolean hashypertext) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addStaticText__SWIG_1(swigCPtr, this, name, text, displayborder, centeralign, hashypertext);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addStaticText(String name, String text, boolean displayborder, boolean centeralign) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addStaticText__SWIG_2(swigCPtr, this, name, text, displayborder, centeralign);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addStaticText(String name, String text, boolean displayborder) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addStaticText__SWIG_3(swigCPtr, this, name, text, displayborder);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  public XPG_GuiText addStaticText(String name, String text) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_addStaticText__SWIG_4(swigCPtr, this, name, text);
    return (cPtr == 0) ? null : new XPG_GuiText(cPtr, false);
  }

  /**
   * Neither addRow nor addIndent takes arguments or returns a handle.
   */
  public void addRow() {
    XPG_JModelJNI.XPG_GuiCommon_addRow(swigCPtr, this);
  }

  public void addIndent() {
    XPG_JModelJNI.XPG_GuiCommon_addIndent(swigCPtr, this);
  }

  public void setDisplayName(String name) {
    XPG_JModelJNI.XPG_GuiCommon_setDisplayName(swigCPtr, this, name);
  }

  public String getDisplayName() {
    return XPG_JModelJNI.XPG_GuiCommon_getDisplayName(swigCPtr, this);
  }

  public void setLayout(String layout) {
    XPG_JModelJNI.XPG_GuiCommon_setLayout(swigCPtr, this, layout);
  }

  public String getLayout() {
    return XPG_JModelJNI.XPG_GuiCommon_getLayout(swigCPtr, this);
  }

  /**
   * setEnabled and setEnabledInternal reach separate native functions; nothing in Java
   * distinguishes them.
   */
  public void setEnabled(boolean value) {
    XPG_JModelJNI.XPG_GuiCommon_setEnabled(swigCPtr, this, value);
  }

  public void setEnabledInternal(boolean value) {
    XPG_JModelJNI.XPG_GuiCommon_setEnabledInternal(swigCPtr, this, value);
  }

  public boolean getEnabled() {
    return XPG_JModelJNI.XPG_GuiCommon_getEnabled(swigCPtr, this);
  }

  public boolean getLocked() {
    return XPG_JModelJNI.XPG_GuiCommon_getLocked(swigCPtr, this);
  }

  public void setLocked(boolean lock) {
    XPG_JModelJNI.XPG_GuiCommon_setLocked(swigCPtr, this, lock);
  }

  public boolean isTooltipUpdated() {
    return XPG_JModelJNI.XPG_GuiCommon_isTooltipUpdated(swigCPtr, this);
  }

  public void setTooltipUpdated(boolean value) {
    XPG_JModelJNI.XPG_GuiCommon_setTooltipUpdated(swigCPtr, this, value);
  }

  /**
   * The visibility setter pair follows the same split as the enabled pair.
   */
  public void setVisible(boolean value) {
    XPG_JModelJNI.XPG_GuiCommon_setVisible(swigCPtr, this, value);
  }

  public void setVisibleInternal(boolean value) {
    XPG_JModelJNI.XPG_GuiCommon_setVisibleInternal(swigCPtr, this, value);
  }

  public boolean getVisible() {
    return XPG_JModelJNI.XPG_GuiCommon_getVisible(swigCPtr, this);
  }

  /**
   * Properties are name/value strings; setPropertyInternal likewise uses its own native function.
   */
  public void setProperty(String pname, String pvalue) {
    XPG_JModelJNI.XPG_GuiCommon_setProperty(swigCPtr, this, pname, pvalue);
  }

  public void setPropertyInternal(String pname, String pvalue) {
    XPG_JModelJNI.XPG_GuiCommon_setPropertyInternal(swigCPtr, this, pname, pvalue);
  }

  public String getProperty(String pname) {
    return XPG_JModelJNI.XPG_GuiCommon_getProperty(swigCPtr, this, pname);
  }

  /**
   * Unlike the other getters, the result is wrapped with ownership true, so its delete() or
   * finalization releases that native vector.
   */
  public HSTVectorXPG_GuiCommonPtr getGuiElements() {
    return new HSTVectorXPG_GuiCommonPtr(XPG_JModelJNI.XPG_GuiCommon_getGuiElements(swigCPtr, this), true);
  }

  /**
   * A null elem reaches the native side as address 0 through getCPtr.
   */
  public void addGuiElem(XPG_GuiCommon elem) {
    XPG_JModelJNI.XPG_GuiCommon_addGuiElem(swigCPtr, this, XPG_GuiCommon.getCPtr(elem), elem);
  }

  /**
   * type is converted to its native integer with swigValue(), so a null type throws
   * NullPointerException before any native call.
   */
  public XPG_GuiCommon findElem(XPG_GuiElemType type, String name) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_findElem(swigCPtr, this, type.swigValue(), name);
    // The result is always a base XPG_GuiCommon wrapper, even for a page or table, so a Java cast
    // to a subclass fails; getType() tells the kind.
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }

  public String getName() {
    return XPG_JModelJNI.XPG_GuiCommon_getName(swigCPtr, this);
  }

  public XPG_IpView getParentIPView() {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getParentIPView(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_IpView(cPtr, false);
  }

  public XPG_IpView getIPView() {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getIPView(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_IpView(cPtr, false);
  }

  public XPG_GuiCommon getParent() {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getParent(swigCPtr, this);
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }

  public XPG_Param getXmlData(String name) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getXmlData(swigCPtr, this, name);
    return (cPtr == 0) ? null : new XPG_Param(cPtr, false);
  }

  /**
   * The native integer is mapped through swigToEnum, which throws IllegalArgumentException for a
   * code with no matching constant.
   */
  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiCommon_getType(swigCPtr, this));
  }

  /**
   * With a type, the native lookup also takes that type's integer; the one-argument overload
   * passes the name alone.
   */
  public XPG_GuiCommon getGuiElement(String name, XPG_GuiElemType type) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getGuiElement__SWIG_0(swigCPtr, this, name, type.swigValue());
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }

  public XPG_GuiCommon getGuiElement(String name) {
    long cPtr = XPG_JModelJNI.XPG_GuiCommon_getGuiElement__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }

  public void setTooltip(String tooltip) {
    XPG_JModelJNI.XPG_GuiCommon_setTooltip(swigCPtr, this, tooltip);
  }

  public String getTooltip() {
    return XPG_JModelJNI.XPG_GuiCommon_getTooltip(swigCPtr, this);
  }

}
