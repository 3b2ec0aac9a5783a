/*
 * Keeps a native set of per-wizard content flags through packagerEngine, keyed by an int wizard
 * index; the owned object is freed in delete or finalize.
 */
package ui.data.coregen;

public class ContentData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ContentData(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ContentData obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ContentData(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public ContentData() {
    this(packagerEngine.new_ContentData(), true);
  }

  /**
   * wizard and val go to the native side unchanged; no range check happens in Java.
   */
  public void setHasContent(int wizard, boolean val) {
    packagerEngine.ContentData_setHasContent(this.swigCPtr, wizard, val);
  }

  public boolean getHasContent(int wizard) {
    return packagerEngine.ContentData_getHasContent(this.swigCPtr, wizard);
  }

}
