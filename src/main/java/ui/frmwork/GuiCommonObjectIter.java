/*
 * Java handle on a native iterator that yields HCEDGuiCommon objects. delete frees the native
 * iterator only when this handle owns it and always zeroes the pointer, so the finalizer's later
 * call does nothing.
 */
package ui.frmwork;

public class GuiCommonObjectIter
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GuiCommonObjectIter(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GuiCommonObjectIter obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}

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
			  cedcmdi.delete_GuiCommonObjectIter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public HCEDGuiCommon next()
	{
		long cPtr = cedcmdi.GuiCommonObjectIter_next(swigCPtr);
		// Each call wraps the returned pointer in a new non-owning HCEDGuiCommon, or returns null
		// when the pointer is 0.
		return (cPtr == 0) ? null : new HCEDGuiCommon(cPtr, false);
	}

	public boolean hasNext()
	{
		return cedcmdi.GuiCommonObjectIter_hasNext(swigCPtr);
	}

}
