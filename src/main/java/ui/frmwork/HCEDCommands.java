/*
 * Java handle for a native command class with two static entry points that instantiate a template.
 * One creates an example design under a block design name, and the other creates a project at a
 * given name and location. Both pass the native pointers of the template and of a string vector,
 * which the native side receives as changedList.
 */
package ui.frmwork;

import ui.data.common.collection.StdStringVector;

public class HCEDCommands
{
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;
	
	public HCEDCommands(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(HCEDCommands obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	public synchronized void delete()
	{
		if (swigCPtr != 0)
		{
			// There is no finalizer, and an owning handle makes delete throw because the native
			// destructor is not public; ownership is dropped first, so a second call just clears
			// the pointer.
			if (swigCMemOwn)
			{
			  swigCMemOwn = false;
			  throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

	public static void instantiateTemplateExampleDesign(HCEDTemplate p_obj, String blockDesignName, StdStringVector changedList)
	{
		// A null template or list is passed as pointer 0 through getCPtr.
		cedcmdi.HCEDCommands_instantiateTemplateExampleDesign(HCEDTemplate.getCPtr(p_obj), blockDesignName, StdStringVector.getCPtr(changedList));
	}

	public static void instantiateProject(HCEDTemplate p_obj, String projName, String projLoc, StdStringVector changedList)
	{
		cedcmdi.HCEDCommands_instantiateProject(HCEDTemplate.getCPtr(p_obj), projName, projLoc, StdStringVector.getCPtr(changedList));
	}

}
