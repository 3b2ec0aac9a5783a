/*
 * Wraps a vector of SubspaceMap objects behind a long handle and forwards push_back, size and
 * clear to packagerEngine. Ownership decides whether delete() frees the vector, and finalize also
 * runs delete(). iterator() returns a SubspaceMapIter from createIter, so the vector works in
 * for-each loops.
 */
package ui.data.coregen;

import java.util.Iterator;

public class SubspaceMapVector implements Iterable<SubspaceMap> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SubspaceMapVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubspaceMapVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SubspaceMapVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<SubspaceMap> iterator() 
  {
    return createIter();
  }


  public SubspaceMapVector() {
    this(packagerEngine.new_SubspaceMapVector(), true);
  }

  public void push_back(SubspaceMap obj) {
    // Only the element's handle is passed on; the Java SubspaceMap wrapper keeps its own ownership
    // flag.
    packagerEngine.SubspaceMapVector_push_back(swigCPtr, SubspaceMap.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.SubspaceMapVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.SubspaceMapVector_clear(swigCPtr);
  }

  public SubspaceMapIter createIter() {
    long cPtr = packagerEngine.SubspaceMapVector_createIter(swigCPtr);
    SubspaceMapIter ret = null;
    
    if (cPtr != 0)
    {
      ret = new SubspaceMapIter(cPtr, false);
      // SubspaceMapIter stores this vector in m_container, so the vector stays reachable while the
      // iterator is. Its finalize therefore cannot run delete() and free the data being walked.
      ret.addReference(this);
    }

    return ret;
  }

}
