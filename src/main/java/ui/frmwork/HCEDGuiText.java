/*
 * Wraps a native text element created under a parent with a name, a procName string and a
 * hyper-text flag. getText, isHyperText and setCellLocation forward to native code through the
 * stored address, and release follows the same delete sequence as the other element wrappers,
 * ending with the parent's delete.
 */
package ui.frmwork;

public class HCEDGuiText extends HCEDGuiCommon {
  private transient long swigCPtr;

  public HCEDGuiText(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiText_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiText(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiText(HCEDGuiCommon parent, String name, String procName, boolean containsHyperText) {
    // The wrapper created here owns the native text element, so delete or finalize frees it.
    this(cedcmdi.new_HCEDGuiText(HCEDGuiCommon.getCPtr(parent), name, procName, containsHyperText), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiText_getElementType(swigCPtr);
  }

  public String getText() {
    return cedcmdi.HCEDGuiText_getText(swigCPtr);
  }

  public boolean isHyperText() {
    return cedcmdi.HCEDGuiText_isHyperText(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiText_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void setCellLocation(int x1, int y1, int x2, int y2) {
    cedcmdi.HCEDGuiText_setCellLocation(swigCPtr, x1, y1, x2, y2);
  }

}
