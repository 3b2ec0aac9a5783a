/*
 * Wraps a native CPU entry derived from BaseObject, exposing its parent IPComponent, its packager
 * object type and string properties through packagerEngine. Owned instances are freed once in
 * delete, or on collection through finalize, after which delete chains to BaseObject.
 */
package ui.data.coregen;

public class Cpu extends BaseObject {
  private transient long swigCPtr;

  public Cpu(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.Cpu_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(Cpu obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_Cpu(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  /**
   * Copies src into this native object (null passes 0) and wraps the returned handle without
   * ownership.
   */
  public Cpu assign(Cpu src) {
    return new Cpu(packagerEngine.Cpu_assign(this.swigCPtr, getCPtr(src)), false);
  }

  /**
   * Returns the native type code as an int; its values are defined outside this class.
   */
  public int getPackagerObjectType() {
    return packagerEngine.Cpu_getPackagerObjectType(this.swigCPtr);
  }

  /**
   * The parent wrapper is non-owning, so dropping it never frees the IPComponent; a zero handle
   * gives null.
   */
  public IPComponent getParentObj() {
    long cPtr = packagerEngine.Cpu_getParentObj(this.swigCPtr);
    return (cPtr == 0L) ? null : new IPComponent(cPtr, false);
  }

  public String getName() {
    return packagerEngine.Cpu_getName(this.swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.Cpu_setName(this.swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.Cpu_getDisplayName(this.swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.Cpu_setDisplayName(this.swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.Cpu_getDescription(this.swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.Cpu_setDescription(this.swigCPtr, val);
  }

  /**
   * Visibility travels as a String in both directions, not as a boolean.
   */
  public String getIsVisible() {
    return packagerEngine.Cpu_getIsVisible(this.swigCPtr);
  }

  public void setIsVisible(String val) {
    packagerEngine.Cpu_setIsVisible(this.swigCPtr, val);
  }

}
