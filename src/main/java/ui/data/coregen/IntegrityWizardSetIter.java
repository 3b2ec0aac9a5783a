/*
 * Wraps a native iterator over integer values, read by calling next while hasNext returns true.
 */
package ui.data.coregen;

public class IntegrityWizardSetIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IntegrityWizardSetIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntegrityWizardSetIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IntegrityWizardSetIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns a plain int, so there is no null result to mark the end as there is with the object
   * iterators; the end can only be detected through hasNext.
   */
  public int next() {
    return packagerEngine.IntegrityWizardSetIter_next(swigCPtr);
  }

  public boolean hasNext() {
    return packagerEngine.IntegrityWizardSetIter_hasNext(swigCPtr);
  }

}
