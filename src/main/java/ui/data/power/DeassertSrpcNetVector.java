/*
 * Holds a native list of DeassertSrpcNetPair handles: push_back, size and clear go through
 * hapwrutilsi, and createIter opens a DeassertSrpcNetIter. Only the public constructor sets
 * ownership, so delete frees only lists built that way.
 */
package ui.data.power;

public class DeassertSrpcNetVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DeassertSrpcNetVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeassertSrpcNetVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_DeassertSrpcNetVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DeassertSrpcNetVector() {
    this(hapwrutilsi.new_DeassertSrpcNetVector(), true);
  }

  public void push_back(DeassertSrpcNetPair obj) {
    // Only the pair's handle is passed, and a null pair is sent as 0.
    hapwrutilsi.DeassertSrpcNetVector_push_back(swigCPtr, DeassertSrpcNetPair.getCPtr(obj));
  }

  public int size() {
    return hapwrutilsi.DeassertSrpcNetVector_size(swigCPtr);
  }

  public void clear() {
    hapwrutilsi.DeassertSrpcNetVector_clear(swigCPtr);
  }

  public DeassertSrpcNetIter createIter() {
    long cPtr = hapwrutilsi.DeassertSrpcNetVector_createIter(swigCPtr);
    // A handle of 0 becomes null, and any other handle gets a wrapper with ownership false.
    return (cPtr == 0) ? null : new DeassertSrpcNetIter(cPtr, false);
  }

}
