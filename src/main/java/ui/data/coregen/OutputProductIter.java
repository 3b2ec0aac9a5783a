/*
 * Walks an underlying product sequence through coregenCommon and exposes it as a
 * java.util.Iterator. hasNext and next are forwarded calls on the same handle, and delete frees
 * the iterator only when it was built as owning.
 */
package ui.data.coregen;

import java.util.Iterator;

public class OutputProductIter implements Iterator<OutputProduct> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;

  public OutputProductIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputProductIter obj) {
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
        coregenCommon.delete_OutputProductIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
  }

  public OutputProduct next() {
    // Each product is wrapped with ownership true, so every returned object frees the object
    // behind its own handle when deleted or finalized.
    return new OutputProduct(coregenCommon.OutputProductIter_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return coregenCommon.OutputProductIter_hasNext(swigCPtr);
  }

}
