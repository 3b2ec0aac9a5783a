/*
 * Wraps a C++ bus definition that also exposes the parent TopFileObject view. The constructor
 * passes an upcast pointer to the parent and keeps the original pointer here, and delete releases
 * both levels. Getters and setters forward to packagerEngine, while the Selectable methods let the
 * UI list and describe the object by its name.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class BusDefinition extends TopFileObject implements Selectable {
  /**
   * Pointer at this class's level; it is separate from the parent's private pointer, which holds
   * the upcast address.
   */
  private transient long swigCPtr;
  
  public BusDefinition(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.BusDefinition_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BusDefinition obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * When owned, frees through the BusDefinition entry point and clears the inherited ownership
   * flag first, so the parent's delete then runs with the flag already false.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusDefinition(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * contextObj is ignored and the engine's name is returned; getInfo below likewise ignores html
   * and returns the name.
   */
  public String getSelectableName(Object contextObj) {
    return getName();
  }
  
  public SelectableType getObjectType() {
    return RDISelectableType.IP_BUS_DEFINITION;
  }

  /**
   * Resolves to the name of IP_BUS_DEFINITION, so every bus definition reports the same type name.
   */
  public String getTypeName() {
    return getObjectType().getName();
  }

  public String getInfo(boolean html) {
    return getName();
  }

  /**
   * Creates a new engine object that this wrapper owns and will free on delete or finalize.
   */
  public BusDefinition() {
    this(packagerEngine.new_BusDefinition__SWIG_0(), true);
  }
  
  /**
   * Copies src in the engine into a new owned object; a null src is passed as pointer 0.
   */
  public BusDefinition(BusDefinition src) {
    this(packagerEngine.new_BusDefinition__SWIG_1(BusDefinition.getCPtr(src)), true);
  }
  
  /**
   * The returned wrapper does not own its pointer, so only this object's own delete frees
   * anything.
   */
  public BusDefinition assign(BusDefinition src) {
    return new BusDefinition(packagerEngine.BusDefinition_assign(swigCPtr, BusDefinition.getCPtr(src)), false);
  }
  
  public int getPackagerObjectType() {
    return packagerEngine.BusDefinition_getPackagerObjectType(swigCPtr);
  }
  
  public void setVendor(String val) {
    packagerEngine.BusDefinition_setVendor(swigCPtr, val);
  }
  
  public void setLibrary(String library) {
    packagerEngine.BusDefinition_setLibrary(swigCPtr, library);
  }
  
  public void setName(String name) {
    packagerEngine.BusDefinition_setName(swigCPtr, name);
  }
  
  public void setVersion(String version) {
    packagerEngine.BusDefinition_setVersion(swigCPtr, version);
  }
  
  public String getDescription() {
    return packagerEngine.BusDefinition_getDescription(swigCPtr);
  }
  
  public void setDescription(String val) {
    packagerEngine.BusDefinition_setDescription(swigCPtr, val);
  }
  
  /**
   * Wraps the engine's pointer without ownership and without a null check, so the result is never
   * null, even when the pointer is 0.
   */
  public VersionedIdentifier getExtendsVlnv() {
    return new VersionedIdentifier(packagerEngine.BusDefinition_getExtendsVlnv(swigCPtr), false);
  }
  
  public int getMaxMasters() {
    return packagerEngine.BusDefinition_getMaxMasters(swigCPtr);
  }
  
  public int getMaxSlaves() {
    return packagerEngine.BusDefinition_getMaxSlaves(swigCPtr);
  }
  
  public String getDisplayName() {
    return packagerEngine.BusDefinition_getDisplayName(swigCPtr);
  }
  
  public void setDisplayName(String val) {
    packagerEngine.BusDefinition_setDisplayName(swigCPtr, val);
  }
  
  public String getDisplayCategory() {
    return packagerEngine.BusDefinition_getDisplayCategory(swigCPtr);
  }
}
