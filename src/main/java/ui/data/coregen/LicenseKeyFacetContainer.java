/*
 * Adds a no-argument constructor that creates a native container and marks this wrapper as its
 * owner.
 */
package ui.data.coregen;

public class LicenseKeyFacetContainer extends LicenseKeyFacetEnumContainer {
  private transient long swigCPtr;

  public LicenseKeyFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.LicenseKeyFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For an instance built by the no-argument constructor, the first delete clears the flag and
   * throws. A second call zeros the address and continues to super.delete.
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

  public LicenseKeyFacetContainer() {
    this(packagerEngine.new_LicenseKeyFacetContainer(), true);
  }

}
