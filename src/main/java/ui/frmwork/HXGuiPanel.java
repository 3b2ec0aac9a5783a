/*
 * Wraps a panel element created under a parent with a name and a layout flag, reporting its
 * element type and dumping itself to a stream handle. The public constructor makes an owned panel.
 * delete destroys it once, then clears the parent's handle.
 */
package ui.frmwork;

public class HXGuiPanel extends HXGuiCommonParent {
  private transient long swigCPtr;

  public HXGuiPanel(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiPanel_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiPanel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared first, so repeated deletes destroy only once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiPanel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiPanel(HXGuiCommon parent, String name, boolean layout) {
    // A null parent is passed as handle zero.
    this(xguifrmwrki.new_HXGuiPanel(HXGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiPanel_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiPanel_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
