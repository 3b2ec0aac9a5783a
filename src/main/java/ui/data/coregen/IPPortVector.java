/*
 * Holds a list of ports behind a packagerEngine handle. push_back passes the port's handle, size
 * and clear act on the list, and for-each loops reach the elements through createIter.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPPortVector implements java.lang.Iterable<IPPort> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPPortVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPPortVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPPortVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // java.lang.Iterable<IPPort> implementation
  public Iterator<IPPort> iterator() {
    // A for-each loop uses whatever createIter returns, including null when packagerEngine yields
    // a zero handle.
    return this.createIter();
  }

  public IPPortVector() {
    this(packagerEngine.new_IPPortVector(), true);
  }

  public void push_back(IPPort obj) {
    packagerEngine.IPPortVector_push_back(swigCPtr, IPPort.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.IPPortVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.IPPortVector_clear(swigCPtr);
  }

  public IPPortIter createIter() {
    long cPtr = packagerEngine.IPPortVector_createIter(swigCPtr);
    IPPortIter ret = null;
    if (cPtr != 0) {
      // Built without ownership, so the iterator's delete never releases the iterator handle.
      ret = new IPPortIter(cPtr, false);
      // Keeps this vector reachable through the iterator, so the collector cannot finalize and
      // delete the vector while the iterator is still in use.
      ret.addReference(this);
    }
    return ret;
  }

}
