/*
 * Adds a no-argument constructor to ComponentDefinitionFacetEnumContainer, which creates a native
 * container through packagerEngine and marks it as owned. Its lookups are the static get, find and
 * size it inherits.
 */
package ui.data.coregen;

public class ComponentDefinitionFacetContainer extends ComponentDefinitionFacetEnumContainer {
  private transient long swigCPtr;

  public ComponentDefinitionFacetContainer(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ComponentDefinitionFacetContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentDefinitionFacetContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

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

  /**
   * Because the new instance is owned, a call to delete on it clears ownership and throws
   * UnsupportedOperationException rather than freeing the object.
   */
  public ComponentDefinitionFacetContainer() {
    this(packagerEngine.new_ComponentDefinitionFacetContainer(), true);
  }

}
