/*
 * Wraps a handle to an underlying custom-widget element and forwards each query to a static call
 * on xguifrmwrki, passing that handle. The parent class receives the handle converted by the
 * upcast call, while this class keeps the one it was given, so the two can differ. delete releases
 * this level first and then calls the parent's delete.
 */
package ui.frmwork;

public class HXGuiCustomWidget extends HXGuiCommon {
  /**
   * Handle used for this subtype's own calls; it is set to zero once delete has run.
   */
  private transient long swigCPtr;

  /**
   * When cMemoryOwn is true, delete destroys the underlying object; when it is false, delete only
   * forgets the handle.
   */
  public HXGuiCustomWidget(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiCustomWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiCustomWidget obj) {
    // A null wrapper maps to handle zero, so callers can pass null straight through.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the destroy call, so a second delete (for example from finalize
      // after an explicit call) does not destroy the object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiCustomWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiCustomWidget(HXGuiCommon parent, String name, String className, String hierParam) {
    // Widgets built here are owned (true), so delete or finalization destroys them.
    this(xguifrmwrki.new_HXGuiCustomWidget(HXGuiCommon.getCPtr(parent), name, className, hierParam), true);
  }

  public String getClassName() {
    return xguifrmwrki.HXGuiCustomWidget_getClassName(swigCPtr);
  }

  public String getHierParam() {
    return xguifrmwrki.HXGuiCustomWidget_getHierParam(swigCPtr);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiCustomWidget_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiCustomWidget_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
