/*
 * Java handle on a native iterator over HCEDObject items; it holds the native pointer and a flag
 * saying whether this handle owns the native object.
 */
package ui.frmwork;

public class CEDObjectIter
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	public CEDObjectIter(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(CEDObjectIter obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize()
	{
		delete();
	}

	public synchronized void delete()
	{
		// Frees the native object only when this handle owns it, and clears the pointer in either
		// case, so later calls, including the one from finalize, do nothing.
		if (swigCPtr != 0)
		{
			if (swigCMemOwn)
			{
			  swigCMemOwn = false;
			  cedcmdi.delete_CEDObjectIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public HCEDObject next()
	{
		long cPtr = cedcmdi.CEDObjectIter_next(swigCPtr);
		// Each call returns a new non-owning wrapper, and a zero pointer becomes null.
		return (cPtr == 0) ? null : new HCEDObject(cPtr, false);
	}

	public boolean hasNext()
	{
		return cedcmdi.CEDObjectIter_hasNext(swigCPtr);
	}

}
