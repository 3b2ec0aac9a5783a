/*
 * Wraps a native FileGroupParameterFacets object for Java and exposes a set of class-wide
 * FileGroupParameterFacet values held on the native side. Each instance keeps two views of one
 * native address: its own typed handle here, and an upcast handle given to
 * FileGroupParameterFacetContainer. delete() clears the typed handle first and then lets the
 * superclass run its own delete(). The static set/get pairs never touch an instance; they pass
 * FileGroupParameterFacet addresses to packagerEngine and wrap what comes back. Native memory is
 * freed only when the instance was built as its owner, either by the no-argument constructor or
 * with cMemoryOwn true.
 */
package ui.data.coregen;

public class FileGroupParameterFacets extends FileGroupParameterFacetContainer {
  /**
   * Native address of the object typed as FileGroupParameterFacets; it is set to zero once
   * delete() has run, which makes later delete() calls skip the native step for this class.
   */
  private transient long swigCPtr;

  /**
   * Takes an existing native address, and cMemoryOwn says whether this wrapper must free it. The
   * superclass gets the address only after packagerEngine converts it to the base type, because in
   * C++ the base part of an object can sit at a different address than the derived object.
   */
  public FileGroupParameterFacets(long cPtr, boolean cMemoryOwn)
  {
    super(packagerEngine.FileGroupParameterFacets_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass null to native code as address 0 without a
   * check of their own.
   */
  public static long getCPtr(FileGroupParameterFacets obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see a nonzero
   * handle and free the object twice.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees native memory; a wrapper made with cMemoryOwn false just
      // drops its handle, and the native object stays with whoever owns it.
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so a later call can never reach the native
        // delete a second time.
        swigCMemOwn = false;
        packagerEngine.delete_FileGroupParameterFacets(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs on every path, including when the handle was already zero, so the container part of the
    // wrapper always gets its own delete().
    super.delete();
  }

  /**
   * Creates a new native object and marks this wrapper as its owner, so delete() or finalization
   * will free it.
   */
  public FileGroupParameterFacets() {
    this(packagerEngine.new_FileGroupParameterFacets(), true);
  }

  /**
   * Static: writes a class-wide native value, needs no instance and is unaffected by any delete().
   * A null argument reaches native code as address 0 through getCPtr.
   */
  public static void setEXISTENCE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_EXISTENCE(FileGroupParameterFacet.getCPtr(value)); }
  /**
   * Wraps the returned address with ownership false, so this wrapper never frees the shared value;
   * address 0 comes back as null.
   */
  public static FileGroupParameterFacet getEXISTENCE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_EXISTENCE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setCONFIG_GROUPS(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_CONFIG_GROUPS(FileGroupParameterFacet.getCPtr(value)); }
  /**
   * Every call builds a new wrapper, so getCONFIG_GROUPS() == getCONFIG_GROUPS() is false even
   * when both calls wrap the same native address.
   */
  public static FileGroupParameterFacet getCONFIG_GROUPS() { long cPtr = packagerEngine.get_FileGroupParameterFacets_CONFIG_GROUPS(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setDESCRIPTION(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_DESCRIPTION(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getDESCRIPTION() { long cPtr = packagerEngine.get_FileGroupParameterFacets_DESCRIPTION(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setDISPLAY_NAME(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_DISPLAY_NAME(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getDISPLAY_NAME() { long cPtr = packagerEngine.get_FileGroupParameterFacets_DISPLAY_NAME(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  /**
   * The ENABLEMENT_ and VALUE_ pairs differ only in which packagerEngine entry point they call.
   * Adding a facet means adding both a setter and a getter with matching native names.
   */
  public static void setENABLEMENT_DEPENDENCY(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_DEPENDENCY() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_DEPENDENCY(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setENABLEMENT_PRESENCE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_PRESENCE(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_PRESENCE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_PRESENCE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setENABLEMENT_RESOLVE_TYPE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_RESOLVE_TYPE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_RESOLVE_TYPE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setENABLEMENT_VALUE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_VALUE(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_VALUE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_VALUE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  /**
   * After setNAME(f), getNAME() returns a new wrapper around whatever address the native side now
   * holds, never the object f itself.
   */
  public static void setNAME(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_NAME(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getNAME() { long cPtr = packagerEngine.get_FileGroupParameterFacets_NAME(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setIPXACT_ID(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_IPXACT_ID(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getIPXACT_ID() { long cPtr = packagerEngine.get_FileGroupParameterFacets_IPXACT_ID(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_BIT_STRING_LENGTH(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_BIT_STRING_LENGTH() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_BIT_STRING_LENGTH(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_DEPENDENCY(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_DEPENDENCY(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_DEPENDENCY() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_DEPENDENCY(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_FORMAT(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_FORMAT(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_FORMAT() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_FORMAT(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_RESOLVE_TYPE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_RESOLVE_TYPE(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_RESOLVE_TYPE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_RESOLVE_TYPE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_VALIDATION_LIST(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_VALIDATION_LIST(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_VALIDATION_LIST() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_VALIDATION_LIST(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_VALIDATION_PAIRS(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_VALIDATION_PAIRS() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_VALIDATION_PAIRS(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  /**
   * Nothing in Java relates the range maximum to the minimum; each setter sends its value straight
   * to packagerEngine on its own, in whatever order the calls are made.
   */
  public static void setVALUE_VALIDATION_RANGE_MAXIMUM(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_VALIDATION_RANGE_MINIMUM(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_VALIDATION_TYPE(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_VALIDATION_TYPE(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_VALIDATION_TYPE() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_VALIDATION_TYPE(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setENABLEMENT_TCL_EXPR(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_TCL_EXPR() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_TCL_EXPR(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_TCL_EXPR(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_TCL_EXPR() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_TCL_EXPR(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setENABLEMENT_TCL_EXPR_ARGUMENTS(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() { long cPtr = packagerEngine.get_FileGroupParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  public static void setVALUE_TCL_EXPR_ARGUMENTS(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() { long cPtr = packagerEngine.get_FileGroupParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

  /**
   * Like every static accessor here, this one uses only packagerEngine and no instance field, so
   * it works without any FileGroupParameterFacets having been constructed.
   */
  public static void setCLASS(FileGroupParameterFacet value) { packagerEngine.set_FileGroupParameterFacets_CLASS(FileGroupParameterFacet.getCPtr(value)); }
  public static FileGroupParameterFacet getCLASS() { long cPtr = packagerEngine.get_FileGroupParameterFacets_CLASS(); return (cPtr == 0) ? null : new FileGroupParameterFacet(cPtr, false); }

}
