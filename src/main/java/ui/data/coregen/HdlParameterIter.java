/*
 * Walks HdlParameter entries through packagerEngine calls on its pointer. next wraps each entry as
 * a non-owning HdlParameter, and hasNext reports whether more entries remain.
 */
package ui.data.coregen;

import java.util.Iterator;

public class HdlParameterIter implements Iterator<HdlParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Holds the HdlParameterVector that made this iterator, so the vector is not finalized and
   * deleted while the iteration still uses it.
   */
  private Object m_container;

  public HdlParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameterIter obj) {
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
        packagerEngine.delete_HdlParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object ref) {
    m_container = ref;
  } 
  
  public void remove() {
    // not supported
  }

  public HdlParameter next() {
    long cPtr = packagerEngine.HdlParameterIter_next(swigCPtr);
    // A 0 pointer gives null rather than an exception.
    return (cPtr == 0) ? null : new HdlParameter(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.HdlParameterIter_hasNext(swigCPtr);
  }

}
