/*
 * Presents a native vector of HACGCGraphDataSet elements to Java. The no-argument constructor
 * creates a new vector that this wrapper owns, while the two-argument constructor adopts an
 * existing address. push_back, size and clear forward swigCPtr to HACGCJModelJNI. iterator
 * delegates to createIter, so the vector can drive a for-each loop.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGraphDataSet implements Iterable<HACGCGraphDataSet> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;


  public HSTVectorHACGCGraphDataSet(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }


  public static long getCPtr(HSTVectorHACGCGraphDataSet obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing swigCPtr afterwards turns a repeat
   * call, from code or finalize, into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCGraphDataSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<HACGCGraphDataSet> iterator() { return createIter(); }
  public HSTVectorHACGCGraphDataSet() {
    this(HACGCJModelJNI.new_HSTVectorHACGCGraphDataSet(), true);
  }

  public void push_back(HACGCGraphDataSet obj) {
    // Both the element's address and the element itself are passed; getCPtr turns a null element
    // into address 0.
    HACGCJModelJNI.HSTVectorHACGCGraphDataSet_push_back(swigCPtr, this, HACGCGraphDataSet.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HSTVectorHACGCGraphDataSet_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HSTVectorHACGCGraphDataSet_clear(swigCPtr, this);
  }

  public HSTVectorHACGCGraphDataSetItr createIter() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGraphDataSet_createIter(swigCPtr, this);
    // Address 0 yields null and skips addReference, so iterator() returns null as well.
    HSTVectorHACGCGraphDataSetItr ret = (cPtr == 0) ? null : new HSTVectorHACGCGraphDataSetItr(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
