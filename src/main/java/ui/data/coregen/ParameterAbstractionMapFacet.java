/*
 * Wraps a native facet handle as a Facet subtype, with no constructor that creates a native object
 * and no finalizer.
 */
package ui.data.coregen;

public class ParameterAbstractionMapFacet extends Facet {
  private transient long swigCPtr;

  public ParameterAbstractionMapFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterAbstractionMapFacet_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionMapFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // An owning wrapper throws here instead of freeing. The flag is cleared before the throw,
        // so a second call zeroes the handle and continues to the superclass.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }
}
