/*
 * Wraps the native top-level GUI container that is built from a template and returned by
 * HCEDGuiCommon.getTopMostComponent. It holds the default-UI and wizard-mode flags and answers
 * parameter queries by name, all through native calls on this class's address.
 */
package ui.frmwork;

import ui.data.common.collection.StdStringVector;

public class HCEDGuiData extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiData(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiData(HCEDTemplate templateObj, boolean layout) {
    // Builds the native object from the template's address and owns it, so delete or the finalizer
    // frees it.
    this(cedcmdi.new_HCEDGuiData(HCEDTemplate.getCPtr(templateObj), layout), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiData_getElementType(swigCPtr);
  }

  public boolean getDefaultUI() {
    return cedcmdi.HCEDGuiData_getDefaultUI(swigCPtr);
  }

  public void setDefaultUI(boolean val) {
    cedcmdi.HCEDGuiData_setDefaultUI(swigCPtr, val);
  }

  public HCEDTemplate getTemplate() {
    long cPtr = cedcmdi.HCEDGuiData_getTemplate(swigCPtr);
    // The template wrapper does not own the native template, so deleting it leaves the template in
    // place.
    return (cPtr == 0) ? null : new HCEDTemplate(cPtr, false);
  }

  public boolean isParamAdded(String name) {
    return cedcmdi.HCEDGuiData_isParamAdded(swigCPtr, name);
  }

  public void addParamToGUI(HCEDGuiParam guiElem) {
    cedcmdi.HCEDGuiData_addParamToGUI(swigCPtr, HCEDGuiParam.getCPtr(guiElem));
  }

  public HCEDGuiParam getGuiParam(String pname) {
    long cPtr = cedcmdi.HCEDGuiData_getGuiParam(swigCPtr, pname);
    // Null when the native lookup returns address zero for pname; otherwise a wrapper that does
    // not own the parameter element.
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public boolean isWizardMode() {
    return cedcmdi.HCEDGuiData_isWizardMode(swigCPtr);
  }

  public void setWizardMode(boolean mode) {
    cedcmdi.HCEDGuiData_setWizardMode(swigCPtr, mode);
  }

  public StdStringVector getInvalidPageAndErrorMessage() {
    // Unlike the other getters here, this wraps the vector with ownership true, so deleting it or
    // its finalization frees the native vector.
    return new StdStringVector(cedcmdi.HCEDGuiData_getInvalidPageAndErrorMessage(swigCPtr), true);
  }

}
