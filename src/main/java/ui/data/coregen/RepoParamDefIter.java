/*
 * Walks RepoParamDef entries by handle, with each hasNext and next call answered by
 * packagerEngine.
 */
package ui.data.coregen;

public class RepoParamDefIter implements java.util.Iterator<RepoParamDef> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Only addReference sets this. The reference keeps the owning container reachable, so its
   * finalize cannot delete the list while this iterator is still in use.
   */
  private Object m_container;

  public RepoParamDefIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoParamDefIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoParamDefIter(swigCPtr);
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

  public RepoParamDef next() {
    long cPtr = packagerEngine.RepoParamDefIter_next(swigCPtr);
    // Returns null instead of throwing when packagerEngine yields 0. Entries are wrapped with
    // ownership false.
    return (cPtr == 0) ? null : new RepoParamDef(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.RepoParamDefIter_hasNext(swigCPtr);
  }

}
