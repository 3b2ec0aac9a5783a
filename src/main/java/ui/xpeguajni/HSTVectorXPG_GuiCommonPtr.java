/*
 * Wraps a native vector of GUI-object pointers behind Iterable. The no-argument constructor
 * creates and owns the vector, and push_back, size and clear forward to XPG_JModelJNI. createIter
 * wraps a native iterator for iterator(), and delete frees the vector once, called directly or
 * from the finalizer.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GuiCommonPtr implements Iterable<XPG_GuiCommon> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HSTVectorXPG_GuiCommonPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GuiCommonPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  /**
   * The flag is dropped before freeing and the address is zeroed after, so only the first call to
   * an owning wrapper reaches the native delete.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorXPG_GuiCommonPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * May return null, since createIter does when the native side gives address 0.
   */
  public Iterator<XPG_GuiCommon> iterator() {
    return createIter();
  }
  
  public HSTVectorXPG_GuiCommonPtr() {
    this(XPG_JModelJNI.new_HSTVectorXPG_GuiCommonPtr(), true);
  }
  
  public void push_back(XPG_GuiCommon obj) {
    // The GUI object travels as an address and a reference, so it stays reachable until the call
    // returns.
    XPG_JModelJNI.HSTVectorXPG_GuiCommonPtr_push_back(swigCPtr, this, XPG_GuiCommon.getCPtr(obj), obj);
  }
  
  public int size() {
    return XPG_JModelJNI.HSTVectorXPG_GuiCommonPtr_size(swigCPtr, this);
  }
  
  public void clear() {
    XPG_JModelJNI.HSTVectorXPG_GuiCommonPtr_clear(swigCPtr, this);
  }
  
  public HSTVectorXPG_GuiCommonPtrItr createIter() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GuiCommonPtr_createIter(swigCPtr, this);
    HSTVectorXPG_GuiCommonPtrItr ret = null;
    // A nonzero iterator address gets a non-owning wrapper that holds this vector via
    // addReference, keeping the vector unfreed during iteration.
    if (cPtr != 0) {
      ret = new HSTVectorXPG_GuiCommonPtrItr(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
  
}
