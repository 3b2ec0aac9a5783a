/*
 * Adapts a native iterator over Cells_in_Table to java.util.Iterator, asking the native side for
 * hasNext and next. An iterator built by the container keeps that container in m_container.
 */
package ui.frmwork;

import java.util.Iterator;

public class HSTVectorHCEDCellsinTableItr implements Iterator<Cells_in_Table> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // Keeps the owning container reachable while this iterator is in use
  private Object m_container;

  public HSTVectorHCEDCellsinTableItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HSTVectorHCEDCellsinTableItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HSTVectorHCEDCellsinTableItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  /**
   * Removal is a no-op rather than an exception, so the native vector stays unchanged.
   */
  public void remove() {
    // not supported
  }

  public Cells_in_Table next() {
    // Each call wraps the returned native address in a new Cells_in_Table that owns it.
    return new Cells_in_Table(cedcmdi.HSTVectorHCEDCellsinTableItr_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return cedcmdi.HSTVectorHCEDCellsinTableItr_hasNext(swigCPtr);
  }

}
