/*
 * Walks file groups through an engine iterator. hasNext and next forward to the engine, and each
 * group is wrapped as a non-owning FileGroup. When the iterator owns its engine object, it frees
 * it on delete or finalization.
 */
package ui.data.coregen;

import java.util.Iterator;

public class FileGroupIter implements Iterator<FileGroup> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds a strong reference to the object given to addReference, so that object stays reachable
   * for as long as this iterator is.
   */
  private Object m_container;

  public FileGroupIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupIter obj) {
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
        packagerEngine.delete_FileGroupIter(swigCPtr);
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
  public FileGroup next() {
    long cPtr = packagerEngine.FileGroupIter_next(swigCPtr);
    // A zero pointer from the engine yields null rather than an exception.
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }

  @Override
  public boolean hasNext() {
    return packagerEngine.FileGroupIter_hasNext(swigCPtr);
  }
}
