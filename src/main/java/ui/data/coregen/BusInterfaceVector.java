/*
 * Wraps an engine-side list of BusInterface objects behind a long handle; push_back, size and
 * clear are forwarded to packagerEngine, and iteration goes through createIter.
 */
package ui.data.coregen;

@SuppressWarnings("all")
public class BusInterfaceVector implements Iterable< BusInterface > {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BusInterfaceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusInterfaceVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusInterfaceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public java.util.Iterator<BusInterface> iterator() {
    return createIter();
  }

  public BusInterfaceVector() {
    // Creates an empty engine list and owns it, so delete or finalization frees it.
    this(packagerEngine.new_BusInterfaceVector(), true);
  }

  public void push_back(BusInterface obj) {
    // Passes the element's handle, or 0 for null; the Java wrapper itself is not kept.
    packagerEngine.BusInterfaceVector_push_back(swigCPtr, BusInterface.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.BusInterfaceVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.BusInterfaceVector_clear(swigCPtr);
  }

  public BusInterfaceIter createIter() {
    long cPtr = packagerEngine.BusInterfaceVector_createIter(swigCPtr);
    BusInterfaceIter ret = null;
    // A zero handle yields null; otherwise the iterator is non-owning and keeps this vector
    // reachable through addReference.
    if (cPtr != 0) {
      ret = new BusInterfaceIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
}
