/*
 * Presents a native iterator over HACGCGTConnection elements as a Java Iterator, holding its
 * address in swigCPtr and passing hasNext and next through HACGCJModelJNI. The owning vector's
 * createIter builds it with ownership false and attaches itself through addReference.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGTConnectionItr implements Iterator<HACGCGTConnection> {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native iterator; when false, delete only zeroes swigCPtr.
   */
  protected transient boolean swigCMemOwn;
  // Keeps the owning container alive while the native iterator is in use.
  private Object m_container;

  
  public HSTVectorHACGCGTConnectionItr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(HSTVectorHACGCGTConnectionItr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete and zeroing swigCPtr afterwards turns a second
   * call, from code or finalize, into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCGTConnectionItr(swigCPtr);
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

  public HACGCGTConnection next() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGTConnectionItr_next(swigCPtr, this);
    // Each element is wrapped in a new HACGCGTConnection with ownership flag false; address 0
    // gives null.
    return (cPtr == 0) ? null : new HACGCGTConnection(cPtr, false);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HSTVectorHACGCGTConnectionItr_hasNext(swigCPtr, this);
  }

}
