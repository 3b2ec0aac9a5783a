/*
 * Steps through a native vector of graph data sets with hasNext and next calls, each element
 * arriving as a non-owning XPG_GraphDataSet. The container passed to addReference stays reachable
 * while this iterator is. Since createIter wraps the iterator without ownership, delete only
 * clears the address.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GraphDataSetItr implements Iterator<XPG_GraphDataSet> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;
  
  public HSTVectorXPG_GraphDataSetItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GraphDataSetItr obj) {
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
        XPG_JModelJNI.delete_HSTVectorXPG_GraphDataSetItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Stores the vector so it cannot be collected and freed before this iterator.
   */
  protected void addReference(Object from) {
    m_container = from;
  }
  
  /**
   * Silently ignores the request and leaves the vector unchanged.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public void remove() {
    // not supported
  }
  
  public XPG_GraphDataSet next() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GraphDataSetItr_next(swigCPtr, this);
    // An element address of 0 is returned as null.
    return (cPtr == 0) ? null : new XPG_GraphDataSet(cPtr, false);
  }
  
  public boolean hasNext() {
    return XPG_JModelJNI.HSTVectorXPG_GraphDataSetItr_hasNext(swigCPtr, this);
  }
  
}
