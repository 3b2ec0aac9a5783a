/*
 * Wraps a native pair of a net handle (first) and a double (second), read and written through
 * paired get/set calls via hapwrutilsi. The public constructor creates and owns a new pair.
 */
package ui.data.power;

public class DeassertSrpcNetPair {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DeassertSrpcNetPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DeassertSrpcNetPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_DeassertSrpcNetPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFirst(SWIGTYPE_p_HDLHNet value) {
    // A null value reaches the native side as handle 0, because getCPtr maps null to 0.
    hapwrutilsi.set_DeassertSrpcNetPair_first(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(value));
  }

  public SWIGTYPE_p_HDLHNet getFirst() {
    long cPtr = hapwrutilsi.get_DeassertSrpcNetPair_first(swigCPtr);
    // The net is returned without ownership, so deleting the pair wrapper does not touch the net
    // through this wrapper, and a handle of 0 becomes null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHNet(cPtr, false);
  }

  public void setSecond(double value) {
    hapwrutilsi.set_DeassertSrpcNetPair_second(swigCPtr, value);
  }

  public double getSecond() {
    return hapwrutilsi.get_DeassertSrpcNetPair_second(swigCPtr);
  }

  public DeassertSrpcNetPair() {
    this(hapwrutilsi.new_DeassertSrpcNetPair(), true);
  }

}
