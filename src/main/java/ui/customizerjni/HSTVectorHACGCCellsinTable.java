/*
 * Java handle to a native vector of Cells_in_Table. push_back, size and clear forward to
 * HACGCJModelJNI, and iteration goes through createIter, whose HSTVectorHACGCCellsinTableItr steps
 * through the native side. A vector built by the no-argument constructor owns its native storage,
 * and delete, also reached from finalize, calls the native delete at most once.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCCellsinTable implements Iterable<Cells_in_Table> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HSTVectorHACGCCellsinTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HSTVectorHACGCCellsinTable obj) {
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
        HACGCJModelJNI.delete_HSTVectorHACGCCellsinTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<Cells_in_Table> iterator() {
    return createIter();
  }

  public HSTVectorHACGCCellsinTable() {
    this(HACGCJModelJNI.new_HSTVectorHACGCCellsinTable(), true);
  }

  public void push_back(Cells_in_Table obj) {
    HACGCJModelJNI.HSTVectorHACGCCellsinTable_push_back(swigCPtr, this, Cells_in_Table.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HSTVectorHACGCCellsinTable_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HSTVectorHACGCCellsinTable_clear(swigCPtr, this);
  }

  public HSTVectorHACGCCellsinTableItr createIter() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCCellsinTable_createIter(swigCPtr, this);
    HSTVectorHACGCCellsinTableItr ret = null;
    if (cPtr != 0) {
      // Built with ownership false, so the iterator's delete only zeroes its pointer.
      ret = new HSTVectorHACGCCellsinTableItr(cPtr, false);
      // The iterator holds a reference to this vector, so the vector cannot be finalized, and its
      // native storage deleted, while the iterator is still reachable.
      ret.addReference(this);
    } 
    return ret;
  }

}
