/*
 * Wraps a catalog object, keeps its raw pointer, and passes the upcast pointer to
 * IPXCatalogInterface. It exposes an IP iterator and a bus definition query.
 */
package ui.data.coregen;

public class IPCatalogInterface extends IPXCatalogInterface {
  private transient long swigCPtr;

  public IPCatalogInterface(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.IPCatalogInterface_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPCatalogInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees the catalog only when this wrapper owns it, clearing the inherited flag first; the
    // pointer is zeroed either way before super.delete runs.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPCatalogInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IPCatalogInterface() {
    this(packagerEngine.new_IPCatalogInterface(), true);
  }

  // Returns an iterator over IPs in this catalog
  public IPDataIter createIPDataIterator() {
    long cPtr = packagerEngine.IPCatalogInterface_createIPDataIterator(swigCPtr);
    // Null when no iterator comes back; otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new IPDataIter(cPtr, false);
  }

  public boolean getAllBusDef(RepoBusDefVector vData) {
    // A null vData is passed as pointer 0, and the boolean from packagerEngine is returned
    // unchanged.
    return packagerEngine.IPCatalogInterface_getAllBusDef(swigCPtr, RepoBusDefVector.getCPtr(vData));
  }

}
