/*
 * Wraps a native vector of LicenseKey pointers so it can be filled with push_back, sized, cleared
 * and walked in a for-each loop, where iterator() delegates to createIter.
 */
package ui.data.coregen;

public class LicenseKeyVector implements Iterable<LicenseKey> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LicenseKeyVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_LicenseKeyVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public java.util.Iterator<LicenseKey> iterator() {
    return this.createIter();
  }

  public LicenseKeyVector() {
    this(packagerEngine.new_LicenseKeyVector(), true);
  }

  public void push_back(LicenseKey obj) {
    // A null key is passed as pointer 0.
    packagerEngine.LicenseKeyVector_push_back(swigCPtr, LicenseKey.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.LicenseKeyVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.LicenseKeyVector_clear(swigCPtr);
  }

  public LicenseKeyIter createIter() {
    long cPtr = packagerEngine.LicenseKeyVector_createIter(swigCPtr);
    LicenseKeyIter ret = null;
    // A 0 pointer from the native call yields null; otherwise the iterator does not own its native
    // object and keeps this vector reachable through addReference.
    if (cPtr != 0) {
        ret = new LicenseKeyIter(cPtr, false);
        ret.addReference(this);
    }
    return ret;
  }

}
