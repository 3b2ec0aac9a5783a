/*
 * Wraps one native port of an abstraction definition. Through packagerEngine it reads and writes
 * the port's name, display name, description, master and slave presence, width and direction,
 * address, data, clock and reset flags, default value and group. Monitor direction and presence
 * can only be read. getParentObj links back to the owning definition. Lifetime handling matches
 * AbstractionDefinition: the raw address is kept here, the upcast one goes to BaseObject, and
 * delete frees the object only when this wrapper owns it.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class AbstractionDefinitionPortsPort extends BaseObject implements Selectable {
  /**
   * Raw port address used by every accessor; it is zero after delete.
   */
  private transient long swigCPtr;

  public AbstractionDefinitionPortsPort(long cPtr, boolean cMemoryOwn) {
    // BaseObject gets the upcast address and the ownership flag.
    super(packagerEngine.AbstractionDefinitionPortsPort_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionPortsPort obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Frees an owned port when the wrapper is collected, if delete has not already done so.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free, so repeated or concurrent deletes free the object
        // at most once.
        swigCMemOwn = false;
        packagerEngine.delete_AbstractionDefinitionPortsPort(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

	public String getSelectableName(Object contextObj) {
		// contextObj is ignored; the result is the native port name read through getName.
		return getName();
	}
	@Override
	public SelectableType getObjectType() {
		// Fixed type for every port, whatever its attributes.
		return RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT;
	}
	@Override
	public String getTypeName() {
		// Derived from getObjectType, so changing that constant changes this name too.
		return getObjectType().getName();
	}
	@Override
	public String getInfo(boolean html) {
		// The html flag is ignored; both forms return the plain name.
		return getName();
	}
  public AbstractionDefinitionPortsPort() {
    // Creates an owned native port, freed by delete or finalize.
    this(packagerEngine.new_AbstractionDefinitionPortsPort__SWIG_0(), true);
  }

  public AbstractionDefinitionPortsPort(AbstractionDefinitionPortsPort obj) {
    // The copy is owned and freed independently of obj; a null obj sends address zero.
    this(packagerEngine.new_AbstractionDefinitionPortsPort__SWIG_1(AbstractionDefinitionPortsPort.getCPtr(obj)), true);
  }

  public AbstractionDefinitionPortsPort assign(AbstractionDefinitionPortsPort obj) {
    // The returned wrapper does not own its address, so deleting it leaves the native port alone.
    return new AbstractionDefinitionPortsPort(packagerEngine.AbstractionDefinitionPortsPort_assign(swigCPtr, AbstractionDefinitionPortsPort.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.AbstractionDefinitionPortsPort_getPackagerObjectType(swigCPtr);
  }

  public AbstractionDefinition getParentObj() {
    long cPtr = packagerEngine.AbstractionDefinitionPortsPort_getParentObj(swigCPtr);
    // Builds a new non-owning wrapper on each call, so deleting it never frees the parent; a zero
    // address gives null.
    return (cPtr == 0) ? null : new AbstractionDefinition(cPtr, false);
  }

  public String getName() {
    // Read from the native port on every call; nothing is cached on the Java side.
    return packagerEngine.AbstractionDefinitionPortsPort_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setName(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.AbstractionDefinitionPortsPort_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.AbstractionDefinitionPortsPort_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setDescription(swigCPtr, val);
  }

  public String getMasterPresence() {
    return packagerEngine.AbstractionDefinitionPortsPort_getMasterPresence(swigCPtr);
  }

  public void setMasterPresence(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setMasterPresence(swigCPtr, val);
  }

  public int getMasterWidth() {
    // The width is returned as the native int; no unit or range is applied here.
    return packagerEngine.AbstractionDefinitionPortsPort_getMasterWidth(swigCPtr);
  }

  public void setMasterWidth(int val) {
    // The value is passed through with no range check on the Java side.
    packagerEngine.AbstractionDefinitionPortsPort_setMasterWidth(swigCPtr, val);
  }

  public String getMasterDirection() {
    return packagerEngine.AbstractionDefinitionPortsPort_getMasterDirection(swigCPtr);
  }

  public void setMasterDirection(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setMasterDirection(swigCPtr, val);
  }

  public String getSlavePresence() {
    return packagerEngine.AbstractionDefinitionPortsPort_getSlavePresence(swigCPtr);
  }

  public void setSlavePresence(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setSlavePresence(swigCPtr, val);
  }

  public int getSlaveWidth() {
    return packagerEngine.AbstractionDefinitionPortsPort_getSlaveWidth(swigCPtr);
  }

  public void setSlaveWidth(int val) {
    packagerEngine.AbstractionDefinitionPortsPort_setSlaveWidth(swigCPtr, val);
  }

  public String getSlaveDirection() {
    return packagerEngine.AbstractionDefinitionPortsPort_getSlaveDirection(swigCPtr);
  }

  public void setSlaveDirection(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setSlaveDirection(swigCPtr, val);
  }

  public boolean getIsAddress() {
    // These flags are independent booleans: nothing here stops a port from being marked both
    // address and data.
    return packagerEngine.AbstractionDefinitionPortsPort_getIsAddress(swigCPtr);
  }

  public void setIsAddress(boolean val) {
    packagerEngine.AbstractionDefinitionPortsPort_setIsAddress(swigCPtr, val);
  }

  public boolean getIsData() {
    return packagerEngine.AbstractionDefinitionPortsPort_getIsData(swigCPtr);
  }

  public void setIsData(boolean val) {
    packagerEngine.AbstractionDefinitionPortsPort_setIsData(swigCPtr, val);
  }

  public boolean getIsClock() {
    return packagerEngine.AbstractionDefinitionPortsPort_getIsClock(swigCPtr);
  }

  public void setIsClock(boolean val) {
    packagerEngine.AbstractionDefinitionPortsPort_setIsClock(swigCPtr, val);
  }

  public boolean getIsReset() {
    return packagerEngine.AbstractionDefinitionPortsPort_getIsReset(swigCPtr);
  }

  public void setIsReset(boolean val) {
    packagerEngine.AbstractionDefinitionPortsPort_setIsReset(swigCPtr, val);
  }

  public String getDefaultValue() {
    // The default value is a string, not a number, so callers must parse it themselves.
    return packagerEngine.AbstractionDefinitionPortsPort_getDefaultValue(swigCPtr);
  }

  public void setDefaultValue(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setDefaultValue(swigCPtr, val);
  }

  public String getGroup() {
    return packagerEngine.AbstractionDefinitionPortsPort_getGroup(swigCPtr);
  }

  public void setGroup(String val) {
    packagerEngine.AbstractionDefinitionPortsPort_setGroup(swigCPtr, val);
  }

  public String getMonitorDirection() {
    // Monitor direction and presence have getters but no setters in this class.
    return packagerEngine.AbstractionDefinitionPortsPort_getMonitorDirection(swigCPtr);
  }

  public String getMonitorPresence() {
    return packagerEngine.AbstractionDefinitionPortsPort_getMonitorPresence(swigCPtr);
  }

}
