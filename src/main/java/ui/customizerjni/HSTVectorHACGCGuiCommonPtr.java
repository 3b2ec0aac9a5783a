/*
 * Presents a native vector of HACGCGuiCommon elements to Java. The no-argument constructor creates
 * a fresh vector owned by this wrapper, while the two-argument constructor adopts an existing
 * address with the given ownership. push_back, size and clear forward swigCPtr to HACGCJModelJNI.
 * iterator delegates to createIter, so for-each loops walk the native contents.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCGuiCommonPtr implements Iterable<HACGCGuiCommon> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;


  public HSTVectorHACGCGuiCommonPtr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }


  public static long getCPtr(HSTVectorHACGCGuiCommonPtr obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing swigCPtr afterwards makes later
   * calls, from code or finalize, no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCGuiCommonPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<HACGCGuiCommon> iterator() { return createIter(); }
  public HSTVectorHACGCGuiCommonPtr() {
    this(HACGCJModelJNI.new_HSTVectorHACGCGuiCommonPtr(), true);
  }

  public void push_back(HACGCGuiCommon obj) {
    // Both the element's address and the element itself are passed; a null element becomes address
    // 0 through getCPtr.
    HACGCJModelJNI.HSTVectorHACGCGuiCommonPtr_push_back(swigCPtr, this, HACGCGuiCommon.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HSTVectorHACGCGuiCommonPtr_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HSTVectorHACGCGuiCommonPtr_clear(swigCPtr, this);
  }

  public HSTVectorHACGCGuiCommonPtrItr createIter() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCGuiCommonPtr_createIter(swigCPtr, this);
    // Address 0 yields null and skips addReference, so iterator() also returns null.
    HSTVectorHACGCGuiCommonPtrItr ret = (cPtr == 0) ? null : new HSTVectorHACGCGuiCommonPtrItr(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
