/*
 * Wraps a native vector of Segments: push_back, size and clear forward to packagerEngine.
 * iterator() returns the SegmentIter from createIter, which holds this vector for as long as the
 * iterator lives.
 */
package ui.data.coregen;

public class SegmentVector implements java.lang.Iterable<Segment> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SegmentVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SegmentVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SegmentVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<Segment> iterator() {
    return createIter();
  }

  public SegmentVector() {
    this(packagerEngine.new_SegmentVector(), true);
  }

  public void push_back(Segment obj) {
    // Passes only the handle of obj; a null obj becomes handle 0.
    packagerEngine.SegmentVector_push_back(swigCPtr, Segment.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.SegmentVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.SegmentVector_clear(swigCPtr);
  }

  public SegmentIter createIter() {
    long cPtr = packagerEngine.SegmentVector_createIter(swigCPtr);
    // Handle 0 gives null, which iterator() passes on unchanged.
    SegmentIter ret = (cPtr == 0) ? null : new SegmentIter(cPtr, false);
    if(ret != null)
      ret.addReference(this);
    return ret;
  }

}
