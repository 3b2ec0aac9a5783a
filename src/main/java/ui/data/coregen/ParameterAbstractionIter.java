/*
 * Steps through underlying parameter abstractions by forwarding hasNext and next to packagerEngine
 * on its handle, and exposes the sequence as a java.util.Iterator. m_container holds whatever
 * object addReference was given.
 */
package ui.data.coregen;

import java.util.Iterator;

public class ParameterAbstractionIter implements Iterator<ParameterAbstraction> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;

  public ParameterAbstractionIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionIter obj) {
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
        packagerEngine.delete_ParameterAbstractionIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
  }

  public ParameterAbstraction next() {
    long cPtr = packagerEngine.ParameterAbstractionIter_next(swigCPtr);
    // Unlike the products from OutputProductIter, these results are non-owning, and a 0 handle
    // becomes null. Deleting a returned item therefore frees nothing.
    return (cPtr == 0) ? null : new ParameterAbstraction(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.ParameterAbstractionIter_hasNext(swigCPtr);
  }

}
