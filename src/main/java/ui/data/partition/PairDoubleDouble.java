/*
 * Wraps a C++ pair of two doubles. Each getter and setter reads or writes one field through
 * partitioni using the stored handle.
 */
package ui.data.partition;

public class PairDoubleDouble {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PairDoubleDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PairDoubleDouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Owned pairs are freed through delete here; for unowned pairs the handle is only cleared.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        partitioni.delete_PairDoubleDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(double value) {
    partitioni.set_PairDoubleDouble_first(swigCPtr, value);
  }

  public double getFirst() {
    return partitioni.get_PairDoubleDouble_first(swigCPtr);
  }

  public void setSecond(double value) {
    partitioni.set_PairDoubleDouble_second(swigCPtr, value);
  }

  public double getSecond() {
    return partitioni.get_PairDoubleDouble_second(swigCPtr);
  }

  /**
   * Allocates a new pair and owns it, so it is released on delete or finalization.
   */
  public PairDoubleDouble() {
    this(partitioni.new_PairDoubleDouble(), true);
  }

}
