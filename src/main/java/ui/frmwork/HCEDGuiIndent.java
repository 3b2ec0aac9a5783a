/*
 * Wraps a native indent element. It extends HCEDGuiCommon directly, so it has no methods for
 * adding children.
 */
package ui.frmwork;

public class HCEDGuiIndent extends HCEDGuiCommon {
  private transient long swigCPtr;

  public HCEDGuiIndent(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiIndent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiIndent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiIndent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiIndent(HCEDGuiCommon parent) {
    // Takes only the parent; the new native object is owned by this wrapper and is freed by delete
    // or the finalizer.
    this(cedcmdi.new_HCEDGuiIndent(HCEDGuiCommon.getCPtr(parent)), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiIndent_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiIndent_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
