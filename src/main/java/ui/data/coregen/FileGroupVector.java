/*
 * Wraps a native list of FileGroup objects so Java code can append to it, count it, clear it and
 * loop over it with for-each. Iteration goes through createIter, which gets a native iterator and
 * hands it this vector through addReference.
 */
package ui.data.coregen;

import java.util.Iterator;

public class FileGroupVector implements Iterable<FileGroup> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public FileGroupVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FileGroupVector obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector free an owned native vector if delete() was never called.
   */
  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_FileGroupVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns null when the native iterator address is 0, which a for-each loop would hit as a
   * NullPointerException.
   */
  public Iterator<FileGroup> iterator() { return createIter(); }

  /**
   * Creates a new native vector owned by this wrapper.
   */
  public FileGroupVector() {
    this(packagerEngine.new_FileGroupVector(), true);
  }

  /**
   * Passes the FileGroup by its native address, so null becomes 0.
   */
  public void push_back(FileGroup obj) {
    packagerEngine.FileGroupVector_push_back(swigCPtr, FileGroup.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.FileGroupVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.FileGroupVector_clear(swigCPtr);
  }

  public FileGroupIter createIter() {
    long cPtr = packagerEngine.FileGroupVector_createIter(swigCPtr);
    FileGroupIter ret = null;
    if (cPtr != 0) {
      // The iterator wrapper does not own its native object (false).
      ret = new FileGroupIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
