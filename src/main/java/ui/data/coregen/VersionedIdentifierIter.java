/*
 * Walks VersionedIdentifier values by asking coregenCommon for hasNext and next on an iterator
 * handle. Owned handles are freed by delete, which finalize also calls.
 */
package ui.data.coregen;

import java.util.Iterator;

public class VersionedIdentifierIter
  implements Iterator<VersionedIdentifier>
{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  
  /**
   * Keeps the creating container reachable for as long as this iterator is.
   */
  private Object m_container;
  
  public VersionedIdentifierIter(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  
  
  public static long getCPtr(VersionedIdentifierIter obj)
  {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  /**
   * Garbage collection runs delete, which frees only owned handles.
   */
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        coregenCommon.delete_VersionedIdentifierIter(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  protected void addReference(Object obj)
  {
    m_container = obj;
  }
  

  /**
   * Does nothing and throws nothing, so calling it leaves the container unchanged.
   */
  public void remove()
  {
    // not supported
  }
  
  public VersionedIdentifier next() {
    // Each element comes back as a new wrapper marked as owning its handle.
    return new VersionedIdentifier(coregenCommon.VersionedIdentifierIter_next(swigCPtr), true);
  }
  
  public boolean hasNext()
  {
    return coregenCommon.VersionedIdentifierIter_hasNext(swigCPtr);
  }
}
