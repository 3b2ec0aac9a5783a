/*
 * Wraps a parameter element that Java code here never creates: the class offers only the handle
 * constructor. Instances come from lookups such as HXGuiData.getGuiParam and
 * HXGuiGroup.getParamHeader, which pass ownership false. The class reports the widget code,
 * element type, enabled and label flags and the underlying HXGUIParameter. Static helpers convert
 * between widget codes and names.
 */
package ui.frmwork;

public class HXGuiParam extends HXGuiCommon {
  private transient long swigCPtr;

  public HXGuiParam(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiParam_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * With ownership set, delete clears the flag and throws UnsupportedOperationException before
   * zeroing the handle or reaching super.delete. Without ownership, it zeroes the handle and
   * delegates to the parent. Wrappers from the lookups above take the second path.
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

  public int getWidget() {
    return xguifrmwrki.HXGuiParam_getWidget(swigCPtr);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiParam_getElementType(swigCPtr);
  }

  public HXGUIParameter getParameter() {
    long cPtr = xguifrmwrki.HXGuiParam_getParameter(swigCPtr);
    // Null on handle zero; otherwise a non-owning HXGUIParameter wrapper.
    return (cPtr == 0) ? null : new HXGUIParameter(cPtr, false);
  }

  /**
   * Static, so it works without any parameter instance or handle.
   */
  public static int getWidgetTypeFromString(String typeName) {
    return xguifrmwrki.HXGuiParam_getWidgetTypeFromString(typeName);
  }

  public static String getStringForWidgetType(int widgetType) {
    return xguifrmwrki.HXGuiParam_getStringForWidgetType(widgetType);
  }

  public boolean getEnabled() {
    return xguifrmwrki.HXGuiParam_getEnabled(swigCPtr);
  }

  public boolean isLabelDisplayed() {
    return xguifrmwrki.HXGuiParam_isLabelDisplayed(swigCPtr);
  }

  /**
   * These codes are read from xguifrmwrki once, when the class initialises, rather than written as
   * Java literals.
   */
  public final static int HX_GUI_COMBO_BOX = xguifrmwrki.get_HXGuiParam_HX_GUI_COMBO_BOX();
  public final static int HX_GUI_CHECK_BOX = xguifrmwrki.get_HXGuiParam_HX_GUI_CHECK_BOX();
  public final static int HX_GUI_RADIO_GROUP = xguifrmwrki.get_HXGuiParam_HX_GUI_RADIO_GROUP();
  public final static int HX_GUI_TEXT_EDIT = xguifrmwrki.get_HXGuiParam_HX_GUI_TEXT_EDIT();
  public final static int HX_GUI_HEX_EDIT = xguifrmwrki.get_HXGuiParam_HX_GUI_HEX_EDIT();
  public final static int HX_GUI_FILE_BROWSER = xguifrmwrki.get_HXGuiParam_HX_GUI_FILE_BROWSER();
  public final static int HX_GUI_INVALID = xguifrmwrki.get_HXGuiParam_HX_GUI_INVALID();
}
