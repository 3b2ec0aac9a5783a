/*
 * Wraps a native pair of two strings, reading and writing its first and second fields through
 * native accessors. The no-argument constructor allocates a pair this wrapper owns, and delete
 * frees it only once, zeroing the address afterward.
 */
package ui.frmwork;

public class HCEDPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HCEDPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    // The value goes into the native field; the wrapper itself keeps no Java copy of it.
    cedcmdi.set_HCEDPairStrStr_first(swigCPtr, value);
  }

  public String getFirst() {
    return cedcmdi.get_HCEDPairStrStr_first(swigCPtr);
  }

  public void setSecond(String value) {
    cedcmdi.set_HCEDPairStrStr_second(swigCPtr, value);
  }

  public String getSecond() {
    return cedcmdi.get_HCEDPairStrStr_second(swigCPtr);
  }

  public HCEDPairStrStr() {
    this(cedcmdi.new_HCEDPairStrStr(), true);
  }

}
