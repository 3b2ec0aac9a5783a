/*
 * Steps through a native sequence of CpuParameter objects, which lets a vector drive a for-each
 * loop. Both hasNext and next query the native iterator at swigCPtr, and each element comes back
 * as a non-owning wrapper.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CpuParameterIter implements Iterator<CpuParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds the vector that created this iterator, so the vector stays reachable and its finalizer
   * cannot free the native storage while iteration goes on.
   */
  private Object m_container;

  public CpuParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CpuParameterIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CpuParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void addReference(Object container) {
    m_container = container;
  }

  @Override
public void remove() {
  }

  @Override
public CpuParameter next() {
	long cPtr = packagerEngine.CpuParameterIter_next(swigCPtr);
	return (cPtr == 0) ? null : new CpuParameter(cPtr, false);
  }

  @Override
public boolean hasNext() {
	return packagerEngine.CpuParameterIter_hasNext(swigCPtr);
  }

}
