/*
 * Adapts a native port-map cursor to java.util.Iterator so a PortMapVector can be used in for-each
 * loops. hasNext and next query packagerEngine through the handle, and next wraps each result in a
 * non-owning PortMap.
 */
package ui.data.coregen;

import java.util.Iterator;

public class PortMapIter  implements Iterator<PortMap>{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public PortMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_PortMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Keeps the source container reachable, so its finalize cannot free the list while this iterator
   * is still in use.
   */
  private Object m_container;
  protected void addReference(Object  container)
{
    m_container = container;
}
  public void remove() {
      // not supported
  }
@Override
  public PortMap next() {
    long cPtr = packagerEngine.PortMapIter_next(swigCPtr);
    // A zero handle gives null instead of throwing NoSuchElementException.
    return (cPtr == 0) ? null : new PortMap(cPtr, false);
  }
  @Override
  public boolean hasNext() {
    return packagerEngine.PortMapIter_hasNext(swigCPtr);
  }
  
}
