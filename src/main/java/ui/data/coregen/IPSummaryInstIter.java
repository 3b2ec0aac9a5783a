/*
 * Wraps a native iterator over IP summary entries, holding its address and whether this wrapper
 * must free it. Callers loop while hasNext is true and call next, and each entry returned is a
 * view that does not free its native object.
 */
package ui.data.coregen;

public class IPSummaryInstIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPSummaryInstIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPSummaryInstIter obj) {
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
        coregeni.delete_IPSummaryInstIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IPSummaryInst next() {
    long cPtr = coregeni.IPSummaryInstIter_next(swigCPtr);
    return (cPtr == 0) ? null : new IPSummaryInst(cPtr, false);
  }

  public boolean hasNext() {
    return coregeni.IPSummaryInstIter_hasNext(swigCPtr);
  }

}
