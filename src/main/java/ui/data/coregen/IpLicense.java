/*
 * Wraps a native license record that can be built from a feature, version and key type, from a key
 * string with or without a key type, or as a copy of another license. Each of these constructors
 * owns its native object. Callers query validity, the best level available, whether a given level
 * is available or visible, and the license's descriptive strings. The level constants are read
 * from native code once, when the class is initialized.
 */
package ui.data.coregen;

public class IpLicense {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IpLicense(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IpLicense obj) {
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
        coregenLicensing.delete_IpLicense(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static String getIpLicenseLevelDisplayName(int level) {
    return coregenLicensing.IpLicense_getIpLicenseLevelDisplayName(level);
  }

  public IpLicense(String feature, String version, int keyType) {
    this(coregenLicensing.new_IpLicense__SWIG_0(feature, version, keyType), true);
  }

  public IpLicense(String key) {
    this(coregenLicensing.new_IpLicense__SWIG_1(key), true);
  }

  public IpLicense(String key, int keyType) {
    this(coregenLicensing.new_IpLicense__SWIG_2(key, keyType), true);
  }

  public IpLicense(IpLicense obj) {
    this(coregenLicensing.new_IpLicense__SWIG_3(IpLicense.getCPtr(obj)), true);
  }

  /**
   * Returns a wrapper that does not own the native result, so deleting it leaves the assigned
   * object alive; a null argument is sent as address 0.
   */
  public IpLicense assign(IpLicense obj) {
    return new IpLicense(coregenLicensing.IpLicense_assign(swigCPtr, IpLicense.getCPtr(obj)), false);
  }

  public boolean equal(IpLicense obj) {
    return coregenLicensing.IpLicense_equal(swigCPtr, IpLicense.getCPtr(obj));
  }

  public boolean notEqual(IpLicense obj) {
    return coregenLicensing.IpLicense_notEqual(swigCPtr, IpLicense.getCPtr(obj));
  }

  public boolean isValid() {
    return coregenLicensing.IpLicense_isValid(swigCPtr);
  }

  public boolean available(int level) {
    return coregenLicensing.IpLicense_available(swigCPtr, level);
  }

  public int best_available() {
    return coregenLicensing.IpLicense_best_available(swigCPtr);
  }

  public String getFeature() {
    return coregenLicensing.IpLicense_getFeature(swigCPtr);
  }

  public String getVersion() {
    return coregenLicensing.IpLicense_getVersion(swigCPtr);
  }

  public String getKey() {
    return coregenLicensing.IpLicense_getKey(swigCPtr);
  }

  public String getDescription() {
    return coregenLicensing.IpLicense_getDescription(swigCPtr);
  }

  /**
   * Static, so it compares two licenses by address, and either one may be null and is then sent as
   * 0.
   */
  public static boolean compare(IpLicense objA, IpLicense objB) {
    return coregenLicensing.IpLicense_compare(IpLicense.getCPtr(objA), IpLicense.getCPtr(objB));
  }

  public boolean isVisible(int licenseLevel) {
    return coregenLicensing.IpLicense_isVisible(swigCPtr, licenseLevel);
  }

  /**
   * These levels are plain int values, not Java enums. They are the values passed to available,
   * isVisible and getIpLicenseLevelDisplayName, and the values returned by best_available.
   */
  public final static int UNKNOWN = coregenLicensing.get_IpLicense_UNKNOWN();
  public final static int DESIGN_LINKING = coregenLicensing.get_IpLicense_DESIGN_LINKING();
  public final static int HW_EVALUATION = coregenLicensing.get_IpLicense_HW_EVALUATION();
  public final static int BOUGHT = coregenLicensing.get_IpLicense_BOUGHT();
  public final static int SOURCE = coregenLicensing.get_IpLicense_SOURCE();

}
