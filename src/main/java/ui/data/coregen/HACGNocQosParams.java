/*
 * Holds QoS settings for one connection: bandwidths, bursts, phases, grouping and routing flags,
 * each read as a string. Int variants exist for the two bandwidths and the two average bursts. The
 * three constructors create owned native objects, freed by delete or finalize, while assign
 * returns a non-owning view.
 */
package ui.data.coregen;

public class HACGNocQosParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGNocQosParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGNocQosParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete, and the method is synchronized, so the
   * finalizer and an explicit call cannot both free the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_HACGNocQosParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGNocQosParams() {
    this(coregenCommon.new_HACGNocQosParams__SWIG_0(), true);
  }

  /**
   * Both bandwidth values are passed to the engine as strings.
   */
  public HACGNocQosParams(String reqRbw, String reqWbw) {
    this(coregenCommon.new_HACGNocQosParams__SWIG_1(reqRbw, reqWbw), true);
  }

  /**
   * Builds a new owned native object from other's pointer; a null other sends 0.
   */
  public HACGNocQosParams(HACGNocQosParams other) {
    this(coregenCommon.new_HACGNocQosParams__SWIG_2(HACGNocQosParams.getCPtr(other)), true);
  }

  public HACGNocQosParams assign(HACGNocQosParams other) {
    // The result is wrapped with ownership false, so deleting or collecting it frees nothing. It
    // is also a fresh Java object on each call, not this.
    return new HACGNocQosParams(coregenCommon.HACGNocQosParams_assign(swigCPtr, HACGNocQosParams.getCPtr(other)), false);
  }

  /**
   * Checking is done entirely by the engine; this wrapper only passes the two strings and this
   * object's pointer.
   */
  public boolean isValidParamValue(String paramName, String pValue) {
    return coregenCommon.HACGNocQosParams_isValidParamValue(swigCPtr, paramName, pValue);
  }

  public String getReadBandWidth() {
    return coregenCommon.HACGNocQosParams_getReadBandWidth(swigCPtr);
  }

  public String getWriteBandWidth() {
    return coregenCommon.HACGNocQosParams_getWriteBandWidth(swigCPtr);
  }

  public String getPhases() {
    return coregenCommon.HACGNocQosParams_getPhases(swigCPtr);
  }

  public String getReadAvgBurst() {
    return coregenCommon.HACGNocQosParams_getReadAvgBurst(swigCPtr);
  }

  public String getWriteAvgBurst() {
    return coregenCommon.HACGNocQosParams_getWriteAvgBurst(swigCPtr);
  }

  public String getExclusiveGroup() {
    return coregenCommon.HACGNocQosParams_getExclusiveGroup(swigCPtr);
  }

  public String getSeparateRoutingGroup() {
    return coregenCommon.HACGNocQosParams_getSeparateRoutingGroup(swigCPtr);
  }

  public String getHighPriorityRouting() {
    return coregenCommon.HACGNocQosParams_getHighPriorityRouting(swigCPtr);
  }

  public String getSocBoot() {
    return coregenCommon.HACGNocQosParams_getSocBoot(swigCPtr);
  }

  public String getMultiPhase() {
    return coregenCommon.HACGNocQosParams_getMultiPhase(swigCPtr);
  }

  public String getWriteOrderControl() {
    return coregenCommon.HACGNocQosParams_getWriteOrderControl(swigCPtr);
  }

  /**
   * Numeric forms of the read and write bandwidths and average bursts, returned by the engine. The
   * other string fields have no int variant here.
   */
  public int intReadBandWidth() {
    return coregenCommon.HACGNocQosParams_intReadBandWidth(swigCPtr);
  }

  public int intWriteBandWidth() {
    return coregenCommon.HACGNocQosParams_intWriteBandWidth(swigCPtr);
  }

  public int intReadAvgBurst() {
    return coregenCommon.HACGNocQosParams_intReadAvgBurst(swigCPtr);
  }

  public int intWriteAvgBurst() {
    return coregenCommon.HACGNocQosParams_intWriteAvgBurst(swigCPtr);
  }

  public void setPhases(String phases) {
    coregenCommon.HACGNocQosParams_setPhases(swigCPtr, phases);
  }

  public boolean serialize(String ret) {
    return coregenCommon.HACGNocQosParams_serialize(swigCPtr, ret);
  }

  public boolean deserialize(String s) {
    return coregenCommon.HACGNocQosParams_deserialize(swigCPtr, s);
  }

}
