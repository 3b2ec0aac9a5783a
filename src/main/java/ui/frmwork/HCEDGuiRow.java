/*
 * Wraps a native GUI row element created under a parent element and owned by this wrapper. It
 * follows the same handle-and-delete pattern as the other element wrappers, releasing its own
 * handle before the parent's, and exposes only the element type and a dump to a native stream.
 */
package ui.frmwork;

public class HCEDGuiRow extends HCEDGuiCommon {
  private transient long swigCPtr;

  public HCEDGuiRow(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiRow_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiRow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiRow(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiRow(HCEDGuiCommon parent) {
    this(cedcmdi.new_HCEDGuiRow(HCEDGuiCommon.getCPtr(parent)), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiRow_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiRow_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
