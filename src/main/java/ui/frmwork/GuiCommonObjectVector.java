/*
 * Java handle on a native vector of HCEDGuiCommon pointers; every operation passes the stored
 * pointer to cedcmdi, and ownership decides whether delete frees the native vector.
 */
package ui.frmwork;

public class GuiCommonObjectVector
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public GuiCommonObjectVector(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(GuiCommonObjectVector obj)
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
			  cedcmdi.delete_GuiCommonObjectVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public GuiCommonObjectVector()
	{
		// Allocates a new native vector and takes ownership of it, so delete or finalization frees
		// that native vector.
		this(cedcmdi.new_GuiCommonObjectVector(), true);
	}

	public void push_back(HCEDGuiCommon obj)
	{
		// Only the element's native pointer is added; a null element is passed as 0 through
		// getCPtr.
		cedcmdi.GuiCommonObjectVector_push_back(swigCPtr, HCEDGuiCommon.getCPtr(obj));
	}

	public int size()
	{
		return cedcmdi.GuiCommonObjectVector_size(swigCPtr);
	}

	public void clear()
	{
		cedcmdi.GuiCommonObjectVector_clear(swigCPtr);
	}

	public GuiCommonObjectIter createIter()
	{
		long cPtr = cedcmdi.GuiCommonObjectVector_createIter(swigCPtr);
		// The returned iterator does not own its native object, so its delete only clears its
		// pointer; a zero pointer yields null.
		return (cPtr == 0) ? null : new GuiCommonObjectIter(cPtr, false);
	}

}
