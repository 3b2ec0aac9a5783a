package ui.data.registry;

/**
 * Native entry points of the installation registry (the installed editions of the tools, read
 * from the system registry). Every long parameter or result is a raw native address; an object
 * made by a new_ call is freed by its delete_ call.
 */
public class registryi {
  /**
   * Frees the result at jarg1; the Java wrapper calls it only when it owns that result.
   */
  public final static native void delete_RegistryResult(long jarg1);
  public final static native String RegistryResult_getKeyName(long jarg1);
  public final static native void RegistryResult_setKeyName(long jarg1, String jarg2);
  public final static native String RegistryResult_getMsg(long jarg1);
  public final static native int RegistryResult_getStatus(long jarg1);
  public final static native void delete_InstalledEditionInfo(long jarg1);
  public final static native String InstalledEditionInfo_getVersion(long jarg1);
  public final static native String InstalledEditionInfo_getRefKey(long jarg1);
  public final static native String InstalledEditionInfo_getInstalledPath(long jarg1);
  /**
   * The new vector is owned by its Java wrapper and freed through delete_EditionVector.
   */
  public final static native long new_EditionVector();
  public final static native void delete_EditionVector(long jarg1);
  public final static native long EditionVector_size(long jarg1);
  public final static native boolean EditionVector_isEmpty(long jarg1);
  /**
   * Returns the address of the element at index jarg2; the Java wrapper does not own it.
   */
  public final static native long EditionVector_get(long jarg1, int jarg2);
  public final static native long new_RegistryManagerVivado();
  public final static native void delete_RegistryManagerVivado(long jarg1);
  /**
   * jarg2 is the address of the vector to fill, or 0 when the Java vector is null.
   */
  public final static native void RegistryManagerVivado_getXUninstallEntries(long jarg1, long jarg2);
}
