/*
 * Wraps a native group element that can hold children and carries a collapsible flag, a
 * start-collapsed flag and an optional header parameter element.
 */
package ui.frmwork;

public class HCEDGuiGroup extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiGroup(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiGroup(HCEDGuiCommon parent, String name, boolean layout) {
    // Creates and owns the native group under parent, so delete or the finalizer frees it; a null
    // parent is passed as 0.
    this(cedcmdi.new_HCEDGuiGroup(HCEDGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiGroup_getElementType(swigCPtr);
  }

  public boolean isCollapsible() {
    return cedcmdi.HCEDGuiGroup_isCollapsible(swigCPtr);
  }

  public boolean startCollapsed() {
    return cedcmdi.HCEDGuiGroup_startCollapsed(swigCPtr);
  }

  public void setCollapsible(boolean isCollapsbile, boolean startCollapsed) {
    // Both flags are passed in a single native call.
    cedcmdi.HCEDGuiGroup_setCollapsible(swigCPtr, isCollapsbile, startCollapsed);
  }

  public HCEDGuiParam getParamHeader() {
    long cPtr = cedcmdi.HCEDGuiGroup_getParamHeader(swigCPtr);
    // Null when the native call returns address zero; the wrapper never owns the header element.
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public void setParamHeader(HCEDGuiParam p) {
    // A null p is passed as address 0.
    cedcmdi.HCEDGuiGroup_setParamHeader(swigCPtr, HCEDGuiParam.getCPtr(p));
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiGroup_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
