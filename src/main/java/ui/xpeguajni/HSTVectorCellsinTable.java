/*
 * Wraps a native vector of cell records. push_back, size and clear forward to XPG_JModelJNI with
 * the vector's address. Iteration runs through a native iterator that createIter wraps, and the
 * vector is freed by delete, called directly or from the finalizer.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorCellsinTable implements Iterable<CellsinTable> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HSTVectorCellsinTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorCellsinTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so repeat
   * calls do nothing, for example a finalizer run after an explicit delete.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorCellsinTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Iterator<CellsinTable> iterator() {
    return createIter();
  }
  
  public HSTVectorCellsinTable() {
    // true makes this wrapper the owner, so delete frees the vector it just created.
    this(XPG_JModelJNI.new_HSTVectorCellsinTable(), true);
  }
  
  public void push_back(CellsinTable obj) {
    XPG_JModelJNI.HSTVectorCellsinTable_push_back(swigCPtr, this, CellsinTable.getCPtr(obj), obj);
  }
  
  public int size() {
    return XPG_JModelJNI.HSTVectorCellsinTable_size(swigCPtr, this);
  }
  
  public void clear() {
    XPG_JModelJNI.HSTVectorCellsinTable_clear(swigCPtr, this);
  }
  
  public HSTVectorCellsinTableItr createIter() {
    long cPtr = XPG_JModelJNI.HSTVectorCellsinTable_createIter(swigCPtr, this);
    HSTVectorCellsinTableItr ret = null;
    if (cPtr != 0) {
      // The iterator wrapper does not own its native iterator and keeps a reference back to this
      // vector, so the vector cannot be finalized and freed while the iterator is reachable.
      ret = new HSTVectorCellsinTableItr(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
  
}
