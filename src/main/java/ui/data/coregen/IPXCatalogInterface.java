/*
 * Wraps a native catalog interface through a stored address, and frees it on delete or
 * finalization only when this wrapper owns it.
 */
package ui.data.coregen;

public class IPXCatalogInterface {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPXCatalogInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPXCatalogInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPXCatalogInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Fills the caller's vector through its native address instead of returning a new one; a null
   * vector is sent as address 0, and the boolean is the native call's own result.
   */
  public boolean getAllBusDef(RepoBusDefVector results) {
    return packagerEngine.IPXCatalogInterface_getAllBusDef(swigCPtr, RepoBusDefVector.getCPtr(results));
  }

}
