/*
 * Holds vendor, library, name and version strings on a C++ object reached by address in swigCPtr,
 * with each getter and setter forwarding to an xguifrmwrki call. getKey returns a key string
 * computed on the C++ side, and assign hands another instance's address to the C++ assign call.
 */
package ui.frmwork;

public class HXVlnv {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HXVlnv(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXVlnv obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned instance cannot be destroyed from Java: ownership is dropped and an exception is
   * thrown before swigCPtr is zeroed.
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

  public String getKey() {
    return xguifrmwrki.HXVlnv_getKey(swigCPtr);
  }

  public void assign(HXVlnv vlnv) {
    // A null argument reaches the C++ side as address zero, because getCPtr maps null to zero.
    xguifrmwrki.HXVlnv_assign(swigCPtr, getCPtr(vlnv));
  }

  public void setVendor(String value) {
    xguifrmwrki.set_HXVlnv_vendor(swigCPtr, value);
  }

  public String getVendor() {
    return xguifrmwrki.get_HXVlnv_vendor(swigCPtr);
  }

  public void setLibrary(String value) {
    xguifrmwrki.set_HXVlnv_library(swigCPtr, value);
  }

  public String getLibrary() {
    return xguifrmwrki.get_HXVlnv_library(swigCPtr);
  }

  public void setName(String value) {
    xguifrmwrki.set_HXVlnv_name(swigCPtr, value);
  }

  public String getName() {
    return xguifrmwrki.get_HXVlnv_name(swigCPtr);
  }

  public void setVersion(String value) {
    xguifrmwrki.set_HXVlnv_version(swigCPtr, value);
  }

  public String getVersion() {
    return xguifrmwrki.get_HXVlnv_version(swigCPtr);
  }

}
