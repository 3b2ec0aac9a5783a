/*
 * Facet wrapper that keeps its own native address alongside the upcast address given to Facet.
 */
package ui.data.coregen;

public class LicenseKeyFacet extends Facet {
  private transient long swigCPtr;

  public LicenseKeyFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.LicenseKeyFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When this wrapper owns the facet, delete clears the flag and throws
   * UnsupportedOperationException, leaving the address set. A non-owning wrapper, or a second
   * call, zeros the address and reaches super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
