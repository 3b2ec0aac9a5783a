/*
 * Steps through DeassertSrpcNetPair entries that DeassertSrpcNetVector.createIter hands out.
 * hasNext checks whether entries remain, and next returns the following pair.
 */
package ui.data.power;

public class DeassertSrpcNetIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DeassertSrpcNetIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeassertSrpcNetIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_DeassertSrpcNetIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DeassertSrpcNetPair next() {
    // Unlike the other iterators, next has no null check and wraps the result with ownership true,
    // so each returned pair frees its native object when deleted or finalized.
    return new DeassertSrpcNetPair(hapwrutilsi.DeassertSrpcNetIter_next(swigCPtr), true);
  }

  public boolean hasNext() {
    return hapwrutilsi.DeassertSrpcNetIter_hasNext(swigCPtr);
  }

}
