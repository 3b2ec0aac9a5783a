/*
 * Walks a native sequence of BusParameter objects through packagerEngine and hands out one
 * non-owning BusParameter wrapper per step. hasNext and next each make a packagerEngine call on
 * the same stored handle. The container reference keeps the source collection reachable for as
 * long as the iterator is in use.
 */
package ui.data.coregen;

import java.util.Iterator;

public class BusParameterIter implements Iterator<BusParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Strong reference to the collection that created this iterator. It stops that collection from
   * being finalized, which would delete its native vector, while the iterator still walks it.
   */
  private Object m_container;;

  public BusParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusParameterIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	protected void addReference(Object container) {
		m_container = container;
	}

  /**
   * Does nothing, so elements cannot be removed through this iterator.
   */
  public void remove() {
   	// not supported
  }
  
  /**
   * Returns null instead of throwing when packagerEngine yields handle 0, so check hasNext before
   * each call.
   */
  public BusParameter next() {
    long cPtr = packagerEngine.BusParameterIter_next(swigCPtr);
    return (cPtr == 0) ? null : new BusParameter(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.BusParameterIter_hasNext(swigCPtr);
  }

}
