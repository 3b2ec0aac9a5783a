/*
 * Adds child management to a GUI element: factory methods create pages, groups, panels,
 * parameters, text, images, tables and custom widgets under this native container and return them
 * wrapped. Each returned wrapper is built with ownership false, so deleting the wrapper leaves the
 * native child alone, and a zero address from the native call becomes null. delete frees this
 * level's native object first when owned, then passes up through HCEDGuiCommon.
 */
package ui.frmwork;

public class HCEDGuiCommonParent extends HCEDGuiCommon {
  /**
   * Kept apart from the upcast address that the superclass holds, because this class's native
   * functions take the address of this type.
   */
  private transient long swigCPtr;

  public HCEDGuiCommonParent(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiCommonParent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiCommonParent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, for example a caller and the finalizer, cannot both see
   * ownership set and free the object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiCommonParent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The match always comes back typed only as HCEDGuiCommon, whatever its element type; it is null
   * when the native search returns address zero.
   */
  public HCEDGuiCommon findElement(String name, int type, boolean doRecursively, boolean knownType) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_findElement(swigCPtr, name, type, doRecursively, knownType);
    return (cPtr == 0) ? null : new HCEDGuiCommon(cPtr, false);
  }

  public void addGuiElement(HCEDGuiCommon elem) {
    // A null elem is passed to the native side as address 0.
    cedcmdi.HCEDGuiCommonParent_addGuiElement(swigCPtr, HCEDGuiCommon.getCPtr(elem));
  }

  public void removeAllGuiElements() {
    cedcmdi.HCEDGuiCommonParent_removeAllGuiElements(swigCPtr);
  }

  public GuiCommonObjectVector getGuiElements() {
    // The vector is wrapped with ownership false, so deleting it does not free the native element
    // list.
    return new GuiCommonObjectVector(cedcmdi.HCEDGuiCommonParent_getGuiElements(swigCPtr), false);
  }

  public HCEDGuiPage addPage(String pname, boolean layout) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addPage(swigCPtr, pname, layout);
    return (cPtr == 0) ? null : new HCEDGuiPage(cPtr, false);
  }

  public HCEDGuiGroup addGroup(String gname, boolean layout) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addGroup(swigCPtr, gname, layout);
    return (cPtr == 0) ? null : new HCEDGuiGroup(cPtr, false);
  }

  public HCEDGuiPanel addPanel(String gname, boolean layout) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addPanel(swigCPtr, gname, layout);
    return (cPtr == 0) ? null : new HCEDGuiPanel(cPtr, false);
  }

  public HCEDGuiParam addParam(HCEDParameter param, String widget, boolean layout) {
    // param is passed by its native address, which is 0 when param is null.
    long cPtr = cedcmdi.HCEDGuiCommonParent_addParam(swigCPtr, HCEDParameter.getCPtr(param), widget, layout);
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public HCEDGuiText addText(String name, String text, boolean hashypertext) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addText(swigCPtr, name, text, hashypertext);
    return (cPtr == 0) ? null : new HCEDGuiText(cPtr, false);
  }

  public HCEDGuiCustomWidget addCustomWidget(String tname, String className, String hierParamName) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addCustomWidget(swigCPtr, tname, className, hierParamName);
    return (cPtr == 0) ? null : new HCEDGuiCustomWidget(cPtr, false);
  }

  public void addRow() {
    // Takes no element and returns nothing, so nothing comes back to wrap.
    cedcmdi.HCEDGuiCommonParent_addRow(swigCPtr);
  }

  public void addIndent() {
    cedcmdi.HCEDGuiCommonParent_addIndent(swigCPtr);
  }

  public HCEDGuiImage addImage(String name, int width, int height, boolean layout) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addImage(swigCPtr, name, width, height, layout);
    return (cPtr == 0) ? null : new HCEDGuiImage(cPtr, false);
  }

  public HCEDGuiTable addTable(String tname, int rows, int cols, boolean layout, boolean tableheader) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addTable(swigCPtr, tname, rows, cols, layout, tableheader);
    return (cPtr == 0) ? null : new HCEDGuiTable(cPtr, false);
  }

  public void setParamControlledPane(boolean val) {
    cedcmdi.HCEDGuiCommonParent_setParamControlledPane(swigCPtr, val);
  }

  public boolean paramControlledPaneExists() {
    return cedcmdi.HCEDGuiCommonParent_paramControlledPaneExists(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiCommonParent_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
