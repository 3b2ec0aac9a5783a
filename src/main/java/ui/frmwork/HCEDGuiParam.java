/*
 * Wraps a native GUI parameter element. Each instance holds the address of a native object and
 * forwards every getter and setter to a static function in cedcmdi, passing that address. The
 * public constructor creates the native object and owns it, while getParameter returns a
 * non-owning view of the linked parameter. delete frees the native object only when this wrapper
 * owns it, zeroes the address so repeated calls do nothing, and then lets the parent class release
 * its own handle; finalize calls delete as a fallback.
 */
package ui.frmwork;

public class HCEDGuiParam extends HCEDGuiCommon {
  /**
   * Address of the native object as this subclass; the parent stores its own upcast address, which
   * under C++ multiple inheritance can differ from this one.
   */
  private transient long swigCPtr;

  public HCEDGuiParam(long cPtr, boolean cMemoryOwn) {
    // The address is converted to the parent-type view before the parent stores it, so base-class
    // calls reach the right native subobject.
    super(cedcmdi.HCEDGuiParam_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiParam obj) {
    // A null wrapper maps to address 0, so callers can pass an absent object straight into a
    // native call.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The owner flag is cleared before the native delete, so a second call, such as finalize
      // after an explicit delete, never frees the object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiParam(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs last, so the parent handle is dropped only after this subclass handle has been
    // released.
    super.delete();
  }

  public HCEDGuiParam(HCEDGuiCommon p_parent, HCEDParameter p_param, String pname, String widget, boolean layout, String tooltip) {
    this(cedcmdi.new_HCEDGuiParam(HCEDGuiCommon.getCPtr(p_parent), HCEDParameter.getCPtr(p_param), pname, widget, layout, tooltip), true);
  }

  public int getWidget() {
    return cedcmdi.HCEDGuiParam_getWidget(swigCPtr);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiParam_getElementType(swigCPtr);
  }

  public HCEDParameter getParameter() {
    long cPtr = cedcmdi.HCEDGuiParam_getParameter(swigCPtr);
    // The returned wrapper does not own the parameter (false), so deleting it leaves the native
    // parameter alive; address 0 yields null.
    return (cPtr == 0) ? null : new HCEDParameter(cPtr, false);
  }

  public static int getWidgetTypeFromString(String type) {
    return cedcmdi.HCEDGuiParam_getWidgetTypeFromString(type);
  }

  public static String getStringForWidgetType(int widgetType) {
    return cedcmdi.HCEDGuiParam_getStringForWidgetType(widgetType);
  }

  public boolean getEnabled() {
    return cedcmdi.HCEDGuiParam_getEnabled(swigCPtr);
  }

  public void setWidget(int widgetType) {
    cedcmdi.HCEDGuiParam_setWidget__SWIG_0(swigCPtr, widgetType);
  }

  public void setWidget(String widget) {
    cedcmdi.HCEDGuiParam_setWidget__SWIG_1(swigCPtr, widget);
  }

  public boolean isLabelDisplayed() {
    return cedcmdi.HCEDGuiParam_isLabelDisplayed(swigCPtr);
  }

  public void setShowLabel(boolean val) {
    cedcmdi.HCEDGuiParam_setShowLabel(swigCPtr, val);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiParam_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void setCellLocation(int x1, int y1, int x2, int y2) {
    cedcmdi.HCEDGuiParam_setCellLocation(swigCPtr, x1, y1, x2, y2);
  }

  /**
   * These values are read from native code when the class loads, so compare widget types against
   * these fields and not against literal numbers.
   */
  public final static int HCED_GUI_COMBO_BOX = cedcmdi.get_HCEDGuiParam_HCED_GUI_COMBO_BOX();
  public final static int HCED_GUI_EDIT_COMBO_BOX = cedcmdi.get_HCEDGuiParam_HCED_GUI_EDIT_COMBO_BOX();
  public final static int HCED_GUI_CHECK_BOX = cedcmdi.get_HCEDGuiParam_HCED_GUI_CHECK_BOX();
  public final static int HCED_GUI_RADIO_GROUP = cedcmdi.get_HCEDGuiParam_HCED_GUI_RADIO_GROUP();
  public final static int HCED_GUI_TEXT_EDIT = cedcmdi.get_HCEDGuiParam_HCED_GUI_TEXT_EDIT();
  public final static int HCED_GUI_HEX_EDIT = cedcmdi.get_HCEDGuiParam_HCED_GUI_HEX_EDIT();
  public final static int HCED_GUI_IMAGE = cedcmdi.get_HCEDGuiParam_HCED_GUI_IMAGE();
  public final static int HCED_GUI_INVALID = cedcmdi.get_HCEDGuiParam_HCED_GUI_INVALID();

}
