/*
 * Wraps a native component instance whose parent is an IPDesign, and reads and writes its name,
 * display name and description as strings through packagerEngine. The constructor converts the
 * handle to the base-class handle for BaseObject and keeps the original for its own calls.
 * Deletion runs in two steps: this class frees the object if it owns it, then BaseObject.delete
 * runs.
 */
package ui.data.coregen;

public class CompInst extends BaseObject {
  /**
   * Handle typed as CompInst. It is kept apart from the upcast handle held by BaseObject, and
   * every call in this class uses this one.
   */
  private transient long swigCPtr;

  public CompInst(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.CompInst_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CompInst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is inherited from BaseObject, so clearing it here also changes what
   * BaseObject.delete sees when it runs next.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CompInst(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CompInst() {
    this(packagerEngine.new_CompInst__SWIG_0(), true);
  }

  /**
   * Copy constructor: it asks packagerEngine for a new native object built from obj and owns the
   * result. A null obj is passed as handle 0.
   */
  public CompInst(CompInst obj) {
    this(packagerEngine.new_CompInst__SWIG_1(CompInst.getCPtr(obj)), true);
  }

  /**
   * Returns a non-owning wrapper over the handle that the assignment returns, so this wrapper's
   * own delete never calls delete_CompInst.
   */
  public CompInst assign(CompInst obj) {
    return new CompInst(packagerEngine.CompInst_assign(swigCPtr, CompInst.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.CompInst_getPackagerObjectType(swigCPtr);
  }

  /**
   * Wraps the parent as a non-owning IPDesign, or returns null for handle 0.
   */
  public IPDesign getParentObj() {
    long cPtr = packagerEngine.CompInst_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new IPDesign(cPtr, false);
  }

  public String getName() {
    return packagerEngine.CompInst_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.CompInst_setName(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.CompInst_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.CompInst_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.CompInst_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.CompInst_setDescription(swigCPtr, val);
  }

}
