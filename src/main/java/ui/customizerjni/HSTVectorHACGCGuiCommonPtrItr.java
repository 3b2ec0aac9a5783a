/*
 * Presents a native iterator over HACGCGuiCommon elements as a Java Iterator, holding its address
 * in swigCPtr and passing hasNext and next through HACGCJModelJNI.
 * HSTVectorHACGCGuiCommonPtr.createIter creates it with ownership false and links the vector
 * through addReference.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGuiCommonPtrItr implements Iterator<HACGCGuiCommon> {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native iterator; when false, delete only zeroes swigCPtr.
   */
  protected transient boolean swigCMemOwn;
  // Keeps the owning container alive while the native iterator is in use.
  private Object m_container;

  
  public HSTVectorHACGCGuiCommonPtrItr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(HSTVectorHACGCGuiCommonPtrItr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag first and zeroing swigCPtr afterwards makes a second call, from code or
   * finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCGuiCommonPtrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public HACGCGuiCommon next() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGuiCommonPtrItr_next(swigCPtr, this);
    // Each element is wrapped in a new HACGCGuiCommon with ownership flag false; address 0 gives
    // null.
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HSTVectorHACGCGuiCommonPtrItr_hasNext(swigCPtr, this);
  }

}
