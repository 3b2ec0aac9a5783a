/*
 * Wraps a native set of integers that a new instance creates and owns. Values are added with
 * insert, removed with erase and counted with size, and an iterator from createIter walks them.
 */
package ui.data.coregen;

public class IntegrityWizardSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IntegrityWizardSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntegrityWizardSet obj) {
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
        packagerEngine.delete_IntegrityWizardSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntegrityWizardSet() {
    this(packagerEngine.new_IntegrityWizardSet(), true);
  }

  public void insert(int obj) {
    packagerEngine.IntegrityWizardSet_insert(swigCPtr, obj);
  }

  /**
   * The returned iterator does not own its native object, so deleting it leaves the native
   * iterator in place; a zero address from native code gives null.
   */
  public IntegrityWizardSetIter createIter() {
    long cPtr = packagerEngine.IntegrityWizardSet_createIter(swigCPtr);
    return (cPtr == 0) ? null : new IntegrityWizardSetIter(cPtr, false);
  }

  public int size() {
    return packagerEngine.IntegrityWizardSet_size(swigCPtr);
  }

  public void erase(int obj) {
    packagerEngine.IntegrityWizardSet_erase(swigCPtr, obj);
  }

}
