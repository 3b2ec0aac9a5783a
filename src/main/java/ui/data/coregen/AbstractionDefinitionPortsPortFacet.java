/*
 * Wraps a native port facet as a Facet subclass, keeping its raw address beside the upcast one
 * given to the base.
 */
package ui.data.coregen;

public class AbstractionDefinitionPortsPortFacet extends Facet {
  private transient long swigCPtr;

  public AbstractionDefinitionPortsPortFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.AbstractionDefinitionPortsPortFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionPortsPortFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Owned port facets cannot be freed from Java: ownership is cleared, then this throws,
        // leaving swigCPtr set.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
