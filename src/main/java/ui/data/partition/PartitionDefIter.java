/*
 * Walks a native sequence of partition definitions. next wraps each address as a non-owning
 * PartitionDef and returns null for a zero address, so callers check hasNext first. delete and
 * finalization free the native iterator only when this wrapper owns it, then zero the address so
 * later calls do nothing.
 */
package ui.data.partition;

public class PartitionDefIter {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public PartitionDefIter(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(PartitionDefIter obj)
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
                partitioni.delete_PartitionDefIter(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }
    
    public PartitionDef next() {
		long cPtr = partitioni.PartitionDefIter_next(swigCPtr);
        return (cPtr == 0) ? null : new PartitionDef(cPtr, false);
	}

	public boolean hasNext() {
		return partitioni.PartitionDefIter_hasNext(swigCPtr);
	}
}
