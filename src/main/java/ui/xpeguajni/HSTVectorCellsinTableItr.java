package ui.xpeguajni;

import java.util.Iterator;

/**
 * Iterator over the native cell vector; it holds its container to keep the native storage alive.
 */
public class HSTVectorCellsinTableItr implements Iterator<CellsinTable> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;
  
  public HSTVectorCellsinTableItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorCellsinTableItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorCellsinTableItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void addReference(Object from) {
    m_container = from;
  }
  
  /**
   * Removal is not supported; this call does nothing.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public void remove() {
    // not supported
  }
  
  public CellsinTable next() {
    // Each element is wrapped as non-owning, like the other iterators, because the cell type has
    // no public destructor.
    return new CellsinTable(XPG_JModelJNI.HSTVectorCellsinTableItr_next(swigCPtr, this), false);
  }
  
  public boolean hasNext() {
    return XPG_JModelJNI.HSTVectorCellsinTableItr_hasNext(swigCPtr, this);
  }
  
}
