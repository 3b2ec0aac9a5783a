/*
 * Wraps a native design object, handing out its controller, GUI data and component instance as
 * non-owning wrappers and forwarding configuration calls such as setValue, initConfiguration and
 * applyRuleConfiguration. It has no finalizer, and delete throws instead of freeing an owned
 * object, so instances built with ownership true cannot be released through this class.
 */
package ui.frmwork;

import ui.data.common.collection.StringVector;

public class HXGUIObject {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXGUIObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGUIObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // Thrown after the flag is cleared and before the address is zeroed, so a second call only
        // zeroes the address.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public HXVlnv getVLNV() {
    // The returned HXVlnv is owned by its wrapper and built without a zero check, unlike the
    // nullable getters below.
    return new HXVlnv(xguifrmwrki.HXGUIObject_getVLNV(swigCPtr), true);
  }
  
  public boolean canApplyComponent(String compName) {
    return xguifrmwrki.HXGUIObject_canApplyComponent(swigCPtr, compName);
  }
  
  public HXGuiData getGuiData() {
    long cPtr = xguifrmwrki.HXGUIObject_getGuiData(swigCPtr);
    return (cPtr == 0) ? null : new HXGuiData(cPtr, false);
  }
  
  public HXController getController() {
    long cPtr = xguifrmwrki.HXGUIObject_getController(swigCPtr);
    return (cPtr == 0) ? null : new HXController(cPtr, false);
  }
  
  public void setValue(String configId, String value) {
    xguifrmwrki.HXGUIObject_setValue(swigCPtr, configId, value);
  }
  
  public String getName() {
    return xguifrmwrki.HXGUIObject_getName(swigCPtr);
  }
  
  public HXComponentInst getComponent() {
    long cPtr = xguifrmwrki.HXGUIObject_getComponent(swigCPtr);
    // Returns an HXComponentInst, not the HXComponent that HXController.getComponent returns.
    return (cPtr == 0) ? null : new HXComponentInst(cPtr, false);
  }
  
  public void initConfiguration(String value, String board_part) {
    xguifrmwrki.HXGUIObject_initConfiguration(swigCPtr, value, board_part);
  }
  
  public void resetConfiguration() {
    xguifrmwrki.HXGUIObject_resetConfiguration(swigCPtr);
  }
  
  public StringVector applyRuleConfiguration(StringVector options, String component) {
    return new StringVector(xguifrmwrki.HXGUIObject_applyRuleConfiguration(swigCPtr, StringVector.getCPtr(options), component), true);
  }
  
}
