/*
 * Wraps a native memory map and lets the UI treat it as a Selectable of type IP_MEMORY_MAP,
 * reporting the native name. Each accessor forwards swigCPtr to packagerEngine. Child address
 * blocks and subspace maps are added, looked up and removed by name. Every wrapper it hands back
 * is built with cMemoryOwn false, including those from assign and getParentObj, while the public
 * constructors create owning wrappers.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class MemoryMap extends EnabledObject implements Selectable{
  private transient long swigCPtr;

  public MemoryMap(long cPtr, boolean cMemoryOwn) {
    // The base chain receives the upcast pointer while swigCPtr keeps this type's pointer; both
    // views share the ownership flag.
    super(packagerEngine.MemoryMap_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(MemoryMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the shared flag before delete_MemoryMap means the base delete that follows sees
        // no ownership, and a repeated call does nothing.
        swigCMemOwn = false;
        packagerEngine.delete_MemoryMap(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * contextObj is ignored; the selectable name is always the native name.
   */
  public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.IP_MEMORY_MAP;
	}

    @Override
    public String getTypeName() {return getObjectType().getName();}

    /**
     * The html flag is ignored, so both forms return the plain name.
     */
    @Override
    public String getInfo(boolean html) {return getName();}

	public MemoryMap() {
    this(packagerEngine.new_MemoryMap__SWIG_0(), true);
  }

  public MemoryMap(String name) {
    this(packagerEngine.new_MemoryMap__SWIG_1(name), true);
  }

  /**
   * A null source is passed as pointer 0; the new native copy is owned by this wrapper.
   */
  public MemoryMap(MemoryMap obj) {
    this(packagerEngine.new_MemoryMap__SWIG_2(MemoryMap.getCPtr(obj)), true);
  }

  public MemoryMap assign(MemoryMap obj) {
    // The result wraps whatever pointer the native assignment returns without owning it, so its
    // delete never calls delete_MemoryMap.
    return new MemoryMap(packagerEngine.MemoryMap_assign(swigCPtr, MemoryMap.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.MemoryMap_getPackagerObjectType(swigCPtr);
  }

  public BaseObject getParentObj() {
    long cPtr = packagerEngine.MemoryMap_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new BaseObject(cPtr, false);
  }

  public AddressBlock addAddressBlock(String name) {
    // A 0 pointer becomes null; otherwise the block wrapper does not own its native object.
    long cPtr = packagerEngine.MemoryMap_addAddressBlock(swigCPtr, name);
    return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
  }

  public boolean removeAddressBlock(String name) {
    return packagerEngine.MemoryMap_removeAddressBlock(swigCPtr, name);
  }

  public AddressBlock getAddressBlock(String name) {
    long cPtr = packagerEngine.MemoryMap_getAddressBlock__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
  }

  public AddressBlockVector getAllAddressBlock() {
    // The vector wrapper is non-owning, so its delete or finalization never calls the native
    // vector delete.
    return new AddressBlockVector(packagerEngine.MemoryMap_getAllAddressBlock(swigCPtr), false);
  }

  public boolean removeAllAddressBlock() {
    return packagerEngine.MemoryMap_removeAllAddressBlock(swigCPtr);
  }

  public SubspaceMap addSubspaceMap(String name) {
    long cPtr = packagerEngine.MemoryMap_addSubspaceMap(swigCPtr, name);
    return (cPtr == 0) ? null : new SubspaceMap(cPtr, false);
  }

  public boolean removeSubspaceMap(String name) {
    return packagerEngine.MemoryMap_removeSubspaceMap(swigCPtr, name);
  }

  public SubspaceMap getSubspaceMap(String name) {
    long cPtr = packagerEngine.MemoryMap_getSubspaceMap__SWIG_0(swigCPtr, name);
    return (cPtr == 0) ? null : new SubspaceMap(cPtr, false);
  }

  public SubspaceMapVector getAllSubspaceMap() {
    return new SubspaceMapVector(packagerEngine.MemoryMap_getAllSubspaceMap(swigCPtr), false);
  }

  public boolean removeAllSubspaceMap() {
    return packagerEngine.MemoryMap_removeAllSubspaceMap(swigCPtr);
  }

  public String getName() {
    return packagerEngine.MemoryMap_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.MemoryMap_setName(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.MemoryMap_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.MemoryMap_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.MemoryMap_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.MemoryMap_setDescription(swigCPtr, val);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.MemoryMap_evaluateXPathExpressions(swigCPtr);
  }

}
