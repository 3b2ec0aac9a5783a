/*
 * Represents one component-definition facet held natively. It sits on Facet by passing an upcast
 * handle to the base constructor while keeping its own handle. Wrappers returned by
 * ComponentDefinitionFacetEnumContainer are non-owning.
 */
package ui.data.coregen;

public class ComponentDefinitionFacet extends Facet {
  private transient long swigCPtr;

  public ComponentDefinitionFacet(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ComponentDefinitionFacet_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentDefinitionFacet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper clears the inherited ownership flag and throws before super.delete is
   * reached; a non-owning one zeroes its handle and then calls Facet.delete.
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

}
