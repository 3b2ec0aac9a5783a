/*
 * Presents a native address space object to Java, forwarding name, display name, description,
 * width and XPath evaluation to packagerEngine, and exposing its segments, parameters and parent
 * IPComponent as wrappers. It also plugs into the UI selection model through Selectable, reporting
 * itself as an IP address space and using its name for labels and info. The superclass holds an
 * upcast pointer to the same native object while this class keeps the derived one.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class AddressSpace extends EnabledObject implements Selectable {
    private transient long swigCPtr;

    /**
     * The superclass receives the pointer converted by AddressSpace_SWIGUpcast, while this class
     * keeps the original for its own calls.
     */
    public AddressSpace(long cPtr, boolean cMemoryOwn) {
        super(packagerEngine.AddressSpace_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressSpace obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Ownership is cleared here before super.delete() runs, so the inherited cleanup sees the flag
     * already false.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_AddressSpace(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

	/**
	 * contextObj is not used; the label is always the native name.
	 */
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.IP_ADDRESS_SPACE;
	}
	
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}
	
    public AddressSpace() {
        this(packagerEngine.new_AddressSpace__SWIG_0(), true);
    }

    public AddressSpace(String name) {
        this(packagerEngine.new_AddressSpace__SWIG_1(name), true);
    }

    public AddressSpace(AddressSpace obj) {
        this(packagerEngine.new_AddressSpace__SWIG_2(getCPtr(obj)), true);
    }

    /**
     * The returned wrapper does not own its pointer, so dropping it never frees the native object.
     */
    public AddressSpace assign(AddressSpace obj) {
    	long cPtr = packagerEngine.AddressSpace_assign(swigCPtr, getCPtr(obj));
        return new AddressSpace(cPtr, false);
    }

    public IPComponent getParentObj() {
    	long cPtr = packagerEngine.AddressSpace_getParentObj(swigCPtr);
        return (cPtr == 0) ? null : new IPComponent(cPtr, false);
    }

    public String getName() {
        return packagerEngine.AddressSpace_getName(swigCPtr);
    }

    public void setName(String val) {
        packagerEngine.AddressSpace_setName(swigCPtr, val);
    }

    public String getDisplayName() {
        return packagerEngine.AddressSpace_getDisplayName(swigCPtr);
    }

    public void setDisplayName(String val) {
        packagerEngine.AddressSpace_setDisplayName(swigCPtr, val);
    }

    public String getDescription() {
        return packagerEngine.AddressSpace_getDescription(swigCPtr);
    }

    public void setDescription(String val) {
        packagerEngine.AddressSpace_setDescription(swigCPtr, val);
    }

    public String getWidth() {
        return packagerEngine.AddressSpace_getWidth(swigCPtr);
    }

    public void setWidth(String val) {
        packagerEngine.AddressSpace_setWidth(swigCPtr, val);
    }

    public void evaluateXPathExpressions()  {
        packagerEngine.AddressSpace_evaluateXPathExpressions(swigCPtr);
    }

    /**
     * Both vectors are non-owning views, so deleting them leaves the native lists in place.
     */
    public SegmentVector getAllSegment() { 
    	return new SegmentVector(packagerEngine.AddressSpace_getAllSegment(swigCPtr), false);
    }

    public AddressSpaceParameterVector getAllAddressSpaceParameter() { 
    	return new AddressSpaceParameterVector(packagerEngine.AddressSpace_getAllAddressSpaceParameter(swigCPtr), false);
    }
}
