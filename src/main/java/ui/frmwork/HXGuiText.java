/*
 * Wraps a text element built from a parent, a name, a proc name and a hypertext flag. It exposes
 * the text, whether it is hypertext, its element type and a dump to a stream handle. Texts from
 * the public constructor are owned, and delete destroys them once before clearing the parent's
 * handle.
 */
package ui.frmwork;

public class HXGuiText extends HXGuiCommon {
  private transient long swigCPtr;

  public HXGuiText(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiText_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped first, so a second delete skips destruction.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiText(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiText(HXGuiCommon parent, String name, String procName, boolean containsHyperText) {
    // A null parent is sent as handle zero; the containsHyperText flag is passed on unchanged.
    this(xguifrmwrki.new_HXGuiText(HXGuiCommon.getCPtr(parent), name, procName, containsHyperText), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiText_getElementType(swigCPtr);
  }

  public String getText() {
    return xguifrmwrki.HXGuiText_getText(swigCPtr);
  }

  public boolean isHyperText() {
    return xguifrmwrki.HXGuiText_isHyperText(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiText_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
