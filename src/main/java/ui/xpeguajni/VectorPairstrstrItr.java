/*
 * Iterator over a native vector of string pairs. hasNext and next both query native state through
 * the stored address, so iterating after delete passes address 0.
 */
package ui.xpeguajni;

public class VectorPairstrstrItr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPairstrstrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPairstrstrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_VectorPairstrstrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public pairstrstr next() {
    // Every pair returned is an owning wrapper, freed by its own delete or finalization.
    return new pairstrstr(XPG_JModelJNI.VectorPairstrstrItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return XPG_JModelJNI.VectorPairstrstrItr_hasNext(swigCPtr, this);
  }

}
