/*
 * Wraps a native pair of a string key and an HACGNocQosParams value, created and accessed through
 * coregenCommon. The wrapper frees owned memory in delete or finalize, and every accessor passes
 * swigCPtr, which is 0 once delete has run.
 */
package ui.data.coregen;

public class ConnParamsPair {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConnParamsPair(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ConnParamsPair obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        coregenCommon.delete_ConnParamsPair(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setFirst(String value) {
    coregenCommon.set_ConnParamsPair_first(this.swigCPtr, value);
  }

  public String getFirst() {
    return coregenCommon.get_ConnParamsPair_first(this.swigCPtr);
  }

  /**
   * Sends the handle of value, or 0 for null, as the pair's second element.
   */
  public void setSecond(HACGNocQosParams value) {
    coregenCommon.set_ConnParamsPair_second(this.swigCPtr, HACGNocQosParams.getCPtr(value));
  }

  /**
   * The returned wrapper does not own the params, so they remain owned by the pair and must not be
   * used after the pair is freed.
   */
  public HACGNocQosParams getSecond() {
    long cPtr = coregenCommon.get_ConnParamsPair_second(this.swigCPtr);
    return (cPtr == 0L) ? null : new HACGNocQosParams(cPtr, false);
  }

  public ConnParamsPair() {
    // Creates an owned empty pair; fill it with setFirst and setSecond before adding it to
    // ConnParamsVec.
    this(coregenCommon.new_ConnParamsPair(), true);
  }

}
