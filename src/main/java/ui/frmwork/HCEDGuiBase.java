/*
 * Java handle for a native GUI element that exposes the element's name and a set of int type codes
 * read from native constants. The handle may own the native object: delete frees it only when
 * owned and then zeroes the pointer, and finalize calls delete, so the two paths together free the
 * native object at most once.
 */
package ui.frmwork;

public class HCEDGuiBase
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	public HCEDGuiBase(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(HCEDGuiBase obj)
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
			  cedcmdi.delete_HCEDGuiBase(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public String getName()
	{
		// The name is read from the native object on each call; no copy is kept in Java.
		return cedcmdi.HCEDGuiBase_getName(swigCPtr);
	}

	/**
	 * Each of these codes is fetched through cedcmdi once, when HCEDGuiBase is initialized, and
	 * then stays fixed as a plain int for the rest of the run.
	 */
	public final static int HCEDGUIVIEW = cedcmdi.get_HCEDGuiBase_HCEDGUIVIEW();
	public final static int HCEDGUIPAGE = cedcmdi.get_HCEDGuiBase_HCEDGUIPAGE();
	public final static int HCEDGUIGROUP = cedcmdi.get_HCEDGuiBase_HCEDGUIGROUP();
	public final static int HCEDGUIPARAM = cedcmdi.get_HCEDGuiBase_HCEDGUIPARAM();
	public final static int HCEDGUIROW = cedcmdi.get_HCEDGuiBase_HCEDGUIROW();
	public final static int HCEDGUIINDENT = cedcmdi.get_HCEDGuiBase_HCEDGUIINDENT();
	public final static int HCEDGUITEXT = cedcmdi.get_HCEDGuiBase_HCEDGUITEXT();
	public final static int HCEDGUITABLE = cedcmdi.get_HCEDGuiBase_HCEDGUITABLE();
	public final static int HCEDGUICUSTOMWIDGET = cedcmdi.get_HCEDGuiBase_HCEDGUICUSTOMWIDGET();
	public final static int HCEDGUICONTROLLEDPANE = cedcmdi.get_HCEDGuiBase_HCEDGUICONTROLLEDPANE();
	public final static int HCEDGUIPANEL = cedcmdi.get_HCEDGuiBase_HCEDGUIPANEL();
	public final static int HCEDGUIUNKNOWNTYPE = cedcmdi.get_HCEDGuiBase_HCEDGUIUNKNOWNTYPE();
	public final static int HCEDGUIIMAGE = cedcmdi.get_HCEDGuiBase_HCEDGUIIMAGE();

}
