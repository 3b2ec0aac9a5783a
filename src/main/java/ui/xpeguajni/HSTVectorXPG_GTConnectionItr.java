/*
 * Walks a native vector of connections through XPG_JModelJNI hasNext and next calls, and wraps
 * each element as a non-owning XPG_GTConnection. createIter builds it without ownership, so delete
 * only drops the address. The vector registered through addReference stays reachable, and
 * therefore unfreed, while iteration continues.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GTConnectionItr implements Iterator<XPG_GTConnection> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;
  
  public HSTVectorXPG_GTConnectionItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GTConnectionItr obj) {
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
        XPG_JModelJNI.delete_HSTVectorXPG_GTConnectionItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Called by the vector's createIter right after construction.
   */
  protected void addReference(Object from) {
    m_container = from;
  }
  
  /**
   * Does nothing, so elements stay in the container and no exception is raised.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public void remove() {
    // not supported
  }
  
  public XPG_GTConnection next() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GTConnectionItr_next(swigCPtr, this);
    // A native element address of 0 comes back as null rather than as a wrapper.
    return (cPtr == 0) ? null : new XPG_GTConnection(cPtr, false);
  }
  
  public boolean hasNext() {
    return XPG_JModelJNI.HSTVectorXPG_GTConnectionItr_hasNext(swigCPtr, this);
  }
  
}
