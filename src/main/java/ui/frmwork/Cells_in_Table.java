/*
 * Java handle on a native struct that has eight int fields (row1, row2, col1, col2 and their "new"
 * counterparts) and one HCEDGuiCommon reference. Every getter and setter reads or writes the
 * native memory directly through cedcmdi, and nothing is cached in Java. The class has no
 * finalizer, and delete throws when the handle owns its memory, so an owning handle cannot be
 * freed from Java.
 */
package ui.frmwork;

public class Cells_in_Table
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	public Cells_in_Table(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(Cells_in_Table obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	public synchronized void delete()
	{
		if (swigCPtr != 0)
		{
			if (swigCMemOwn)
			{
			  // Ownership is cleared before the throw, so a second call skips the throw and only
			  // clears the pointer.
			  swigCMemOwn = false;
			  throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

	public void set_row1(int value)
	{
		cedcmdi.set_Cells_in_Table__row1(swigCPtr, value);
	}

	public int get_row1()
	{
		return cedcmdi.get_Cells_in_Table__row1(swigCPtr);
	}

	public void set_row2(int value)
	{
		cedcmdi.set_Cells_in_Table__row2(swigCPtr, value);
	}

	public int get_row2()
	{
		return cedcmdi.get_Cells_in_Table__row2(swigCPtr);
	}

	public void set_col1(int value)
	{
		cedcmdi.set_Cells_in_Table__col1(swigCPtr, value);
	}

	public int get_col1()
	{
		return cedcmdi.get_Cells_in_Table__col1(swigCPtr);
	}

	public void set_col2(int value)
	{
		cedcmdi.set_Cells_in_Table__col2(swigCPtr, value);
	}

	public int get_col2()
	{
		return cedcmdi.get_Cells_in_Table__col2(swigCPtr);
	}

	public void set_newrow1(int value)
	{
		cedcmdi.set_Cells_in_Table__newrow1(swigCPtr, value);
	}

	public int get_newrow1()
	{
		return cedcmdi.get_Cells_in_Table__newrow1(swigCPtr);
	}

	public void set_newrow2(int value)
	{
		cedcmdi.set_Cells_in_Table__newrow2(swigCPtr, value);
	}

	public int get_newrow2()
	{
		return cedcmdi.get_Cells_in_Table__newrow2(swigCPtr);
	}

	public void set_newcol1(int value)
	{
		cedcmdi.set_Cells_in_Table__newcol1(swigCPtr, value);
	}

	public int get_newcol1()
	{
		return cedcmdi.get_Cells_in_Table__newcol1(swigCPtr);
	}

	public void set_newcol2(int value)
	{
		cedcmdi.set_Cells_in_Table__newcol2(swigCPtr, value);
	}

	public int get_newcol2()
	{
		return cedcmdi.get_Cells_in_Table__newcol2(swigCPtr);
	}

	public void set_guiObj(HCEDGuiCommon value)
	{
		// Only the native pointer of value is stored; null stores 0.
		cedcmdi.set_Cells_in_Table__guiObj(swigCPtr, HCEDGuiCommon.getCPtr(value));
	}

	public HCEDGuiCommon get_guiObj()
	{
		long cPtr = cedcmdi.get_Cells_in_Table__guiObj(swigCPtr);
		// Each call returns a new non-owning wrapper, or null when the stored pointer is 0.
		return (cPtr == 0) ? null : new HCEDGuiCommon(cPtr, false);
	}

}
