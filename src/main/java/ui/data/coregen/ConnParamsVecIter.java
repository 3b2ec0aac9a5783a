/*
 * Walks a native ConnParamsVec through coregenCommon: call hasNext before each next. It frees its
 * native iterator only when it owns one, which createIter never does.
 */
package ui.data.coregen;

public class ConnParamsVecIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ConnParamsVecIter(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ConnParamsVecIter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        coregenCommon.delete_ConnParamsVecIter(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public ConnParamsPair next() {
    // Unlike the other accessors here, each returned pair owns its native memory and frees it in
    // delete or finalize, and a zero handle is not mapped to null.
    return new ConnParamsPair(coregenCommon.ConnParamsVecIter_next(this.swigCPtr), true);
  }

  public boolean hasNext() {
    return coregenCommon.ConnParamsVecIter_hasNext(this.swigCPtr);
  }

}
