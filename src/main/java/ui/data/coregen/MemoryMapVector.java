/*
 * Wraps a native vector of MemoryMap pointers that can be filled with push_back, sized, cleared
 * and used in a for-each loop, where iterator() delegates to createIter.
 */
package ui.data.coregen;

public class MemoryMapVector implements Iterable<MemoryMap> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MemoryMapVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MemoryMapVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // delete is idempotent: the flag and pointer are reset, so finalize after an explicit delete
      // does nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_MemoryMapVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public java.util.Iterator<MemoryMap> iterator() {
    return this.createIter();
  }

  public MemoryMapVector() {
    this(packagerEngine.new_MemoryMapVector(), true);
  }

  public void push_back(MemoryMap obj) {
    packagerEngine.MemoryMapVector_push_back(swigCPtr, MemoryMap.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.MemoryMapVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.MemoryMapVector_clear(swigCPtr);
  }

  public MemoryMapIter createIter() {
    long cPtr = packagerEngine.MemoryMapVector_createIter(swigCPtr);
    MemoryMapIter ret = null;
    // Without a native iterator this returns null; otherwise the iterator is non-owning and holds
    // this vector through addReference.
    if (cPtr != 0) {
        ret = new MemoryMapIter(cPtr, false);
        ret.addReference(this);
    }
    return ret;
  }

}
