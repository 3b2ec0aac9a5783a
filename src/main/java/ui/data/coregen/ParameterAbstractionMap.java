/*
 * Wraps a native parameter abstraction map behind a long handle and forwards every getter and
 * setter to a static packagerEngine call that takes that handle. Constructors either adopt an
 * existing handle or ask the engine for a new object: empty, built from a versioned identifier, or
 * copied from another map. The ownership flag decides whether delete frees the native object. The
 * static helpers take a VLNV string and a parameter name and query the engine with no instance at
 * all.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class ParameterAbstractionMap extends BaseObject {
  /**
   * Handle for this object as the derived type. The superclass keeps its own upcast handle, and
   * each class clears its handle in its own delete.
   */
  private transient long swigCPtr;

  public ParameterAbstractionMap(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the upcast address so its methods see the base part of the same native
    // object. This class keeps the original address for its own calls.
    super(packagerEngine.ParameterAbstractionMap_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0, so callers can pass null straight into engine calls.
   */
  public static long getCPtr(ParameterAbstractionMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection run delete, so an owned native object is freed even if nobody calls
   * delete.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it. The flag is cleared and the handle
   * zeroed, so a second call, such as an explicit delete followed by finalize, does nothing here
   * and only reaches the superclass.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ParameterAbstractionMap(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public ParameterAbstractionMap() {
    // The wrapper owns the new native object (true), so delete or finalize frees it.
    this(packagerEngine.new_ParameterAbstractionMap__SWIG_0(), true);
  }

  public ParameterAbstractionMap(VersionedIdentifier vlnv) {
    this(
      packagerEngine.new_ParameterAbstractionMap__SWIG_1(
        VersionedIdentifier.getCPtr(vlnv)
      ),
      true
    );
  }

  public ParameterAbstractionMap(ParameterAbstractionMap obj) {
    // Builds a new native copy that this wrapper owns; the argument keeps its own object.
    this(
      packagerEngine.new_ParameterAbstractionMap__SWIG_2(
        ParameterAbstractionMap.getCPtr(obj)
      ),
      true
    );
  }

  public ParameterAbstractionMap assign(ParameterAbstractionMap obj) {
    // The returned wrapper is non-owning (false), so deleting or collecting it frees nothing.
    return new ParameterAbstractionMap(
      packagerEngine.ParameterAbstractionMap_assign(
        swigCPtr,
        ParameterAbstractionMap.getCPtr(obj)
      ),
      false
    );
  }

  public int getPackagerObjectType() {
    return packagerEngine.ParameterAbstractionMap_getPackagerObjectType(
      swigCPtr
    );
  }

  public BaseObject getParentObj() {
    long cPtr = packagerEngine.ParameterAbstractionMap_getParentObj(swigCPtr);
    // A 0 handle means no parent and becomes null; otherwise it is wrapped as a plain BaseObject
    // that does not own it.
    return (cPtr == 0) ? null : new BaseObject(cPtr, false);
  }

  public String getTclIdName() {
    return packagerEngine.ParameterAbstractionMap_getTclIdName(swigCPtr);
  }

  public String getVLNVAsString() {
    return packagerEngine.ParameterAbstractionMap_getVLNVAsString(swigCPtr);
  }

  public VersionedIdentifier getVLNV() {
    // Non-owning wrapper: calling delete on the result frees nothing.
    return new VersionedIdentifier(
      packagerEngine.ParameterAbstractionMap_getVLNV(swigCPtr),
      false
    );
  }

  public void setVLNV(VersionedIdentifier vlnv) {
    packagerEngine.ParameterAbstractionMap_setVLNV(
      swigCPtr,
      VersionedIdentifier.getCPtr(vlnv)
    );
  }

  public String getVendor() {
    return packagerEngine.ParameterAbstractionMap_getVendor(swigCPtr);
  }

  public void setVendor(String val) {
    packagerEngine.ParameterAbstractionMap_setVendor(swigCPtr, val);
  }

  public String getLibrary() {
    return packagerEngine.ParameterAbstractionMap_getLibrary(swigCPtr);
  }

  public void setLibrary(String val) {
    packagerEngine.ParameterAbstractionMap_setLibrary(swigCPtr, val);
  }

  public String getName() {
    return packagerEngine.ParameterAbstractionMap_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.ParameterAbstractionMap_setName(swigCPtr, val);
  }

  public String getVersion() {
    return packagerEngine.ParameterAbstractionMap_getVersion(swigCPtr);
  }

  public void setVersion(String val) {
    packagerEngine.ParameterAbstractionMap_setVersion(swigCPtr, val);
  }

  public static StringVector getParameterNames(String strVLNV) {
    // Unlike the other accessors, the returned vector owns its native storage (true) and frees it
    // on delete or collection.
    return new StringVector(
      packagerEngine.ParameterAbstractionMap_getParameterNames(strVLNV),
      true
    );
  }

  public static boolean required(String strVLNV, String strParamName) {
    // This and the following static queries are keyed only by the VLNV string and the parameter
    // name, and forward both to the engine unchanged.
    return packagerEngine.ParameterAbstractionMap_required(
      strVLNV,
      strParamName
    );
  }

  public static boolean visible(String strVLNV, String strParamName) {
    return packagerEngine.ParameterAbstractionMap_visible(
      strVLNV,
      strParamName
    );
  }

  public static boolean requiresOverride(String strVLNV, String strParamName) {
    return packagerEngine.ParameterAbstractionMap_requiresOverride(
      strVLNV,
      strParamName
    );
  }

  public static String getResolveType(String strVLNV, String strParamName) {
    return packagerEngine.ParameterAbstractionMap_getResolveType(
      strVLNV,
      strParamName
    );
  }

  public static boolean reserved(String strVLNV, String strParamName) {
    return packagerEngine.ParameterAbstractionMap_reserved(
      strVLNV,
      strParamName
    );
  }
}
