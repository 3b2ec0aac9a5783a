/*
 * Wraps a handle to a list of RepoItem entries. push_back, size and clear forward to
 * packagerEngine, and iteration goes through createIter, which binds each iterator to this vector.
 */
package ui.data.coregen;

public class RepoItemVector implements Iterable<RepoItem> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RepoItemVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoItemVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoItemVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<RepoItem> iterator() {
    // Gives the createIter result, which is null when packagerEngine returns 0.
    return createIter();
  }

  public RepoItemVector() {
    this(packagerEngine.new_RepoItemVector(), true);
  }

  public void push_back(RepoItem obj) {
    // Passing null sends handle 0.
    packagerEngine.RepoItemVector_push_back(swigCPtr, RepoItem.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RepoItemVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RepoItemVector_clear(swigCPtr);
  }

  public RepoItemIter createIter() {
    long cPtr = packagerEngine.RepoItemVector_createIter(swigCPtr);
    RepoItemIter ret = null;
    if (cPtr != 0) {
      ret = new RepoItemIter(cPtr, false);
      // Keeps this vector reachable from the iterator so it is not finalized mid-iteration; the
      // iterator itself is not owned.
      ret.addReference(this);
    }
    return ret;
  }

}
