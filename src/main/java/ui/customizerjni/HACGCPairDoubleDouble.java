/*
 * Keeps a pair of doubles in native memory and reads or writes each half through JNI calls on the
 * stored address. delete frees the pair only when this wrapper owns it, clearing ownership first
 * and zeroing the address, so a second delete or a later finalize does nothing.
 */
package ui.customizerjni;

public class HACGCPairDoubleDouble {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCPairDoubleDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCPairDoubleDouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCPairDoubleDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(double value) {
    HACGCJModelJNI.set_HACGCPairDoubleDouble_first(swigCPtr, this, value);
  }

  public double getFirst() {
    return HACGCJModelJNI.get_HACGCPairDoubleDouble_first(swigCPtr, this);
  }

  public void setSecond(double value) {
    HACGCJModelJNI.set_HACGCPairDoubleDouble_second(swigCPtr, this, value);
  }

  public double getSecond() {
    return HACGCJModelJNI.get_HACGCPairDoubleDouble_second(swigCPtr, this);
  }

  /**
   * Allocates a new native pair and takes ownership, so delete or finalization frees it.
   */
  public HACGCPairDoubleDouble() {
    this(HACGCJModelJNI.new_HACGCPairDoubleDouble(), true);
  }

}
