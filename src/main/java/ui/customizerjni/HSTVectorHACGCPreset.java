/*
 * Presents a native vector of HACGCPreset elements to Java. The no-argument constructor creates a
 * vector owned by this wrapper, and the two-argument constructor adopts an existing address.
 * push_back, size and clear forward swigCPtr to HACGCJModelJNI. iterator returns createIter's
 * result, so the vector can feed a for-each loop.
 */
package ui.customizerjni;

import java.util.Iterator;

public class HSTVectorHACGCPreset implements Iterable<HACGCPreset> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;


  public HSTVectorHACGCPreset(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }


  public static long getCPtr(HSTVectorHACGCPreset obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing swigCPtr afterwards turns repeat
   * calls, including finalize, into no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HSTVectorHACGCPreset(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<HACGCPreset> iterator() { return createIter(); }
  public HSTVectorHACGCPreset() {
    this(HACGCJModelJNI.new_HSTVectorHACGCPreset(), true);
  }

  public void push_back(HACGCPreset obj) {
    // The element's address and the element itself are both passed; a null element becomes address
    // 0.
    HACGCJModelJNI.HSTVectorHACGCPreset_push_back(swigCPtr, this, HACGCPreset.getCPtr(obj), obj);
  }

  public int size() {
    return HACGCJModelJNI.HSTVectorHACGCPreset_size(swigCPtr, this);
  }

  public void clear() {
    HACGCJModelJNI.HSTVectorHACGCPreset_clear(swigCPtr, this);
  }

  public HSTVectorHACGCPresetItr createIter() {
    long cPtr = HACGCJModelJNI.HSTVectorHACGCPreset_createIter(swigCPtr, this);
    // Address 0 yields null without addReference, and iterator() passes that null on.
    HSTVectorHACGCPresetItr ret = (cPtr == 0) ? null : new HSTVectorHACGCPresetItr(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
