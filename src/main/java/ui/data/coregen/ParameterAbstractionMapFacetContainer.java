/*
 * Links the facet enum container base to a native container handle and adds a constructor that
 * creates one. Deleting an owning instance throws because the native object cannot be freed from
 * here.
 */
package ui.data.coregen;

public class ParameterAbstractionMapFacetContainer extends ParameterAbstractionMapFacetEnumContainer {
  private transient long swigCPtr;

  public ParameterAbstractionMapFacetContainer(long cPtr, boolean cMemoryOwn) {
    // Passes the upcast address to the enum container base and keeps the original address for this
    // class.
    super(packagerEngine.ParameterAbstractionMapFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionMapFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // The ownership flag is shared with the base class. After the throw it is false, so a
        // repeated delete just zeroes both handles.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public ParameterAbstractionMapFacetContainer() {
    // Marks the new object as owned, so the first delete on it throws. There is no finalizer, so
    // garbage collection never calls delete.
    this(packagerEngine.new_ParameterAbstractionMapFacetContainer(), true);
  }
}
