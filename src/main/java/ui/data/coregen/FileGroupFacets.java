/*
 * Exposes the engine's shared file group facets through static accessors. The eight getters each
 * wrap the current facet without ownership and return null for a zero pointer. Four setters
 * replace the display name, description, type and class facets by passing the given facet's
 * pointer. Language, environment ids, dependency and component subcores have getters only.
 * Instances hold only a pointer and an ownership flag, and their delete throws rather than free an
 * owned object.
 */
package ui.data.coregen;

public class FileGroupFacets {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileGroupFacets(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupFacets obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // An owning instance makes delete throw after clearing the flag, so a second call then just
    // zeroes the pointer.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static void setDISPLAY_NAME(FileGroupFacet value) {
    // Passing null sends a zero pointer to the engine.
    packagerEngine.set_FileGroupFacets_DISPLAY_NAME(FileGroupFacet.getCPtr(value));
  }

  public static FileGroupFacet getDISPLAY_NAME() {
    long cPtr = packagerEngine.get_FileGroupFacets_DISPLAY_NAME();
    // Each call builds a fresh wrapper, so two calls give distinct Java objects even when the
    // engine pointer is the same.
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static void setDESCRIPTION(FileGroupFacet value) {
    packagerEngine.set_FileGroupFacets_DESCRIPTION(FileGroupFacet.getCPtr(value));
  }

  public static FileGroupFacet getDESCRIPTION() {
    long cPtr = packagerEngine.get_FileGroupFacets_DESCRIPTION();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static void setTYPE(FileGroupFacet value) {
    packagerEngine.set_FileGroupFacets_TYPE(FileGroupFacet.getCPtr(value));
  }

  public static FileGroupFacet getTYPE() {
    long cPtr = packagerEngine.get_FileGroupFacets_TYPE();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static void setCLASS(FileGroupFacet value) {
    packagerEngine.set_FileGroupFacets_CLASS(FileGroupFacet.getCPtr(value));
  }

  public static FileGroupFacet getCLASS() {
    long cPtr = packagerEngine.get_FileGroupFacets_CLASS();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static FileGroupFacet getLANGUAGE() {
    long cPtr = packagerEngine.get_FileGroupFacets_LANGUAGE();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static FileGroupFacet getENV_IDS() {
    long cPtr = packagerEngine.get_FileGroupFacets_ENV_IDS();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static FileGroupFacet getDEPENDENCY() {
    long cPtr = packagerEngine.get_FileGroupFacets_DEPENDENCY();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }

  public static FileGroupFacet getCOMPONENT_SUBCORES() {
    long cPtr = packagerEngine.get_FileGroupFacets_COMPONENT_SUBCORES();
    return (cPtr == 0) ? null : new FileGroupFacet(cPtr, false);
  }
}
