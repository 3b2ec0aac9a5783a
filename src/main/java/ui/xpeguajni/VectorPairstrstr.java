/*
 * Wraps a native vector of string pairs, mirroring VectorOfVectorPairStrStr one level down:
 * push_back takes a pairstrstr, and createIter yields pairstrstr wrappers. The ownership flag
 * decides whether delete frees native memory. Because delete is synchronized and zeroes the
 * address, a second call or a later finalize does nothing.
 */
package ui.xpeguajni;

public class VectorPairstrstr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorPairstrstr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorPairstrstr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_VectorPairstrstr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorPairstrstr() {
    this(XPG_JModelJNI.new_VectorPairstrstr(), true);
  }

  public void push_back(pairstrstr obj) {
    XPG_JModelJNI.VectorPairstrstr_push_back(swigCPtr, this, pairstrstr.getCPtr(obj), obj);
  }

  public int size() {
    return XPG_JModelJNI.VectorPairstrstr_size(swigCPtr, this);
  }

  public void clear() {
    XPG_JModelJNI.VectorPairstrstr_clear(swigCPtr, this);
  }

  public VectorPairstrstrItr createIter() {
    long cPtr = XPG_JModelJNI.VectorPairstrstr_createIter(swigCPtr, this);
    // A zero address from native code becomes null rather than a wrapper.
    return (cPtr == 0) ? null : new VectorPairstrstrItr(cPtr, false);
  }

}
