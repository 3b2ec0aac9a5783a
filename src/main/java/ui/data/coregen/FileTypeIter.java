/*
 * Walks a native sequence of FileType entries through coregenCommon, returning each one as a new
 * FileType wrapper through the standard Iterator methods.
 */
package ui.data.coregen;

import java.util.Iterator;

public class FileTypeIter implements Iterator<FileType> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holds whatever object addReference received, which keeps that object reachable for as long as
   * this iterator is.
   */
  private Object m_container;

  public FileTypeIter(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileTypeIter obj)
  {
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
        coregenCommon.delete_FileTypeIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) { m_container = container; }

  /**
   * Does nothing, so remove() never changes the underlying sequence through this iterator.
   */
  public void remove() { }

  public FileType next() {
    // Each result is marked as owning its native object (true), and no hasNext() check is made
    // first.
    return new FileType(coregenCommon.FileTypeIter_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return coregenCommon.FileTypeIter_hasNext(swigCPtr);
  }

}
