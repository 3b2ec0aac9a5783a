/*
 * Wraps a native panel element, the type that HCEDGuiCommonParent.addPanel returns, and overrides
 * only the type query and dump with panel-specific native calls.
 */
package ui.frmwork;

public class HCEDGuiPanel extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiPanel(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiPanel_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiPanel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiPanel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiPanel(HCEDGuiCommon parent, String name, boolean layout) {
    // Creates and owns a native panel under parent, unlike the result of addPanel, which does not
    // own its panel.
    this(cedcmdi.new_HCEDGuiPanel(HCEDGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiPanel_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiPanel_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
