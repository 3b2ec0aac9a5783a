/*
 * Holds the address of a native JSON writer and an ownership flag, and passes that address to
 * native calls that write to an output stream or report emptiness.
 */
package ui.data.platform;

public class JSONWriter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public JSONWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(JSONWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On an owning instance this clears its flag and throws. Otherwise the address is zeroed, and
   * later calls then pass 0.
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

  public void write(SWIGTYPE_p_std__ostream os) {
    platform.JSONWriter_write(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(os));
  }

  public boolean empty() {
    return platform.JSONWriter_empty(swigCPtr);
  }

}
