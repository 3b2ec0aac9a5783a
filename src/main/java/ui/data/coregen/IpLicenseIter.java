/*
 * Wraps a native license iterator: check hasNext, then call next.
 */
package ui.data.coregen;

public class IpLicenseIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IpLicenseIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IpLicenseIter obj) {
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
        coregenLicensing.delete_IpLicenseIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each returned license owns its native object, so the caller's wrapper frees it on delete or
   * finalization. A zero address is wrapped as it is rather than turned into null.
   */
  public IpLicense next() {
    return new IpLicense(coregenLicensing.IpLicenseIter_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return coregenLicensing.IpLicenseIter_hasNext(swigCPtr);
  }

}
