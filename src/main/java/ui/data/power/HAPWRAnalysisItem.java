/*
 * Wraps a native row item for display: column values, row values, source types, object and cast
 * type codes, an opaque object handle, a name, a float power value, and whether it is a group item
 * with a group name. Every accessor forwards swigCPtr to hapwrutilsi. The three vector getters
 * return owning wrappers, while getObj returns a non-owning one.
 */
package ui.data.power;

public class HAPWRAnalysisItem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected HAPWRAnalysisItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HAPWRAnalysisItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_HAPWRAnalysisItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HAPWRAnalysisItem() {
    this(hapwrutilsi.new_HAPWRAnalysisItem(), true);
  }

  public SWIGTYPE_p_StringVector getColValues() {
    // Each call wraps the returned handle with ownership true and no null check, so every call
    // gives a separate wrapper that is responsible for the handle it received.
    return new SWIGTYPE_p_StringVector(hapwrutilsi.HAPWRAnalysisItem_getColValues(swigCPtr), true);
  }

  public SWIGTYPE_p_ItemVector getRowValues() {
    return new SWIGTYPE_p_ItemVector(hapwrutilsi.HAPWRAnalysisItem_getRowValues(swigCPtr), true);
  }

  public SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2 getSourceTypes() {
    return new SWIGTYPE_p_HAPWRAnalysisAPI__SourceTypeVector2(hapwrutilsi.HAPWRAnalysisItem_getSourceTypes(swigCPtr), true);
  }

  public int getObjType() {
    return hapwrutilsi.HAPWRAnalysisItem_getObjType(swigCPtr);
  }

  public int getCastType() {
    return hapwrutilsi.HAPWRAnalysisItem_getCastType(swigCPtr);
  }

  /**
   * The object is an untyped pointer, and getObjType and getCastType are the only other item data
   * shown here that describe it. A handle of 0 becomes null, and any other handle is wrapped
   * without ownership.
   */
  public SWIGTYPE_p_void getObj() {
    long cPtr = hapwrutilsi.HAPWRAnalysisItem_getObj(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public String getName() {
    return hapwrutilsi.HAPWRAnalysisItem_getName(swigCPtr);
  }

  public float getPower() {
    return hapwrutilsi.HAPWRAnalysisItem_getPower(swigCPtr);
  }

  public boolean isGroupItem() {
    return hapwrutilsi.HAPWRAnalysisItem_isGroupItem(swigCPtr);
  }

  public String getGroupName() {
    return hapwrutilsi.HAPWRAnalysisItem_getGroupName(swigCPtr);
  }

}
