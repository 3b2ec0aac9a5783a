/*
 * Adapts a native LicenseKey iterator to java.util.Iterator: hasNext and next query packagerEngine
 * with the stored pointer. next wraps each result in a non-owning LicenseKey and returns null,
 * rather than throwing, when the native side yields 0.
 */
package ui.data.coregen;

public class LicenseKeyIter implements java.util.Iterator<LicenseKey> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private Object m_container;

  public LicenseKeyIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LicenseKeyIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_LicenseKeyIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    // Holding the container keeps it reachable, so its finalize cannot delete the native storage
    // while this iterator is in use.
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public LicenseKey next() {
    long cPtr = packagerEngine.LicenseKeyIter_next(swigCPtr);
    return (cPtr == 0) ? null : new LicenseKey(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.LicenseKeyIter_hasNext(swigCPtr);
  }

}
