/*
 * Links the parameter map facet enum container base to a native container handle and adds a
 * creating constructor. Deleting an owning instance throws.
 */
package ui.data.coregen;

public class ParameterMapFacetContainer extends ParameterMapFacetEnumContainer {
  private transient long swigCPtr;

  public ParameterMapFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterMapFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    // The base class gets the upcast address; this class keeps the derived one.
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterMapFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // Clearing the flag before the throw means a later delete just zeroes the handles.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public ParameterMapFacetContainer() {
    // The new object is marked owned, so the first delete on it throws.
    this(packagerEngine.new_ParameterMapFacetContainer(), true);
  }
}
