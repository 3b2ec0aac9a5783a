/*
 * Wraps a native parameter map facet handle as a Facet. It cannot free the native object itself.
 */
package ui.data.coregen;

public class ParameterMapFacet extends Facet {
  private transient long swigCPtr;

  public ParameterMapFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterMapFacet_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterMapFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // An owning wrapper throws here. The cleared flag lets a repeated call zero the handle and
        // pass on to the superclass.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }
}
