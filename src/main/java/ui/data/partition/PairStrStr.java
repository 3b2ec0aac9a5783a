/*
 * Wraps a C++ pair of two strings. Each getter and setter reads or writes one field through
 * partitioni using the stored handle.
 */
package ui.data.partition;

public class PairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PairStrStr obj) {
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
        partitioni.delete_PairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    partitioni.set_PairStrStr_first(swigCPtr, value);
  }

  public String getFirst() {
    return partitioni.get_PairStrStr_first(swigCPtr);
  }

  public void setSecond(String value) {
    partitioni.set_PairStrStr_second(swigCPtr, value);
  }

  public String getSecond() {
    return partitioni.get_PairStrStr_second(swigCPtr);
  }

  /**
   * Allocates a new pair and owns it, so delete or finalize releases it.
   */
  public PairStrStr() {
    this(partitioni.new_PairStrStr(), true);
  }

}
