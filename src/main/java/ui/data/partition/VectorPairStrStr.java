/*
 * Manages a native list of string pairs. The no-argument constructor allocates it and takes
 * ownership, push_back appends a pair by address, and createIter hands out a non-owning
 * VectorPairStrStrItr. delete and finalization free the list only when this wrapper owns it, then
 * reset the address to zero so repeated calls do nothing.
 */
package ui.data.partition;

public class VectorPairStrStr {
	private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    
    public VectorPairStrStr(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    public static long getCPtr(VectorPairStrStr obj)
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
                partitioni.delete_VectorPairStrStr(swigCPtr);
            }
            
            swigCPtr = 0;
        }
    }
	
	public VectorPairStrStr(){
		this(partitioni.new_VectorPairStrStr(), true);
	}
	
	public void push_back(PairStrStr obj){
		partitioni.VectorPairStrStr_push_back(this.swigCPtr, PairStrStr.getCPtr(obj));
	}
	 
	public int size(){
		return partitioni.VectorPairStrStr_size(this.swigCPtr);
	}
	 
	public void clear(){
		 partitioni.VectorPairStrStr_clear(this.swigCPtr);
	}
	 
	public VectorPairStrStrItr createIter(){
		long cPtr = partitioni.VectorPairStrStr_createIter(this.swigCPtr);
		// A zero address from native code becomes null rather than a wrapper.
		return (cPtr == 0) ? null : new VectorPairStrStrItr(cPtr, false);
	}
}
