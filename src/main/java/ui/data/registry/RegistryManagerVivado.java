/*
 * Owns a native registry manager: the no-argument constructor creates one and takes ownership,
 * delete frees it at most once, and finalize calls delete if the caller did not.
 * getXUninstallEntries hands the manager's address and the vector's address to native code, which
 * fills the vector.
 */
package ui.data.registry;

/**
 * The registry manager of the tools' installations.
 */
public class RegistryManagerVivado {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RegistryManagerVivado(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegistryManagerVivado obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        registryi.delete_RegistryManagerVivado(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RegistryManagerVivado() {
    this(registryi.new_RegistryManagerVivado(), true);
  }

  /**
   * Fills {@code editions} with the installed editions that can be uninstalled.
   */
  public void getXUninstallEntries(EditionVector editions) {
    // A null vector is passed on as address 0.
    registryi.RegistryManagerVivado_getXUninstallEntries(swigCPtr, EditionVector.getCPtr(editions));
  }
}
