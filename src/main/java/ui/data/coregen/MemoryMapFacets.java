/*
 * Exposes five static MemoryMapFacet slots, ENABLEMENT_DEPENDENCY, ENABLEMENT_PRESENCE,
 * ENABLEMENT_RESOLVE_TYPE, ENABLEMENT_VALUE and CLASS, stored on the native side and reached
 * through packagerEngine. Setters pass the facet's pointer, 0 for null. Getters return null for 0
 * or else a non-owning MemoryMapFacet, whose delete therefore does not throw. An instance only
 * carries a pointer; it has no finalize and no no-argument constructor.
 */
package ui.data.coregen;

public class MemoryMapFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MemoryMapFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MemoryMapFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning instance cannot be deleted from Java: delete clears the flag and throws, leaving
      // swigCPtr set, while a non-owning one just resets the pointer to 0.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setENABLEMENT_DEPENDENCY(MemoryMapFacet value) {
    packagerEngine.set_MemoryMapFacets_ENABLEMENT_DEPENDENCY(MemoryMapFacet.getCPtr(value));
  }

  public static MemoryMapFacet getENABLEMENT_DEPENDENCY() {
    long cPtr = packagerEngine.get_MemoryMapFacets_ENABLEMENT_DEPENDENCY();
    return (cPtr == 0) ? null : new MemoryMapFacet(cPtr, false);
  }

  public static void setENABLEMENT_PRESENCE(MemoryMapFacet value) {
    packagerEngine.set_MemoryMapFacets_ENABLEMENT_PRESENCE(MemoryMapFacet.getCPtr(value));
  }

  public static MemoryMapFacet getENABLEMENT_PRESENCE() {
    long cPtr = packagerEngine.get_MemoryMapFacets_ENABLEMENT_PRESENCE();
    return (cPtr == 0) ? null : new MemoryMapFacet(cPtr, false);
  }

  public static void setENABLEMENT_RESOLVE_TYPE(MemoryMapFacet value) {
    packagerEngine.set_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE(MemoryMapFacet.getCPtr(value));
  }

  public static MemoryMapFacet getENABLEMENT_RESOLVE_TYPE() {
    long cPtr = packagerEngine.get_MemoryMapFacets_ENABLEMENT_RESOLVE_TYPE();
    return (cPtr == 0) ? null : new MemoryMapFacet(cPtr, false);
  }

  public static void setENABLEMENT_VALUE(MemoryMapFacet value) {
    packagerEngine.set_MemoryMapFacets_ENABLEMENT_VALUE(MemoryMapFacet.getCPtr(value));
  }

  public static MemoryMapFacet getENABLEMENT_VALUE() {
    long cPtr = packagerEngine.get_MemoryMapFacets_ENABLEMENT_VALUE();
    return (cPtr == 0) ? null : new MemoryMapFacet(cPtr, false);
  }

  public static void setCLASS(MemoryMapFacet value) {
    packagerEngine.set_MemoryMapFacets_CLASS(MemoryMapFacet.getCPtr(value));
  }

  public static MemoryMapFacet getCLASS() {
    long cPtr = packagerEngine.get_MemoryMapFacets_CLASS();
    return (cPtr == 0) ? null : new MemoryMapFacet(cPtr, false);
  }

}
