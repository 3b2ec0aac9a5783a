/*
 * Wraps a native custom widget element that carries a widget class, a widget name and a
 * hierarchical parameter name, and can hold children through HCEDGuiCommonParent.
 */
package ui.frmwork;

public class HCEDGuiCustomWidget extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiCustomWidget(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiCustomWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiCustomWidget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiCustomWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiCustomWidget(HCEDGuiCommon parent, String name, String widgetclass, String hierParamName) {
    // Creates the native widget under parent and takes ownership, so delete or the finalizer frees
    // it; a null parent is passed as address 0.
    this(cedcmdi.new_HCEDGuiCustomWidget(HCEDGuiCommon.getCPtr(parent), name, widgetclass, hierParamName), true);
  }

  public String getCustomWidgetClass() {
    return cedcmdi.HCEDGuiCustomWidget_getCustomWidgetClass(swigCPtr);
  }

  public String getCustomWidgetName() {
    return cedcmdi.HCEDGuiCustomWidget_getCustomWidgetName(swigCPtr);
  }

  public String getHierParamName() {
    return cedcmdi.HCEDGuiCustomWidget_getHierParamName(swigCPtr);
  }

  public int getElementType() {
    // Overrides the type query with this class's own native call, so code holding a base reference
    // gets this widget's type.
    return cedcmdi.HCEDGuiCustomWidget_getElementType(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiCustomWidget_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
