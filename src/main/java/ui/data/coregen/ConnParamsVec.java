/*
 * Wraps a native list of ConnParamsPair entries through coregenCommon: push_back adds pairs, size
 * and clear manage the list, and createIter yields a ConnParamsVecIter for reading them back.
 * delete and finalize free the list only when this wrapper owns it.
 */
package ui.data.coregen;

public class ConnParamsVec {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConnParamsVec(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ConnParamsVec obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        coregenCommon.delete_ConnParamsVec(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public ConnParamsVec() {
    this(coregenCommon.new_ConnParamsVec(), true);
  }

  public void push_back(ConnParamsPair obj) {
    // Only the pair's handle crosses over, and null sends 0.
    coregenCommon.ConnParamsVec_push_back(this.swigCPtr, ConnParamsPair.getCPtr(obj));
  }

  public int size() {
    return coregenCommon.ConnParamsVec_size(this.swigCPtr);
  }

  public void clear() {
    coregenCommon.ConnParamsVec_clear(this.swigCPtr);
  }

  /**
   * The iterator is non-owning and holds no reference to this list, so keep the list reachable
   * while iterating.
   */
  public ConnParamsVecIter createIter() {
    long cPtr = coregenCommon.ConnParamsVec_createIter(this.swigCPtr);
    return (cPtr == 0L) ? null : new ConnParamsVecIter(cPtr, false);
  }

}
