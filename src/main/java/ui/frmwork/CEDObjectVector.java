/*
 * Java handle on a native vector of HCEDObject pointers; adding, sizing, clearing and creating an
 * iterator all go through cedcmdi on the stored pointer.
 */
package ui.frmwork;

public class CEDObjectVector
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public CEDObjectVector(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CEDObjectVector obj)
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
			  cedcmdi.delete_CEDObjectVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Allocates a new native vector and takes ownership of it, so delete or finalization frees
	 * that native vector.
	 */
	public CEDObjectVector()
	{
		this(cedcmdi.new_CEDObjectVector(), true);
	}

	public void push_back(HCEDObject obj)
	{
		// Only the element's native pointer is stored; a null element is passed as 0 through
		// getCPtr.
		cedcmdi.CEDObjectVector_push_back(swigCPtr, HCEDObject.getCPtr(obj));
	}

	public int size()
	{
		return cedcmdi.CEDObjectVector_size(swigCPtr);
	}

	public void clear()
	{
		cedcmdi.CEDObjectVector_clear(swigCPtr);
	}

	public CEDObjectIter createIter()
	{
		long cPtr = cedcmdi.CEDObjectVector_createIter(swigCPtr);
		// The iterator is created as non-owning, so its delete only clears its pointer; a zero
		// pointer yields null.
		return (cPtr == 0) ? null : new CEDObjectIter(cPtr, false);
	}

}
