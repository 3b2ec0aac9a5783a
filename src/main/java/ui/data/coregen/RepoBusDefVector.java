/*
 * Wraps a handle to a list of RepoBusDef entries. push_back, size and clear go straight to
 * packagerEngine, and iteration goes through createIter, which ties each iterator to this vector.
 */
package ui.data.coregen;

public class RepoBusDefVector implements Iterable<RepoBusDef> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RepoBusDefVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepoBusDefVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RepoBusDefVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<RepoBusDef> iterator() {
    // Returns whatever createIter gives, which is null when packagerEngine returns a 0 handle.
    return createIter();
  }

  public RepoBusDefVector() {
    this(packagerEngine.new_RepoBusDefVector(), true);
  }

  public void push_back(RepoBusDef obj) {
    // A null entry is passed as handle 0.
    packagerEngine.RepoBusDefVector_push_back(swigCPtr, RepoBusDef.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RepoBusDefVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RepoBusDefVector_clear(swigCPtr);
  }

  public RepoBusDefIter createIter() {
    long cPtr = packagerEngine.RepoBusDefVector_createIter(swigCPtr);
    RepoBusDefIter ret = null;
    if (cPtr != 0) {
      ret = new RepoBusDefIter(cPtr, false);
      // Links the iterator to this vector so the vector stays reachable, and cannot be finalized,
      // for as long as the iterator lives.
      ret.addReference(this);
    }
    return ret;
  }

}
