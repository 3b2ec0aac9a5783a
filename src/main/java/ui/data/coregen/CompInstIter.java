/*
 * Walks a native sequence of CompInst objects through packagerEngine and yields a non-owning
 * CompInst wrapper for each nonzero handle. Both hasNext and next use the one stored handle. The
 * container field keeps the creating collection reachable during the walk.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CompInstIter implements Iterator<CompInst> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Holds the creating CompInstVector, so that vector's finalizer cannot delete the native storage
   * while this iterator still walks it.
   */
  private Object m_container;;

  public CompInstIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CompInstIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CompInstIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	protected void addReference(Object container) {
		m_container = container;
	}

  /**
   * Does nothing; elements cannot be removed through this iterator.
   */
  public void remove() {
   	// not supported
  }
  
  /**
   * Yields null rather than throwing when packagerEngine returns handle 0.
   */
  public CompInst next() {
    long cPtr = packagerEngine.CompInstIter_next(swigCPtr);
    return (cPtr == 0) ? null : new CompInst(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.CompInstIter_hasNext(swigCPtr);
  }

}
