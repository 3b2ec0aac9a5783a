/*
 * Wraps a native port map so the UI can treat it as a Selectable, and forwards name, physical
 * range and XPath work through its handle to packagerEngine. The selection name, info text and
 * getName all return the same native name, and getTypeName takes its text from the fixed
 * IP_PORT_MAP type. Constructors that create a native object take ownership of it, and finalize or
 * delete then releases it once.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class PortMap extends ConfiguredObject implements Selectable {
  private transient long swigCPtr;
  
  public PortMap(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.PortMap_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_PortMap(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
/**
 * contextObj is ignored, so the result depends only on this map.
 */
public String getSelectableName(Object contextObj) {
   return getName();
    }
public SelectableType getObjectType() {
        return RDISelectableType.IP_PORT_MAP;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * multiLine has no effect; the text is the name either way.
     */
    public String getInfo(boolean multiLine) {
        return getName();
    }
  public PortMap() {
    this(packagerEngine.new_PortMap__SWIG_0(), true);
  }
  
  public PortMap(String name) {
    this(packagerEngine.new_PortMap__SWIG_1(name), true);
  }
  
  /**
   * Creates an owned native copy from obj's handle; a null obj passes 0.
   */
  public PortMap(PortMap obj) {
    this(packagerEngine.new_PortMap__SWIG_2(PortMap.getCPtr(obj)), true);
  }
  
  /**
   * Returns a new non-owning wrapper over the handle that comes back, not this object, so
   * discarding it never frees the map.
   */
  public PortMap assign(PortMap obj) {
    return new PortMap(packagerEngine.PortMap_assign(swigCPtr, PortMap.getCPtr(obj)), false);
  }
  
  public int  getPackagerObjectType() {
    return packagerEngine.PortMap_getPackagerObjectType(swigCPtr);
  }
  
  /**
   * The parent comes back as a non-owning BusInterface, or null for a zero handle.
   */
  public BusInterface getParentObj() {
    long cPtr = packagerEngine.PortMap_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }
  
  public String getTclIdName() {
    return packagerEngine.PortMap_getTclIdName(swigCPtr);
  }
  
  public void evaluateXPathExpressions() {
    packagerEngine.PortMap_evaluateXPathExpressions(swigCPtr);
  }
  
  public String getLogicalName() {
    return packagerEngine.PortMap_getLogicalName(swigCPtr);
  }
  
  public String getPhysicalName() {
    return packagerEngine.PortMap_getPhysicalName(swigCPtr);
  }
  
  public int  getPhysicalLeft() {
    return packagerEngine.PortMap_getPhysicalLeft(swigCPtr);
  }
  
  public int  getPhysicalRight() {
    return packagerEngine.PortMap_getPhysicalRight(swigCPtr);
  }
  
  public String getName() {
    return packagerEngine.PortMap_getName(swigCPtr);
  }
  
}
