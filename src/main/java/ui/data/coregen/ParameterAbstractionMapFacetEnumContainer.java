/*
 * Root of the parameter-abstraction-map facet container chain. It holds the handle and an
 * ownership flag, and its static get, find and size methods query the engine's facet list without
 * needing an instance.
 */
package ui.data.coregen;

public class ParameterAbstractionMapFacetEnumContainer {
  private transient long swigCPtr;
  /**
   * Protected so that subclass delete methods read and clear this same flag. Whichever delete runs
   * first turns it off for the rest of the chain.
   */
  protected transient boolean swigCMemOwn;

  public ParameterAbstractionMapFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionMapFacetEnumContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Owned objects cannot be released here. The flag is cleared before throwing, so a
        // repeated call only zeroes the handle.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static ParameterAbstractionMapFacet get(long index) {
    // The index goes to the engine unchanged. A 0 handle becomes null; any other handle is wrapped
    // without ownership.
    long cPtr = packagerEngine.ParameterAbstractionMapFacetEnumContainer_get(index);
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static ParameterAbstractionMapFacet find(String key, boolean caseInsensitive) {
    // When caseInsensitive is true the key is matched ignoring case. A 0 handle, meaning no match,
    // becomes null.
    long cPtr = packagerEngine.ParameterAbstractionMapFacetEnumContainer_find(key, caseInsensitive);
    return (cPtr == 0) ? null : new ParameterAbstractionMapFacet(cPtr, false);
  }

  public static long size() {
    return packagerEngine.ParameterAbstractionMapFacetEnumContainer_size();
  }
}
