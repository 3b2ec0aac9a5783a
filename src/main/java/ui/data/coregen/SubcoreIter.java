/*
 * Iterates over Subcores from a native sequence, making one packagerEngine call per hasNext or
 * next. Each returned Subcore is a new non-owning wrapper, and a zero handle from next becomes
 * null.
 */
package ui.data.coregen;

public class SubcoreIter implements java.util.Iterator<Subcore> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;

  public SubcoreIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SubcoreIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    // Holds the container so it stays reachable while this iterator runs.
    m_container = container;
  }

  public void remove() {
  }

  public Subcore next() {
    long cPtr = packagerEngine.SubcoreIter_next(swigCPtr);
    return (cPtr == 0) ? null : new Subcore(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.SubcoreIter_hasNext(swigCPtr);
  }

}
