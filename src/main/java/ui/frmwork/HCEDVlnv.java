/*
 * Wraps a native record with vendor, library, name and version fields, each read and written
 * through its own cedcmdi getter and setter. getKey returns a string computed on the native side.
 * delete on an owning instance throws instead of freeing, as in HCEDTemplate.
 */
package ui.frmwork;

public class HCEDVlnv {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDVlnv(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDVlnv obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Once the exception has cleared the ownership flag, a repeated call zeroes the address without
   * throwing.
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

  public String getKey() {
    return cedcmdi.HCEDVlnv_getKey(swigCPtr);
  }

  /**
   * Setters write directly into the native record, so every wrapper that holds the same address
   * sees the change.
   */
  public void setVendor(String value) {
    cedcmdi.set_HCEDVlnv_vendor(swigCPtr, value);
  }

  public String getVendor() {
    return cedcmdi.get_HCEDVlnv_vendor(swigCPtr);
  }

  public void setLibrary(String value) {
    cedcmdi.set_HCEDVlnv_library(swigCPtr, value);
  }

  public String getLibrary() {
    return cedcmdi.get_HCEDVlnv_library(swigCPtr);
  }

  public void setName(String value) {
    cedcmdi.set_HCEDVlnv_name(swigCPtr, value);
  }

  public String getName() {
    return cedcmdi.get_HCEDVlnv_name(swigCPtr);
  }

  public void setVersion(String value) {
    cedcmdi.set_HCEDVlnv_version(swigCPtr, value);
  }

  public String getVersion() {
    return cedcmdi.get_HCEDVlnv_version(swigCPtr);
  }

}
