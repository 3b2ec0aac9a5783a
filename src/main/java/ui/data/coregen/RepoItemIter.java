/*
 * Walks RepoItem entries by handle, asking packagerEngine on each hasNext and next call.
 */
package ui.data.coregen;

public class RepoItemIter implements java.util.Iterator<RepoItem> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Only addReference sets this. The stored container stays reachable, so its finalize cannot free
   * the underlying list while iteration goes on.
   */
  private Object m_container;

  public RepoItemIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoItemIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoItemIter(swigCPtr);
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

  public RepoItem next() {
    long cPtr = packagerEngine.RepoItemIter_next(swigCPtr);
    // A 0 handle gives null instead of an exception. Each item is wrapped with ownership false, so
    // its delete only zeroes the handle.
    return (cPtr == 0) ? null : new RepoItem(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.RepoItemIter_hasNext(swigCPtr);
  }

}
