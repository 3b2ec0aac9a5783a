/*
 * Gives static access to the DESCRIPTION facet, which can be read and set, and the
 * SCOPE_BUS_TYPE_VLNV and SCOPE_BUS_TYPE_MODE facets, which can only be read. Instances only adopt
 * existing handles, and deleting an owning one throws.
 */
package ui.data.coregen;

public class ParameterDefinitionFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ParameterDefinitionFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterDefinitionFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared before the throw, so a second delete only zeroes the handle.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setDESCRIPTION(ParameterDefinitionFacet value) {
    // getCPtr converts a null facet into handle 0 before the engine call.
    packagerEngine.set_ParameterDefinitionFacets_DESCRIPTION(ParameterDefinitionFacet.getCPtr(value));
  }

  public static ParameterDefinitionFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_ParameterDefinitionFacets_DESCRIPTION();
    // A 0 handle becomes null. Otherwise each call returns a fresh non-owning wrapper.
    return (cPtr == 0) ? null : new ParameterDefinitionFacet(cPtr, false);
  }

  public static ParameterDefinitionFacet getSCOPE_BUS_TYPE_VLNV() {
    long cPtr = packagerEngine.get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_VLNV();
    // Read-only facet: this class has no matching setter.
    return (cPtr == 0) ? null : new ParameterDefinitionFacet(cPtr, false);
  }

  public static ParameterDefinitionFacet getSCOPE_BUS_TYPE_MODE() {
    long cPtr = packagerEngine.get_ParameterDefinitionFacets_SCOPE_BUS_TYPE_MODE();
    return (cPtr == 0) ? null : new ParameterDefinitionFacet(cPtr, false);
  }
}
