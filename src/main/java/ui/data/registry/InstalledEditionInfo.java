package ui.data.registry;

/**
 * An installed edition of the tools as the registry lists it: its version, its registry key and its install directory.
 */
public class InstalledEditionInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wrappers handed out by EditionVector.get pass false here, so delete leaves that storage alone.
   */
  public InstalledEditionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InstalledEditionInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the native info, and the address is cleared, so a repeated delete
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        registryi.delete_InstalledEditionInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getVersion() {
    return registryi.InstalledEditionInfo_getVersion(swigCPtr);
  }

  public String getRefKey() {
    return registryi.InstalledEditionInfo_getRefKey(swigCPtr);
  }

  public String getInstalledPath() {
    return registryi.InstalledEditionInfo_getInstalledPath(swigCPtr);
  }
}
