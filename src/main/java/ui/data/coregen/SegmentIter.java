/*
 * Iterates over Segments from a native sequence, one packagerEngine call per hasNext or next. Each
 * Segment returned is a new wrapper that does not own its object, and a zero handle from next
 * becomes null.
 */
package ui.data.coregen;

public class SegmentIter implements java.util.Iterator<Segment> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;

  public SegmentIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SegmentIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SegmentIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    // Keeps the container reachable so its finalizer, which deletes the native vector, cannot run
    // while this iterator is in use.
    m_container = container;
  }

  public void remove() {
  }

  public Segment next() {
    long cPtr = packagerEngine.SegmentIter_next(swigCPtr);
    return (cPtr == 0) ? null : new Segment(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.SegmentIter_hasNext(swigCPtr);
  }

}
