/*
 * Wraps a native record of details for one license, built from an IpLicense and owned by this
 * wrapper. Each getter reads one string of the record from native code through the stored address.
 * After delete has run, each getter passes address 0 instead.
 */
package ui.data.coregen;

public class IpLicenseInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IpLicenseInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IpLicenseInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared and the address zeroed under the lock, so a repeated or concurrent call
   * finds 0 and frees nothing a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenLicensing.delete_IpLicenseInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The license is passed by address, so a null license becomes 0; the new record is owned here
   * and is freed on delete or finalization.
   */
  public IpLicenseInfo(IpLicense ipLicense) {
    this(coregenLicensing.new_IpLicenseInfo(IpLicense.getCPtr(ipLicense)), true);
  }

  public boolean isValid() {
    return coregenLicensing.IpLicenseInfo_isValid(swigCPtr);
  }

  public String getFeature() {
    return coregenLicensing.IpLicenseInfo_getFeature(swigCPtr);
  }

  public String getVersion() {
    return coregenLicensing.IpLicenseInfo_getVersion(swigCPtr);
  }

  public String getStartDate() {
    return coregenLicensing.IpLicenseInfo_getStartDate(swigCPtr);
  }

  public String getEndDate() {
    return coregenLicensing.IpLicenseInfo_getEndDate(swigCPtr);
  }

  public String getFilePath() {
    return coregenLicensing.IpLicenseInfo_getFilePath(swigCPtr);
  }

  public String getSearchPaths() {
    return coregenLicensing.IpLicenseInfo_getSearchPaths(swigCPtr);
  }

  public String getDescription() {
    return coregenLicensing.IpLicenseInfo_getDescription(swigCPtr);
  }

  public String getNotice() {
    return coregenLicensing.IpLicenseInfo_getNotice(swigCPtr);
  }

  public String getHostId() {
    return coregenLicensing.IpLicenseInfo_getHostId(swigCPtr);
  }

  public String getIssuer() {
    return coregenLicensing.IpLicenseInfo_getIssuer(swigCPtr);
  }

}
