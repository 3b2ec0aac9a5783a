/*
 * Wraps a native parameter definition facet handle as a Facet. It has no creating constructor and
 * no finalizer, so nothing here frees the native object.
 */
package ui.data.coregen;

public class ParameterDefinitionFacet extends Facet {
  private transient long swigCPtr;

  public ParameterDefinitionFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterDefinitionFacet_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterDefinitionFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // An owning wrapper throws instead of freeing. The flag is cleared first, so a repeated
        // call zeroes the handle and continues to the superclass.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }
}
