/*
 * Keeps a pair of strings in native memory, each half read or written through JNI calls on the
 * stored address. delete frees the pair only when this wrapper owns it and then zeroes the
 * address, so repeated deletes and finalization are harmless.
 */
package ui.customizerjni;

public class HACGCPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCPairStrStr obj) {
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
        HACGCJModelJNI.delete_HACGCPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(String value) {
    HACGCJModelJNI.set_HACGCPairStrStr_first(swigCPtr, this, value);
  }

  public String getFirst() {
    return HACGCJModelJNI.get_HACGCPairStrStr_first(swigCPtr, this);
  }

  public void setSecond(String value) {
    HACGCJModelJNI.set_HACGCPairStrStr_second(swigCPtr, this, value);
  }

  public String getSecond() {
    return HACGCJModelJNI.get_HACGCPairStrStr_second(swigCPtr, this);
  }

  /**
   * Allocates a new native pair owned by this wrapper, freed by delete or finalization.
   */
  public HACGCPairStrStr() {
    this(HACGCJModelJNI.new_HACGCPairStrStr(), true);
  }

}
