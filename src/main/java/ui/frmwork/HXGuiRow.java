/*
 * Wraps a row element that needs only a parent, reporting its element type and dumping itself to a
 * stream handle. Rows created through the public constructor are owned, and delete releases this
 * level before the parent's.
 */
package ui.frmwork;

public class HXGuiRow extends HXGuiCommon {
  private transient long swigCPtr;

  public HXGuiRow(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiRow_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiRow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before destroying, so a later finalize does nothing more.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiRow(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiRow(HXGuiCommon parent) {
    // A null parent becomes handle zero.
    this(xguifrmwrki.new_HXGuiRow(HXGuiCommon.getCPtr(parent)), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiRow_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiRow_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
