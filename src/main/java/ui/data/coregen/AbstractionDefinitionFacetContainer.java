/*
 * Wraps a native facet container under AbstractionDefinitionFacetEnumContainer, inheriting its
 * static get, find and size lookups and adding a no-argument constructor.
 */
package ui.data.coregen;

public class AbstractionDefinitionFacetContainer extends AbstractionDefinitionFacetEnumContainer {
  private transient long swigCPtr;

  public AbstractionDefinitionFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.AbstractionDefinitionFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The no-argument constructor creates an owned instance, so calling delete on it lands
        // here and throws after clearing ownership.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public AbstractionDefinitionFacetContainer() {
    this(packagerEngine.new_AbstractionDefinitionFacetContainer(), true);
  }

}
