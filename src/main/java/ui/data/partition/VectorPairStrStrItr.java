/*
 * Steps through a native list of string pairs. Unlike the other iterators here, next wraps each
 * result as an owning PairStrStr, so freeing that pair's native memory falls to its own wrapper.
 * The iterator itself is freed only when it owns its address.
 */
package ui.data.partition;

public class VectorPairStrStrItr {
	private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public VectorPairStrStrItr(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(VectorPairStrStrItr obj)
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
                partitioni.delete_VectorPairStrStrItr(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }
	
    public PairStrStr next() {
		// The native address is wrapped with no zero check, so call hasNext first.
		return new PairStrStr(partitioni.VectorPairStrStrItr_next(swigCPtr), true);
	}

	public boolean hasNext() {
		return partitioni.VectorPairStrStrItr_hasNext(swigCPtr);
	}
}
