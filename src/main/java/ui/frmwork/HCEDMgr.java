/*
 * Gives Java access to a native manager. getCEDMgr returns a non-owning wrapper around an instance
 * held by native code, while the repository operations are static calls that need no instance.
 * Unlike the element wrappers it has no parent class, so delete releases only its own handle.
 */
package ui.frmwork;

import ui.data.common.collection.StringVector;

public class HCEDMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static HCEDMgr getCEDMgr() {
    long cPtr = cedcmdi.HCEDMgr_getCEDMgr();
    // Not owned (false): deleting this wrapper never frees the native manager; address 0 becomes
    // null.
    return (cPtr == 0) ? null : new HCEDMgr(cPtr, false);
  }

  public TemplateObjectVector getDesignObjects() {
    // The returned vector owns its native storage (true) and is freed with its wrapper, apart from
    // the manager.
    return new TemplateObjectVector(cedcmdi.HCEDMgr_getDesignObjects(swigCPtr), true);
  }

  public static void setStale() {
    cedcmdi.HCEDMgr_setStale();
  }

  public static void initializeRepoMgr() {
    cedcmdi.HCEDMgr_initializeRepoMgr();
  }

  public static void refresh() {
    cedcmdi.HCEDMgr_refresh();
  }

  public static void rebuildRepos() {
    cedcmdi.HCEDMgr_rebuildRepos();
  }

  public static void updateRepos() {
    cedcmdi.HCEDMgr_updateRepos();
  }

  public static void setPreviousRepoPathVec(StringVector path) {
    cedcmdi.HCEDMgr_setPreviousRepoPathVec(StringVector.getCPtr(path));
  }

  public static StringVector getPreviousRepoPathVec() {
    // Non-owning view (false): deleting it leaves the native list in place.
    return new StringVector(cedcmdi.HCEDMgr_getPreviousRepoPathVec(), false);
  }

}
