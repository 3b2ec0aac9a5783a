/*
 * Wraps a page element created under a parent with a name and a layout flag, reporting its element
 * type and dumping itself to a stream handle. The public constructor makes an owned page. delete
 * destroys it once, then clears the parent's handle.
 */
package ui.frmwork;

public class HXGuiPage extends HXGuiCommonParent {
  private transient long swigCPtr;

  public HXGuiPage(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing ownership before the destroy call keeps a later finalize from destroying again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiPage(HXGuiCommon parent, String name, boolean layout) {
    // A null parent is passed as handle zero.
    this(xguifrmwrki.new_HXGuiPage(HXGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiPage_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiPage_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
