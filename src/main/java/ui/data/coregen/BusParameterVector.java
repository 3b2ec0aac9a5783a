/*
 * Wraps a native list of BusParameter objects and makes it usable in Java for-each loops. The
 * no-argument constructor creates a new native vector and owns it, and finalize or delete destroys
 * that vector. push_back, size and clear forward to packagerEngine with the stored handle.
 * Iteration goes through createIter, which ties each iterator back to this vector.
 */
package ui.data.coregen;

import java.util.Iterator;

public class BusParameterVector implements Iterable<BusParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BusParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Destroys the native vector only if this wrapper owns it, then zeroes the handle, so any later
   * call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns exactly what createIter returns, including null when packagerEngine gives handle 0.
   */
  public Iterator<BusParameter> iterator() {
    return createIter();
  }

  public BusParameterVector() {
    this(packagerEngine.new_BusParameterVector(), true);
  }

  /**
   * A null obj is pushed as handle 0.
   */
  public void push_back(BusParameter obj) {
    packagerEngine.BusParameterVector_push_back(swigCPtr, BusParameter.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.BusParameterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.BusParameterVector_clear(swigCPtr);
  }

  public BusParameterIter createIter() {
    long cPtr = packagerEngine.BusParameterVector_createIter(swigCPtr);
    BusParameterIter ret = null;
    if(cPtr != 0) {
    	ret = new BusParameterIter(cPtr, false);
    	// Links the iterator to this vector, so the vector stays reachable and its native storage
    	// stays alive while the iterator is used.
    	ret.addReference(this);
    }
    return ret;
  }

}
