/*
 * Walks RepoBusDef entries by handle, with each hasNext and next call answered by packagerEngine.
 */
package ui.data.coregen;

public class RepoBusDefIter implements java.util.Iterator<RepoBusDef> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Only addReference sets this. Holding the container keeps it reachable, so its finalize cannot
   * delete the underlying vector while this iterator is in use.
   */
  private Object m_container;

  public RepoBusDefIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusDefIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusDefIter(swigCPtr);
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

  public RepoBusDef next() {
    long cPtr = packagerEngine.RepoBusDefIter_next(swigCPtr);
    // Returns null rather than throwing when packagerEngine yields a 0 handle. Entries are wrapped
    // with ownership false.
    return (cPtr == 0) ? null : new RepoBusDef(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.RepoBusDefIter_hasNext(swigCPtr);
  }

}
