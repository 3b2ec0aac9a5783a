/*
 * Iterates a native vector of GUI-object pointers through XPG_JModelJNI hasNext and next, and
 * wraps each element as a non-owning XPG_GuiCommon. The vector given to addReference stays
 * reachable as long as this iterator. createIter wraps without ownership, so delete only resets
 * the address.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GuiCommonPtrItr implements Iterator<XPG_GuiCommon> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  // keeps the owning container alive while this iterator is in use
  private Object m_container;
  
  public HSTVectorXPG_GuiCommonPtrItr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GuiCommonPtrItr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorXPG_GuiCommonPtrItr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Set once by createIter to tie the vector's lifetime to this iterator.
   */
  protected void addReference(Object from) {
    m_container = from;
  }
  
  /**
   * A no-op: nothing is removed and nothing is thrown.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public void remove() {
    // not supported
  }
  
  public XPG_GuiCommon next() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GuiCommonPtrItr_next(swigCPtr, this);
    // A 0 element address yields null instead of a wrapper.
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }
  
  public boolean hasNext() {
    return XPG_JModelJNI.HSTVectorXPG_GuiCommonPtrItr_hasNext(swigCPtr, this);
  }
  
}
