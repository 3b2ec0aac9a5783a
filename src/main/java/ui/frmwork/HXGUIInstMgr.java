/*
 * Wraps a native manager, reached through getXGUIMgr, that looks up design objects by name and
 * rule objects by a VLNV string. The objects returned by getXGUIMgr and getDesignObject are
 * wrapped without ownership, and the class has no finalizer.
 */
package ui.frmwork;

public class HXGUIInstMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXGUIInstMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGUIInstMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared before throwing, so a repeated call skips straight to zeroing the
        // address.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public static HXGUIInstMgr getXGUIMgr() {
    long cPtr = xguifrmwrki.HXGUIInstMgr_getXGUIMgr();
    return (cPtr == 0) ? null : new HXGUIInstMgr(cPtr, false);
  }
  
  public HXGUIObject getDesignObject(String name) {
    long cPtr = xguifrmwrki.HXGUIInstMgr_getDesignObject(swigCPtr, name);
    return (cPtr == 0) ? null : new HXGUIObject(cPtr, false);
  }
  
  public HXVectorXGUIObject getRulesForVLNV(String vlnv) {
    return new HXVectorXGUIObject(xguifrmwrki.HXGUIInstMgr_getRulesForVLNV(swigCPtr, vlnv), true);
  }
  
  public void deleteGUIRuleObjs() {
    xguifrmwrki.HXGUIInstMgr_deleteGUIRuleObjs(swigCPtr);
  }
  
}
