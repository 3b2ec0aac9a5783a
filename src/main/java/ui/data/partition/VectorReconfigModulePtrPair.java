/*
 * Holds a native list of ReconfigModulePtrPair entries. The no-argument constructor allocates and
 * owns the list, push_back appends a pair by address, and createIter returns only an opaque handle
 * with no next or hasNext on the Java side. delete and finalization free the list only when this
 * wrapper owns it, then zero the address so later calls do nothing.
 */
package ui.data.partition;

public class VectorReconfigModulePtrPair {
	private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public VectorReconfigModulePtrPair(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(VectorReconfigModulePtrPair obj) {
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
                partitioni.delete_VectorReconfigModulePtrPair(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }

	public VectorReconfigModulePtrPair() {
		this(partitioni.new_VectorReconfigModulePtrPair(), true);
	}

	public void push_back(ReconfigModulePtrPair obj) {
		// Only the pair's native address is stored; a null pair is passed as zero.
		partitioni.VectorReconfigModulePtrPair_push_back(swigCPtr, ReconfigModulePtrPair.getCPtr(obj));	
	}

	public int size() {
		return partitioni.VectorReconfigModulePtrPair_size(swigCPtr);
	}

	public void clear() {
		partitioni.VectorReconfigModulePtrPair_clear(swigCPtr);
	}

	public SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t createIter() {
		long cPtr = partitioni.VectorReconfigModulePtrPair_createIter(swigCPtr);
        return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_std__pairT_HPReconfigModule_p_HPReconfigModule_p_t_t(cPtr, false);
	}
}
