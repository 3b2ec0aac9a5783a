/*
 * Wraps a native version value whose parsing and ordering live in coregenCommon. The constructors
 * build a new native object owned by the wrapper, and each comparison passes both addresses to a
 * native call and returns its result. The static isValid checks a string without creating an
 * object, while the instance form checks this object.
 */
package ui.data.coregen;

public class Version {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Version(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Version obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Owning instances cannot be freed from Java. The first delete clears ownership and throws, and
   * a later call only zeroes the pointer.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public Version() {
    this(coregenCommon.new_Version__SWIG_0(), true);
  }

  public Version(String version) {
    this(coregenCommon.new_Version__SWIG_1(version), true);
  }

  public boolean isLessThan(Version obj) {
    // A null argument reaches the native comparison as address zero; the same holds for every
    // comparison below.
    return coregenCommon.Version_isLessThan(swigCPtr, Version.getCPtr(obj));
  }

  public boolean isGreaterThan(Version obj) {
    return coregenCommon.Version_isGreaterThan(swigCPtr, Version.getCPtr(obj));
  }

  public boolean equal(Version obj) {
    return coregenCommon.Version_equal(swigCPtr, Version.getCPtr(obj));
  }

  public boolean notEqual(Version obj) {
    return coregenCommon.Version_notEqual(swigCPtr, Version.getCPtr(obj));
  }

  public boolean isLessThanOrEqual(Version obj) {
    return coregenCommon.Version_isLessThanOrEqual(swigCPtr, Version.getCPtr(obj));
  }

  public boolean isGreaterThanOrEqual(Version obj) {
    return coregenCommon.Version_isGreaterThanOrEqual(swigCPtr, Version.getCPtr(obj));
  }

  public static boolean isValid(String versionString) {
    return coregenCommon.Version_isValid__SWIG_0(versionString);
  }

  public boolean isValid() {
    return coregenCommon.Version_isValid__SWIG_1(swigCPtr);
  }

  public boolean empty() {
    return coregenCommon.Version_empty(swigCPtr);
  }

  public String getVersion() {
    return coregenCommon.Version_getVersion(swigCPtr);
  }

}
