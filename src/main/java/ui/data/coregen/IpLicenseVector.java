/*
 * Wraps a native vector of licenses that a new instance creates and owns. Licenses are appended
 * with push_back, and the contents can be counted, cleared or walked with an iterator from
 * createIter.
 */
package ui.data.coregen;

public class IpLicenseVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IpLicenseVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IpLicenseVector obj) {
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
        coregenLicensing.delete_IpLicenseVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IpLicenseVector() {
    this(coregenLicensing.new_IpLicenseVector(), true);
  }

  /**
   * Only the license's address is passed, so a null license is sent as 0.
   */
  public void push_back(IpLicense obj) {
    coregenLicensing.IpLicenseVector_push_back(swigCPtr, IpLicense.getCPtr(obj));
  }

  public int size() {
    return coregenLicensing.IpLicenseVector_size(swigCPtr);
  }

  public void clear() {
    coregenLicensing.IpLicenseVector_clear(swigCPtr);
  }

  /**
   * Returns null for a zero address, and the iterator wrapper never frees its native object.
   */
  public IpLicenseIter createIter() {
    long cPtr = coregenLicensing.IpLicenseVector_createIter(swigCPtr);
    return (cPtr == 0) ? null : new IpLicenseIter(cPtr, false);
  }

}
