/*
 * Presents a native iterator over HACGCPreset elements as a Java Iterator, holding its address in
 * swigCPtr and passing hasNext and next through HACGCJModelJNI. HSTVectorHACGCPreset.createIter
 * builds it with ownership false and links the vector through addReference.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCPresetItr implements Iterator<HACGCPreset> {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native iterator; otherwise only swigCPtr is zeroed.
   */
  protected transient boolean swigCMemOwn;
  // Keeps the owning container alive while the native iterator is in use.
  private Object m_container;

  
  public HSTVectorHACGCPresetItr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(HSTVectorHACGCPresetItr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag first and zeroing swigCPtr afterwards makes repeated calls, including from
   * finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCPresetItr(swigCPtr);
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

  public HACGCPreset next() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCPresetItr_next(swigCPtr, this);
    // Each element is wrapped in a new HACGCPreset with ownership flag false; address 0 gives
    // null.
    return (cPtr == 0) ? null : new HACGCPreset(cPtr, false);
  }

  public boolean hasNext() {
    return HACGCJModelJNI.HSTVectorHACGCPresetItr_hasNext(swigCPtr, this);
  }

}
