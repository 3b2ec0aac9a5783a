/*
 * Holds a native address and has no operations of its own. Calling delete on an owning instance
 * throws UnsupportedOperationException instead of freeing, but the owner flag is cleared first, so
 * a second call just zeroes the address.
 */
package ui.data.coregen;

public class DummyBase0 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DummyBase0(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DummyBase0 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

}
