/*
 * Wraps a native pair of two reconfigurable-module references, which the first and second
 * accessors read and write by native address only. The no-argument constructor allocates the pair
 * and owns it, so delete or finalization frees it once and then zeroes the address. The getters
 * return non-owning PReconfigModule wrappers and map a zero address to null.
 */
package ui.data.partition;

public class ReconfigModulePtrPair {
	private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public ReconfigModulePtrPair(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(ReconfigModulePtrPair obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
	protected void finalize() {
        delete();
    }
    
    public synchronized void delete() 
    {
    	if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                partitioni.delete_ReconfigModulePtrPair(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }

	public void setFirst(PReconfigModule value) {
		// Only the module's address is stored; a null value is passed as zero.
		partitioni.set_ReconfigModulePtrPair_first(swigCPtr, PReconfigModule.getCPtr(value));
	}

	public PReconfigModule getFirst() {
		long cPtr = partitioni.get_ReconfigModulePtrPair_first(swigCPtr);
        return (cPtr == 0) ? null : new PReconfigModule(cPtr, false);
	}

	public void setSecond(PReconfigModule value) {
		partitioni.set_ReconfigModulePtrPair_second(swigCPtr, PReconfigModule.getCPtr(value));
	}

	public PReconfigModule getSecond() {
		long cPtr = partitioni.get_ReconfigModulePtrPair_second(swigCPtr);
        return (cPtr == 0) ? null : new PReconfigModule(cPtr, false);
	}

	public ReconfigModulePtrPair() {
		this(partitioni.new_ReconfigModulePtrPair(), true);
	}
}
