/*
 * Presents a native iterator over HACGCGraphDataSet elements as a Java Iterator, holding its
 * address in swigCPtr and passing hasNext and next through HACGCJModelJNI.
 * HSTVectorHACGCGraphDataSet.createIter builds it with ownership false and links the vector
 * through addReference.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGraphDataSetItr implements Iterator<HACGCGraphDataSet> {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native iterator; otherwise delete only zeroes swigCPtr.
   */
  protected transient boolean swigCMemOwn;
  // Keeps the owning container alive while the native iterator is in use.
  private Object m_container;

  
  public HSTVectorHACGCGraphDataSetItr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(HSTVectorHACGCGraphDataSetItr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag first and zeroing swigCPtr afterwards makes repeated calls, including the
   * one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCGraphDataSetItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public HACGCGraphDataSet next() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGraphDataSetItr_next(swigCPtr, this);
    // Each element is wrapped in a new HACGCGraphDataSet with ownership flag false; address 0
    // gives null.
    return (cPtr == 0) ? null : new HACGCGraphDataSet(cPtr, false);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HSTVectorHACGCGraphDataSetItr_hasNext(swigCPtr, this);
  }

}
