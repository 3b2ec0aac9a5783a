/*
 * Wraps a native vector whose elements are vectors of string pairs, forwarding push_back, size,
 * clear and iterator creation to XPG_JModelJNI along with the stored address. A wrapper built by
 * the no-argument constructor owns its native vector and frees it once, through delete or
 * finalization, after which the address is 0. Iteration goes through createIter, whose iterator
 * yields VectorPairstrstr wrappers.
 */
package ui.xpeguajni;

public class VectorOfVectorPairStrStr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorOfVectorPairStrStr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorOfVectorPairStrStr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_VectorOfVectorPairStrStr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorOfVectorPairStrStr() {
    this(XPG_JModelJNI.new_VectorOfVectorPairStrStr(), true);
  }

  public void push_back(VectorPairstrstr obj) {
    // Both the element's address and the element itself are passed, and a null element sends
    // address 0.
    XPG_JModelJNI.VectorOfVectorPairStrStr_push_back(swigCPtr, this, VectorPairstrstr.getCPtr(obj), obj);
  }

  public int size() {
    return XPG_JModelJNI.VectorOfVectorPairStrStr_size(swigCPtr, this);
  }

  public void clear() {
    XPG_JModelJNI.VectorOfVectorPairStrStr_clear(swigCPtr, this);
  }

  public VectorOfVectorPairStrStrItr createIter() {
    long cPtr = XPG_JModelJNI.VectorOfVectorPairStrStr_createIter(swigCPtr, this);
    // The iterator wrapper does not own its native object, so its delete only zeroes the address.
    return (cPtr == 0) ? null : new VectorOfVectorPairStrStrItr(cPtr, false);
  }

}
