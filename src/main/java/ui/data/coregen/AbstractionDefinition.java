/*
 * Wraps a native abstraction-definition object, identified by the address in swigCPtr, so that its
 * vendor, library, name, version, description, display name and ports can be read and written
 * through packagerEngine calls. The constructor hands the base class an address converted to the
 * TopFileObject view, while this class keeps the raw one for its own calls. delete frees the
 * native object only when this wrapper owns it, then passes on to the base. The Selectable methods
 * answer with getName and a fixed selectable type.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class AbstractionDefinition extends TopFileObject implements Selectable {
  /**
   * Raw native address for this class's calls; it is set to zero by delete, so a later delete
   * skips this level.
   */
  private transient long swigCPtr;

  public AbstractionDefinition(long cPtr, boolean cMemoryOwn) {
    // The base receives the address as converted by the upcast call, together with the ownership
    // flag that delete later reads as swigCMemOwn.
    super(packagerEngine.AbstractionDefinition_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinition obj) {
    // A null wrapper maps to address zero, so callers can pass null through to packagerEngine
    // without dereferencing it.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Garbage collection routes through delete, so an owned native object is still freed if nobody
    // called delete first.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the free, so a second delete from finalize or another caller
      // cannot free the same object twice; synchronized keeps two threads from both passing this
      // check.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AbstractionDefinition(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

	public String getSelectableName(Object contextObj) {
		return getName();
	}
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.IP_ABSTRACTION_DEFINITION;
	}
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}
	@Override
	public String getInfo(boolean html) {
		return getName();
	}

  public AbstractionDefinition() {
    this(packagerEngine.new_AbstractionDefinition__SWIG_0(), true);
  }

  public AbstractionDefinition(AbstractionDefinition obj) {
    // The copy is owned and freed independently of obj; a null obj sends address zero.
    this(packagerEngine.new_AbstractionDefinition__SWIG_1(AbstractionDefinition.getCPtr(obj)), true);
  }

  public AbstractionDefinition assign(AbstractionDefinition obj) {
    // The result wraps whatever address the native assign returns, without ownership, so deleting
    // it only clears its address.
    return new AbstractionDefinition(packagerEngine.AbstractionDefinition_assign(swigCPtr, AbstractionDefinition.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.AbstractionDefinition_getPackagerObjectType(swigCPtr);
  }

  public void setVendor(String val) {
    packagerEngine.AbstractionDefinition_setVendor(swigCPtr, val);
  }

  public void setLibrary(String val) {
    packagerEngine.AbstractionDefinition_setLibrary(swigCPtr, val);
  }

  public void setName(String val) {
    packagerEngine.AbstractionDefinition_setName(swigCPtr, val);
  }

  public void setVersion(String val) {
    packagerEngine.AbstractionDefinition_setVersion(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.AbstractionDefinition_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.AbstractionDefinition_setDescription(swigCPtr, val);
  }

  public String getBusTypeVlnv() {
    return packagerEngine.AbstractionDefinition_getBusTypeVlnv(swigCPtr);
  }

  public String getDisplayName() {
    return packagerEngine.AbstractionDefinition_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.AbstractionDefinition_setDisplayName(swigCPtr, val);
  }

  public AbstractionDefinitionPortsPort getPort(String name) {
    long cPtr = packagerEngine.AbstractionDefinition_getPort__SWIG_0(swigCPtr, name);
    // A zero address means no port has that name, and null is returned; a found port is not owned
    // by the wrapper.
    return (cPtr == 0) ? null : new AbstractionDefinitionPortsPort(cPtr, false);
  }

  public AbstractionDefinitionPortsPortVector getAllPort() {
    // The vector wrapper is not owned, so its delete and finalize never free the native vector.
    return new AbstractionDefinitionPortsPortVector(packagerEngine.AbstractionDefinition_getAllPort(swigCPtr), false);
  }

}
