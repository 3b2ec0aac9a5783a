/*
 * Wraps a native facet as a Facet subclass, keeping its raw address beside the upcast one given to
 * the base.
 */
package ui.data.coregen;

public class AbstractionDefinitionFacet extends Facet {
  private transient long swigCPtr;

  public AbstractionDefinitionFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.AbstractionDefinitionFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // An owned facet cannot be freed from Java: ownership is cleared, then this throws,
        // leaving swigCPtr set and skipping super.delete.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
