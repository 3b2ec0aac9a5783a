/*
 * Wraps a native vector of Cells_in_Table objects and exposes it as an Iterable so it works in
 * for-each loops. The no-argument constructor allocates and owns the native vector, and delete or
 * finalization frees it once. iterator builds a native iterator and links this vector to it.
 */
package ui.frmwork;

import java.util.Iterator;

public class HSTVectorHCEDCellsinTable implements Iterable<Cells_in_Table> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HSTVectorHCEDCellsinTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HSTVectorHCEDCellsinTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HSTVectorHCEDCellsinTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns null, not an empty iterator, when the native side gives address 0; a for-each loop
   * would then throw NullPointerException.
   */
  public Iterator<Cells_in_Table> iterator() {
    return this.createIter();
  }

  public HSTVectorHCEDCellsinTable() {
    this(cedcmdi.new_HSTVectorHCEDCellsinTable(), true);
  }

  public void push_back(Cells_in_Table obj) {
    cedcmdi.HSTVectorHCEDCellsinTable_push_back(swigCPtr, Cells_in_Table.getCPtr(obj));
  }

  public int size() {
    return cedcmdi.HSTVectorHCEDCellsinTable_size(swigCPtr);
  }

  public void clear() {
    cedcmdi.HSTVectorHCEDCellsinTable_clear(swigCPtr);
  }

  public HSTVectorHCEDCellsinTableItr createIter() {
    long cPtr = cedcmdi.HSTVectorHCEDCellsinTable_createIter(swigCPtr);
    HSTVectorHCEDCellsinTableItr ret = null;
    if (cPtr != 0) {
      ret = new HSTVectorHCEDCellsinTableItr(cPtr, false);
      // The iterator keeps a reference to this vector. As long as the iterator is reachable, the
      // vector cannot be finalized and its native storage cannot be freed.
      ret.addReference(this);
    }
    return ret;
  }

}
