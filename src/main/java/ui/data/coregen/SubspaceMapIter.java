package ui.data.coregen;

import java.util.Iterator;

/**
 * Iterator over native SubspaceMap items; remove() is not supported and does nothing.
 */
public class SubspaceMapIter implements Iterator<SubspaceMap>  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SubspaceMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Set by the creating vector so its native storage stays alive while this iterator is used.
   */
  private Object m_container; // Reference to the container to prevent it from being garbage collected...

  public static long getCPtr(SubspaceMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SubspaceMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container)
  {
    m_container = container;
  }

  public void remove() 
  {
    // not supported
  }

  /**
   * Returns null for a zero native pointer instead of throwing NoSuchElementException; items are
   * borrowed views.
   */
  public SubspaceMap next() {
    long cPtr = packagerEngine.SubspaceMapIter_next(swigCPtr);
    return (cPtr == 0) ? null : new SubspaceMap(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.SubspaceMapIter_hasNext(swigCPtr);
  }

}
