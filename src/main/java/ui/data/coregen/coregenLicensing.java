/*
 * Declares the Java side of native licensing calls. Every method is a static native with no Java
 * body, so the library that implements them must be loaded before the first call, or the JVM
 * throws UnsatisfiedLinkError. Native objects travel as long handles. A handle from a new_ method
 * is the first argument of the methods sharing its prefix and stays in use until the matching
 * delete_ call, because the garbage collector does not track what a long refers to.
 */
package ui.data.coregen;

// This class has native static methods for the IP licensing functions.
public class coregenLicensing
{
  /**
   * The vector handle returned here is arg0 of push_back, size, clear and createIter, and
   * push_back takes an IpLicense handle as arg1.
   */
  public static final native long new_IpLicenseVector();
  public static final native void delete_IpLicenseVector(long handle);
  public static final native void IpLicenseVector_push_back(long arg0, long arg1);
  public static final native int IpLicenseVector_size(long arg0);
  public static final native void IpLicenseVector_clear(long arg0);
  /**
   * The iterator is a separate native object: test IpLicenseIter_hasNext before each
   * IpLicenseIter_next, and free it with delete_IpLicenseIter, apart from the vector.
   */
  public static final native long IpLicenseVector_createIter(long arg0);

  public static final native long IpLicenseIter_next(long arg0);
  public static final native boolean IpLicenseIter_hasNext(long arg0);
  public static final native void delete_IpLicenseIter(long arg0);

  /**
   * License levels are read from native getters at run time rather than fixed as Java constants;
   * these ints are what IpLicense_available, IpLicense_isVisible and
   * IpLicense_getIpLicenseLevelDisplayName take.
   */
  public static final native int get_IpLicense_UNKNOWN();
  public static final native int get_IpLicense_DESIGN_LINKING();
  public static final native int get_IpLicense_HW_EVALUATION();

  public static final native int get_IpLicense_BOUGHT();
  public static final native int get_IpLicense_SOURCE();

  public static final native String IpLicense_getIpLicenseLevelDisplayName(int arg0);

  /**
   * The __SWIG_n suffixes tell constructor overloads apart; new_IpLicense__SWIG_3 builds from an
   * existing handle instead of strings.
   */
  public static final native long new_IpLicense__SWIG_0(String arg0, String arg1, int arg2);
  public static final native long new_IpLicense__SWIG_1(String arg0);
  public static final native long new_IpLicense__SWIG_2(String arg0, int arg1);
  public static final native void delete_IpLicense(long handle);
  public static final native long new_IpLicense__SWIG_3(long arg0);
  public static final native long IpLicense_assign(long arg0, long arg1);
  public static final native boolean IpLicense_equal(long arg0, long arg1);
  public static final native boolean IpLicense_notEqual(long arg0, long arg1);
  public static final native boolean IpLicense_isValid(long arg0);
  public static final native boolean IpLicense_available(long arg0, int arg1);
  /**
   * The int returned here has the same type as the level ints above, so it can be passed to
   * IpLicense_getIpLicenseLevelDisplayName.
   */
  public static final native int IpLicense_best_available(long arg0);
  public static final native String IpLicense_getFeature(long arg0);
  public static final native String IpLicense_getVersion(long arg0);
  public static final native String IpLicense_getKey(long arg0);
  public static final native String IpLicense_getDescription(long arg0);
  public static final native boolean IpLicense_compare(long arg0, long arg1);
  public static final native boolean IpLicense_isVisible(long arg0, int arg1);

  /**
   * An IpLicenseInfo is built from a handle and freed with delete_IpLicenseInfo;
   * IpLicenseInfo_isValid is available before reading its strings.
   */
  public static final native long new_IpLicenseInfo(long arg0);
  public static final native void delete_IpLicenseInfo(long arg0);
  public static final native boolean IpLicenseInfo_isValid(long arg0);
  public static final native String IpLicenseInfo_getFeature(long arg0);
  public static final native String IpLicenseInfo_getVersion(long arg0);
  public static final native String IpLicenseInfo_getStartDate(long arg0);
  public static final native String IpLicenseInfo_getEndDate(long arg0);
  public static final native String IpLicenseInfo_getFilePath(long arg0);
  public static final native String IpLicenseInfo_getSearchPaths(long arg0);
  public static final native String IpLicenseInfo_getDescription(long arg0);
  public static final native String IpLicenseInfo_getNotice(long arg0);
  public static final native String IpLicenseInfo_getHostId(long arg0);
  public static final native String IpLicenseInfo_getIssuer(long arg0);
}
