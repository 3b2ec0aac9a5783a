/*
 * Base wrapper for native GUI elements; it holds the address and the ownership flag that
 * subclasses share through swigCMemOwn, and it exposes the element-type codes.
 */
package ui.frmwork;

public class HXGuiCommonBase {
  /**
   * Address of the base-class view of the element; subclasses keep their own.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXGuiCommonBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGuiCommonBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * HXGuiCommon calls this after its own delete, by which point an owned object has already been
   * freed and the flag cleared.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiCommonBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public String getName() {
    return xguifrmwrki.HXGuiCommonBase_getName(swigCPtr);
  }
  
  /**
   * Element-type codes fetched from the native side at class initialisation; because they are not
   * constants, they cannot be switch case labels.
   */
  public final static int HXGUIVIEW = xguifrmwrki.get_HXGuiCommonBase_HXGUIVIEW();
  public final static int HXGUIPAGE = xguifrmwrki.get_HXGuiCommonBase_HXGUIPAGE();
  public final static int HXGUIGROUP = xguifrmwrki.get_HXGuiCommonBase_HXGUIGROUP();
  public final static int HXGUIPARAM = xguifrmwrki.get_HXGuiCommonBase_HXGUIPARAM();
  public final static int HXGUIROW = xguifrmwrki.get_HXGuiCommonBase_HXGUIROW();
  public final static int HXGUIINDENT = xguifrmwrki.get_HXGuiCommonBase_HXGUIINDENT();
  public final static int HXGUITEXT = xguifrmwrki.get_HXGuiCommonBase_HXGUITEXT();
  public final static int HXGUITABLE = xguifrmwrki.get_HXGuiCommonBase_HXGUITABLE();
  public final static int HXGUICONTROLLEDPANE = xguifrmwrki.get_HXGuiCommonBase_HXGUICONTROLLEDPANE();
  public final static int HXGUIPANEL = xguifrmwrki.get_HXGuiCommonBase_HXGUIPANEL();
  public final static int HXGUICUSTOMWIDGET = xguifrmwrki.get_HXGuiCommonBase_HXGUICUSTOMWIDGET();
  public final static int HXGUIUNKNOWNTYPE = xguifrmwrki.get_HXGuiCommonBase_HXGUIUNKNOWNTYPE();
}
