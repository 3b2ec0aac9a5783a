/*
 * Wraps a native partition definition held by address in swigCPtr, passing its data queries
 * (names, default and full lists of reconfigurable modules, printing, Tcl value) to static native
 * calls in partitioni. It also implements the selection and Tcl object interfaces so the UI can
 * list and select it. Equality and hashing depend only on the native address.
 */
package ui.data.partition;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;

public class PartitionDef implements Selectable, TclObject
{
    /**
     * Native address of the wrapped object; it becomes zero after delete releases it.
     */
    private transient long swigCPtr;
    /**
     * Whether this wrapper must free the native object; wrappers built by the lookups and
     * iterators in this package pass false.
     */
    protected transient boolean swigCMemOwn;
    
    public PartitionDef(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(PartitionDef obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    /**
     * An owning wrapper can't be released here: the call clears ownership and then throws, which
     * leaves swigCPtr set, so a second call only zeroes it. A non-owning wrapper just drops the
     * address.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                throw new UnsupportedOperationException(
                        "C++ destructor does not have public access");
            }
            
            swigCPtr = 0;
        }
    }
    
	/**
	 * contextObj is ignored; the selectable name is always the native name.
	 */
	public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PARTITION_DEF;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }
    
    @Override
    public String getInfo(boolean html) {
        // The html flag makes no difference, so toString shows the plain native name.
        return getName();
    }
    
    @Override
    public String toString() {
        return getInfo(true);
    }
    
    @Override
    public TclAny getTclAny() {
    	TclAny any = new TclAny();
    	// Native code fills the new TclAny through its address, so the returned object carries
    	// this definition's Tcl value.
    	partitioni.getTclAnyForPartitionDef(swigCPtr, any.getCPtr());
    	return any;
    }
    
    @Override
    public boolean equals(Object other) {
    	boolean eq = false;
    	if(other instanceof PartitionDef) {
    		PartitionDef otherWrapper = (PartitionDef) other;
    		// Two wrappers are equal exactly when they hold the same native address, whatever
    		// their ownership flags.
    		eq = otherWrapper.swigCPtr == this.swigCPtr;
    	}
    	
    	return eq;
    }

    @Override
    public int hashCode() {
    	int code = (int) (this.swigCPtr >> 0);
    	// The int cast keeps the low 32 bits and the mask keeps 26 of them, e.g. 0x7F3A0C401234
    	// casts to 0x0C401234 and masks to 0x00401234. Equal wrappers share an address, so they
    	// share a hash.
    	code = code & ((1 << 26) - 1);
    	return code;
    }
    
    
	@Override
	public String getName() {
		return partitioni.PartitionDef_getName(swigCPtr);
	}

	public String getModuleName() {
		return partitioni.PartitionDef_getModuleName(swigCPtr);
	}

	public PReconfigModule getDefaultRM() {
		long cPtr = partitioni.PartitionDef_getDefaultRM(swigCPtr);
		// A zero address becomes null, and a found module comes back as a non-owning wrapper.
		return (cPtr == 0) ? null : new PReconfigModule(cPtr, false);
	}

	public String getDefaultRMName() {
		return partitioni.PartitionDef_getDefaultRMName(swigCPtr);
	}

	/**
	 * Native code fills rms through its address; the long result is passed back unchanged.
	 */
	public long getReconfigModules(PReconfigModuleVector rms) {
		return partitioni.PartitionDef_getReconfigModules(swigCPtr, PReconfigModuleVector.getCPtr(rms));
	}

	public void print(SWIGTYPE_p_std__ostringstream stream) {
		partitioni.PartitionDef_print(swigCPtr, SWIGTYPE_p_std__ostringstream.getCPtr(stream));
	}

	public boolean IsManagedPdef() {
		return partitioni.PartitionDef_IsManagedPdef(swigCPtr);
	}
    
}
