/*
 * Iterates a native vector of string-pair vectors. Call hasNext before each next; both are
 * forwarded to native code with this wrapper's address.
 */
package ui.xpeguajni;

public class VectorOfVectorPairStrStrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorOfVectorPairStrStrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorOfVectorPairStrStrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_VectorOfVectorPairStrStrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorPairstrstr next() {
    // Each returned element is marked as owned, so its native object is freed when that wrapper is
    // deleted or finalized.
    return new VectorPairstrstr(XPG_JModelJNI.VectorOfVectorPairStrStrItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return XPG_JModelJNI.VectorOfVectorPairStrStrItr_hasNext(swigCPtr, this);
  }

}
