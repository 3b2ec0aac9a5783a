/*
 * Proxies a native record of four string fields: vendor, library, name and version. Each has one
 * getter and one setter that read or write the native field in place, and nothing is copied into
 * Java.
 */
package ui.xpeguajni;

/**
 * Java proxy for the native vendor/library/name/version record of a component; the fields live
 * in native memory and each accessor reads or writes them there.
 */
public class XPG_VLNV {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_VLNV(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_VLNV obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning record cannot be freed from Java: the first delete clears ownership and throws with
   * the address still set, and a second call zeroes it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void setVendor(String value) {
    XPG_JModelJNI.set_XPG_VLNV_vendor(swigCPtr, this, value);
  }

  public String getVendor() {
    return XPG_JModelJNI.get_XPG_VLNV_vendor(swigCPtr, this);
  }

  public void setLibrary(String value) {
    XPG_JModelJNI.set_XPG_VLNV_library(swigCPtr, this, value);
  }

  public String getLibrary() {
    return XPG_JModelJNI.get_XPG_VLNV_library(swigCPtr, this);
  }

  public void setName(String value) {
    XPG_JModelJNI.set_XPG_VLNV_name(swigCPtr, this, value);
  }

  public String getName() {
    return XPG_JModelJNI.get_XPG_VLNV_name(swigCPtr, this);
  }

  public void setVersion(String value) {
    XPG_JModelJNI.set_XPG_VLNV_version(swigCPtr, this, value);
  }

  public String getVersion() {
    return XPG_JModelJNI.get_XPG_VLNV_version(swigCPtr, this);
  }

}
