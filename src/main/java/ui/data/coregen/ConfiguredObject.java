/*
 * Wraps a native configured object derived from BaseObject; it frees owned memory in delete, or on
 * collection through finalize, and copies state between native objects with assign.
 */
package ui.data.coregen;

public class ConfiguredObject extends BaseObject {
  private transient long swigCPtr;

  public ConfiguredObject(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ConfiguredObject_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ConfiguredObject obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ConfiguredObject(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  /**
   * Passes both handles to the native assign (null o passes 0) and wraps the returned handle
   * without ownership, so the result is never freed through that wrapper.
   */
  public ConfiguredObject assign(ConfiguredObject o) {
    return new ConfiguredObject(packagerEngine.ConfiguredObject_assign(this.swigCPtr, getCPtr(o)), false);
  }

}
