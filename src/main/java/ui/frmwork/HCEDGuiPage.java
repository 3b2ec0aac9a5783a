/*
 * Wraps a native page element, the type that HCEDGuiCommonParent.addPage returns, and overrides
 * only the type query and dump with page-specific native calls.
 */
package ui.frmwork;

public class HCEDGuiPage extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiPage(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiPage(HCEDGuiCommon parent, String name, boolean layout) {
    // Creates and owns a native page under parent, unlike the result of addPage, which does not
    // own its page.
    this(cedcmdi.new_HCEDGuiPage(HCEDGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiPage_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiPage_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
