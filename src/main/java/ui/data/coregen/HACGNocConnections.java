/*
 * Manages connections keyed by destination port name, each able to carry HACGNocQosParams, by
 * forwarding every call with this wrapper's pointer to the engine. Objects built with the
 * no-argument constructor own their native data and free it through delete or finalize.
 */
package ui.data.coregen;

public class HACGNocConnections {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGNocConnections(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGNocConnections obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_HACGNocConnections(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGNocConnections() {
    this(coregenCommon.new_HACGNocConnections(), true);
  }

  public boolean hasConnection(String dstPortName) {
    return coregenCommon.HACGNocConnections_hasConnection(swigCPtr, dstPortName);
  }

  /**
   * Returns a non-owning wrapper, so discarding or deleting it never frees the QoS data. A 0
   * pointer from the engine becomes null.
   */
  public HACGNocQosParams getQosParams(String dstPortName) {
    long cPtr = coregenCommon.HACGNocConnections_getQosParams(swigCPtr, dstPortName);
    return (cPtr == 0) ? null : new HACGNocQosParams(cPtr, false);
  }

  public int getNumConnections() {
    return coregenCommon.HACGNocConnections_getNumConnections(swigCPtr);
  }

  /**
   * The iterator wrapper is also non-owning; null means the engine returned 0.
   */
  public ConnParamsVecIter createConnParamsIter() {
    long cPtr = coregenCommon.HACGNocConnections_createConnParamsIter(swigCPtr);
    return (cPtr == 0) ? null : new ConnParamsVecIter(cPtr, false);
  }

  public void addConnection(String dstPortName) {
    coregenCommon.HACGNocConnections_addConnection(swigCPtr, dstPortName);
  }

  /**
   * A null qosParams is passed to the engine as pointer 0.
   */
  public void addOrUpdateConnection(String dstPortName, HACGNocQosParams qosParams) {
    coregenCommon.HACGNocConnections_addOrUpdateConnection(swigCPtr, dstPortName, HACGNocQosParams.getCPtr(qosParams));
  }

  public void removeConnection(String dstPortName) {
    coregenCommon.HACGNocConnections_removeConnection(swigCPtr, dstPortName);
  }

  public void getTclString(String tclStr) {
    coregenCommon.HACGNocConnections_getTclString(swigCPtr, tclStr);
  }

  public boolean serialize(String ret) {
    return coregenCommon.HACGNocConnections_serialize(swigCPtr, ret);
  }

  public boolean deserialize(String connections) {
    return coregenCommon.HACGNocConnections_deserialize(swigCPtr, connections);
  }

}
