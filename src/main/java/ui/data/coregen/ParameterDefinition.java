/*
 * Wraps a native parameter definition and makes it Selectable, using its name as both the
 * selectable name and the info text and reporting the fixed type IP_PARAMETER_DEFINITION. Every
 * other accessor forwards to a packagerEngine call with the handle. Owned objects are freed on
 * delete or collection.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class ParameterDefinition
  extends TopFileObject
  implements Selectable {
  private transient long swigCPtr;

  public ParameterDefinition(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.ParameterDefinition_SWIGUpcast(cPtr), cMemoryOwn);
    // The TopFileObject superclass receives the upcast address; this class keeps the derived one.
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterDefinition obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Collection triggers delete, so an owned native definition is released.
    delete();
  }

  public synchronized void delete() {
    // Frees the native object only when owned. The flag and handle are cleared first, so a
    // repeated call does nothing here before reaching the superclass.
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_ParameterDefinition(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }

    super.delete();
  }

  public String getSelectableName(Object contextObj) {
    // contextObj is ignored; the result is always getName().
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return RDISelectableType.IP_PARAMETER_DEFINITION;
  }

  @Override
  public String getTypeName() {
    // Derived from getObjectType, so this is the name of IP_PARAMETER_DEFINITION for every
    // instance.
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    // The html flag is ignored, so the plain name comes back either way.
    return getName();
  }

  public ParameterDefinition assign(ParameterDefinition obj) {
    // The returned wrapper does not own its handle (false).
    return new ParameterDefinition(
      packagerEngine.ParameterDefinition_assign(
        this.swigCPtr,
        ParameterDefinition.getCPtr(obj)
      ),
      false
    );
  }

  public int getPackagerObjectType() {
    return packagerEngine.ParameterDefinition_getPackagerObjectType(
      this.swigCPtr
    );
  }

  public ParameterAbstractionVector getAllParameterAbstraction() {
    // The vector is wrapped without ownership, so deleting or collecting it frees nothing.
    return new ParameterAbstractionVector(
      packagerEngine.ParameterDefinition_getAllParameterAbstraction(
        this.swigCPtr
      ),
      false
    );
  }

  public String getVendor() {
    return packagerEngine.ParameterDefinition_getVendor(this.swigCPtr);
  }

  public void setVendor(String val) {
    packagerEngine.ParameterDefinition_setVendor(this.swigCPtr, val);
  }

  public String getLibrary() {
    return packagerEngine.ParameterDefinition_getLibrary(this.swigCPtr);
  }

  public void setLibrary(String val) {
    packagerEngine.ParameterDefinition_setLibrary(this.swigCPtr, val);
  }

  public String getName() {
    return packagerEngine.ParameterDefinition_getName(this.swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.ParameterDefinition_setName(this.swigCPtr, val);
  }

  public String getVersion() {
    return packagerEngine.ParameterDefinition_getVersion(this.swigCPtr);
  }

  public void setVersion(String val) {
    packagerEngine.ParameterDefinition_setVersion(this.swigCPtr, val);
  }

  public VersionedIdentifier getVLNV() {
    // Non-owning wrapper: delete on it frees nothing.
    return new VersionedIdentifier(
      packagerEngine.ParameterDefinition_getVLNV(this.swigCPtr),
      false
    );
  }

  public void setVLNV(VersionedIdentifier val) {
    // A null identifier becomes handle 0 through getCPtr.
    packagerEngine.ParameterDefinition_setVLNV(
      this.swigCPtr,
      VersionedIdentifier.getCPtr(val)
    );
  }

  public String getDisplayName() {
    return packagerEngine.ParameterDefinition_getDisplayName(this.swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.ParameterDefinition_setDisplayName(this.swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.ParameterDefinition_getDescription(this.swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.ParameterDefinition_setDescription(this.swigCPtr, val);
  }
}
