/*
 * Holds a native list of partition definitions. The no-argument constructor allocates the list and
 * takes ownership, so delete or finalization frees it once and then zeroes the address. Callers
 * pass it to PartitionMgr.getPartitionDefs to be filled, then read it through size or createIter.
 */
package ui.data.partition;

public class PartitionDefVector
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public PartitionDefVector(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(PartitionDefVector obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @SuppressWarnings("deprecation")
    protected void finalize()
    {
        delete();
    }
    
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                partitioni.delete_PartitionDefVector(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }
    
    public PartitionDefVector() {
		this(partitioni.new_PartitionDefVector(), true);
	}

	public void push_back(PartitionDef obj) {
		// Only the element's native address goes into the list; a null obj is passed as zero.
		partitioni.PartitionDefVector_push_back(swigCPtr, PartitionDef.getCPtr(obj));
	}

	public int size() {
		return partitioni.PartitionDefVector_size(swigCPtr);
	}

	public void clear() {
		partitioni.PartitionDefVector_clear(swigCPtr);
	}

	public PartitionDefIter createIter() {
		long cPtr = partitioni.PartitionDefVector_createIter(swigCPtr);
        // The iterator is made non-owning, so its own delete never frees its native memory.
        return (cPtr == 0) ? null : new PartitionDefIter(cPtr, false);
	}
}
