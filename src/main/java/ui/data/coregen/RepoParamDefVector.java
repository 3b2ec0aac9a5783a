/*
 * Wraps a native vector of RepoParamDef handles; every operation forwards swigCPtr to
 * packagerEngine. Iteration goes through createIter, whose iterator holds this vector so the
 * vector stays reachable while iterating. delete frees the native vector only when this wrapper
 * owns it.
 */
package ui.data.coregen;

public class RepoParamDefVector implements java.lang.Iterable<RepoParamDef> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native vector or only forgets the handle.
   */
  public RepoParamDefVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoParamDefVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoParamDefVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<RepoParamDef> iterator() {
    return createIter();
  }

  public RepoParamDefVector() {
    this(packagerEngine.new_RepoParamDefVector(), true);
  }

  public void push_back(RepoParamDef obj) {
    // Only the handle of obj is passed, and a null obj becomes handle 0 through getCPtr.
    packagerEngine.RepoParamDefVector_push_back(swigCPtr, RepoParamDef.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RepoParamDefVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RepoParamDefVector_clear(swigCPtr);
  }

  public RepoParamDefIter createIter() {
    long cPtr = packagerEngine.RepoParamDefVector_createIter(swigCPtr);
    // A zero handle yields null, which iterator() passes on unchanged; the iterator never owns its
    // native object.
    RepoParamDefIter ret = (cPtr == 0) ? null : new RepoParamDefIter(cPtr, false);
    if(ret != null)
      ret.addReference(this);
    return ret;
  }

}
