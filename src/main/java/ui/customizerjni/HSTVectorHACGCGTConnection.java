/*
 * Java handle to a native vector of HACGCGTConnection, laid out like the Cells_in_Table vector.
 * push_back, size and clear forward to HACGCJModelJNI, and iterator() returns whatever createIter
 * builds. delete, called directly or from finalize, zeroes the pointer and calls the native delete
 * only while the wrapper still owns it.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGTConnection implements Iterable<HACGCGTConnection> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HSTVectorHACGCGTConnection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HSTVectorHACGCGTConnection obj) {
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
        HACGCJModelJNI.delete_HSTVectorHACGCGTConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<HACGCGTConnection> iterator() {
    return createIter();
  }

  public HSTVectorHACGCGTConnection() {
    this(HACGCJModelJNI.new_HSTVectorHACGCGTConnection(), true);
  }

  public void push_back(HACGCGTConnection obj) {
    // Passes both the element's pointer and the element itself; a null element is sent as pointer
    // 0.
    HACGCJModelJNI.HSTVectorHACGCGTConnection_push_back(swigCPtr, this, HACGCGTConnection.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HSTVectorHACGCGTConnection_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HSTVectorHACGCGTConnection_clear(swigCPtr, this);
  }

  public HSTVectorHACGCGTConnectionItr createIter() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGTConnection_createIter(swigCPtr, this);
    HSTVectorHACGCGTConnectionItr ret = null;
    if (cPtr != 0) {
      ret = new HSTVectorHACGCGTConnectionItr(cPtr, false);
      // Holding this vector in the iterator keeps the vector from being finalized during
      // iteration.
      ret.addReference(this);
    } 
    return ret;
  }

}
