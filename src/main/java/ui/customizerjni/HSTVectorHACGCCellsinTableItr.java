/*
 * Steps through a native Cells_in_Table vector by way of a native iterator pointer. hasNext and
 * next each forward to HACGCJModelJNI. m_container, set by the vector's createIter, keeps that
 * vector reachable for as long as this iterator is.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCCellsinTableItr implements Iterator<Cells_in_Table> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;

  public HSTVectorHACGCCellsinTableItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HSTVectorHACGCCellsinTableItr obj) {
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
        HACGCJModelJNI.delete_HSTVectorHACGCCellsinTableItr(swigCPtr);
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

  public Cells_in_Table next() {
    // Each element comes back as a new Cells_in_Table wrapper with ownership true.
    return new Cells_in_Table(HACGCJModelJNI.HSTVectorHACGCCellsinTableItr_next(swigCPtr, this), true);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HSTVectorHACGCCellsinTableItr_hasNext(swigCPtr, this);
  }

}
