/*
 * Adapts an engine-side iterator handle over RegisterParameter elements to java.util.Iterator.
 * hasNext and next pass the handle to packagerEngine and return what it reports, and m_container
 * holds the collection that created the iterator so it stays reachable while iteration goes on.
 */
package ui.data.coregen;

import java.util.Iterator;

public class RegisterParameterIter implements Iterator<RegisterParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Set by addReference; holding the container here keeps it from being collected, and so
   * finalized and deleted, while this iterator is still in use.
   */
  private Object m_container;

  public RegisterParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegisterParameterIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RegisterParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  /**
   * Returns without throwing, so a caller's remove leaves the collection unchanged.
   */
  public void remove() {
    // not supported
  }

  public RegisterParameter next() {
    long cPtr = packagerEngine.RegisterParameterIter_next(swigCPtr);
    // Each element is a non-owning wrapper, so dropping it frees nothing; a 0 handle from the
    // engine yields null.
    return (cPtr == 0) ? null : new RegisterParameter(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.RegisterParameterIter_hasNext(swigCPtr);
  }

}
