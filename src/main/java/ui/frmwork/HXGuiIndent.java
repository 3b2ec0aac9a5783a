/*
 * Wraps an indent element that needs only a parent, reporting its element type and dumping itself
 * to a stream handle. Indents created through the public constructor are owned, and delete
 * releases this level before the parent's.
 */
package ui.frmwork;

public class HXGuiIndent extends HXGuiCommon {
  private transient long swigCPtr;

  public HXGuiIndent(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiIndent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiIndent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before destroying, so repeated deletes destroy once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiIndent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiIndent(HXGuiCommon parent) {
    // A null parent becomes handle zero through getCPtr.
    this(xguifrmwrki.new_HXGuiIndent(HXGuiCommon.getCPtr(parent)), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiIndent_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiIndent_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
