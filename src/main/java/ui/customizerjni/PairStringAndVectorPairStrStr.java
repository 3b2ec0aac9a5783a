/*
 * Presents a native pair of a string and a HACGCVectorPairStrStr, with getters and setters for
 * first and second that forward swigCPtr to HACGCJModelJNI. The no-argument constructor creates a
 * pair owned by this wrapper, which delete frees. A wrapper built from an existing address frees
 * it only if cMemoryOwn was true.
 */
package ui.customizerjni;

public class PairStringAndVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;


  public PairStringAndVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }


  public static long getCPtr(PairStringAndVectorPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn first and zeroing swigCPtr afterwards makes a repeat call, from code or
   * finalize, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_PairStringAndVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    HACGCJModelJNI.set_PairStringAndVectorPairStrStr_first(swigCPtr, this, value);
  }

  public String getFirst() {
    return HACGCJModelJNI.get_PairStringAndVectorPairStrStr_first(swigCPtr, this);
  }

  public void setSecond(HACGCVectorPairStrStr value) {
    // Both the address of value and value itself are passed; a null value becomes address 0.
    HACGCJModelJNI.set_PairStringAndVectorPairStrStr_second(swigCPtr, this, HACGCVectorPairStrStr.getCPtr(value), value);
  }

  public HACGCVectorPairStrStr getSecond() {
    long cPtr = HACGCJModelJNI.get_PairStringAndVectorPairStrStr_second(swigCPtr, this);
    // The returned address is wrapped in a new HACGCVectorPairStrStr with ownership flag false;
    // address 0 gives null.
    return (cPtr == 0) ? null : new HACGCVectorPairStrStr(cPtr, false);
  }

  public PairStringAndVectorPairStrStr() {
    this(HACGCJModelJNI.new_PairStringAndVectorPairStrStr(), true);
  }

}
