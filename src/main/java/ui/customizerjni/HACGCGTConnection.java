/*
 * Wraps a native record with three fields, a clock name, a destination name and a usequadpll flag,
 * each read and written through HACGCJModelJNI field accessors.
 */
package ui.customizerjni;

public class HACGCGTConnection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCGTConnection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGTConnection obj) {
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

  public void setClk(String value) {
    HACGCJModelJNI.set_HACGCGTConnection_clk(swigCPtr, this, value);
  }

  public String getClk() {
    return HACGCJModelJNI.get_HACGCGTConnection_clk(swigCPtr, this);
  }

  public void setDest(String value) {
    HACGCJModelJNI.set_HACGCGTConnection_dest(swigCPtr, this, value);
  }

  public String getDest() {
    return HACGCJModelJNI.get_HACGCGTConnection_dest(swigCPtr, this);
  }

  public void setUsequadpll(boolean value) {
    HACGCJModelJNI.set_HACGCGTConnection_usequadpll(swigCPtr, this, value);
  }

  public boolean getUsequadpll() {
    return HACGCJModelJNI.get_HACGCGTConnection_usequadpll(swigCPtr, this);
  }

  /**
   * Allocates a new native record and marks this wrapper as its owner. A later delete on it
   * therefore throws UnsupportedOperationException on its first call rather than releasing the
   * record.
   */
  public HACGCGTConnection(String clk, String dest, boolean usequadpll) {
    this(HACGCJModelJNI.new_HACGCGTConnection(clk, dest, usequadpll), true);
  }

}
