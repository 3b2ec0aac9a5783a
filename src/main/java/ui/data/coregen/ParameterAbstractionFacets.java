/*
 * Groups static accessors for named ParameterAbstractionFacet values held by packagerEngine;
 * instances themselves only carry a handle. Each getter asks the engine for a handle and returns
 * null when it is 0. Otherwise it returns a non-owning wrapper, so callers never free the shared
 * facet. Only DISPLAY_NAME also has a setter.
 */
package ui.data.coregen;

public class ParameterAbstractionFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ParameterAbstractionFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * No finalize calls this. On an owning instance it throws before zeroing the handle, while a
   * non-owning one just clears its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
  throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setDISPLAY_NAME(ParameterAbstractionFacet value) {
    // A null value passes handle 0 to the engine.
    packagerEngine.set_ParameterAbstractionFacets_DISPLAY_NAME(ParameterAbstractionFacet.getCPtr(value));
  }

  public static ParameterAbstractionFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_DISPLAY_NAME();
	// Each call allocates a new wrapper object, so two calls do not return the same Java instance.
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

  public static ParameterAbstractionFacet getORDER() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_ORDER();
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

  public static ParameterAbstractionFacet getIPXACT_ID() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_IPXACT_ID();
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

  public static ParameterAbstractionFacet getVALUE_DEPENDENCY() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_VALUE_DEPENDENCY();
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

  public static ParameterAbstractionFacet getVALUE_BIT_STRING_LENGTH() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_VALUE_BIT_STRING_LENGTH();
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

  public static ParameterAbstractionFacet getVALUE_VALIDATION_PAIRS() {
    long cPtr = packagerEngine.get_ParameterAbstractionFacets_VALUE_VALIDATION_PAIRS();
	return (cPtr == 0)? null: new ParameterAbstractionFacet(cPtr, false);
  }

}
