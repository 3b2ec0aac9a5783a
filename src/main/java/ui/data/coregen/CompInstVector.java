/*
 * Wraps a native list of CompInst objects and supports Java for-each loops. The no-argument
 * constructor creates and owns a new native vector, and finalize or delete frees it. push_back,
 * size and clear forward to packagerEngine with the stored handle. createIter hands out iterators
 * that keep a reference back to this vector.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CompInstVector implements Iterable<CompInst> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CompInstVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CompInstVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native vector only if this wrapper owns it, then zeroes the handle, so repeated
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CompInstVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns what createIter returns, which is null when packagerEngine gives handle 0.
   */
  public Iterator<CompInst> iterator() {
    return createIter();
  }

  public CompInstVector() {
    this(packagerEngine.new_CompInstVector(), true);
  }

  public void push_back(CompInst obj) {
    packagerEngine.CompInstVector_push_back(swigCPtr, CompInst.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.CompInstVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.CompInstVector_clear(swigCPtr);
  }

  public CompInstIter createIter() {
    long cPtr = packagerEngine.CompInstVector_createIter(swigCPtr);
    CompInstIter ret = null;
    if(cPtr != 0) {
    	ret = new CompInstIter(cPtr, false);
    	// Keeps this vector reachable through the iterator, so its native storage is not freed
    	// during iteration.
    	ret.addReference(this);
    }
    return ret;
  }

}
