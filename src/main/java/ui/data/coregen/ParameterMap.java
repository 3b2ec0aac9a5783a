/*
 * Wraps a native parameter map that can be created empty, from a name, or as a copy. Its parent
 * comes back typed as a ParameterAbstractionMap. An owning wrapper frees the native object on
 * delete or collection.
 */
package ui.data.coregen;

public class ParameterMap extends BaseObject {
  private transient long swigCPtr;

  public ParameterMap(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterMap_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Collection triggers delete, so an owned map is released.
    delete();
  }

  public synchronized void delete() {
    // Frees the map only when owned. Zeroing the handle makes repeated calls harmless before the
    // superclass clears its own handle.
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ParameterMap(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public ParameterMap() {
    this(packagerEngine.new_ParameterMap__SWIG_0(), true);
  }

  public ParameterMap(String name) {
    this(packagerEngine.new_ParameterMap__SWIG_1(name), true);
  }

  public ParameterMap(ParameterMap obj) {
    // The engine builds a separate copy that this wrapper owns.
    this(packagerEngine.new_ParameterMap__SWIG_2(ParameterMap.getCPtr(obj)), true);
  }

  public ParameterMap assign(ParameterMap obj) {
    // The result does not own its handle, so dropping it frees nothing.
    return new ParameterMap(packagerEngine.ParameterMap_assign(this.swigCPtr, ParameterMap.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.ParameterMap_getPackagerObjectType(this.swigCPtr);
  }

  public ParameterAbstractionMap getParentObj() {
    long cPtr = packagerEngine.ParameterMap_getParentObj(this.swigCPtr);
    // The parent is wrapped as a ParameterAbstractionMap without ownership; a 0 handle becomes
    // null.
    return (cPtr == 0) ? null : new ParameterAbstractionMap(cPtr, false);
  }

  public String getTclIdName() {
    return packagerEngine.ParameterMap_getTclIdName(this.swigCPtr);
  }
}
