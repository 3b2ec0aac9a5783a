package ui.data.chipscope;

import ui.data.common.OptGroupSpec;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

/**
 * This class represents a C++ DebugPortSpec object. A debug core definition
 * could have many ports. Each port is associated with a DebugPortSpec object
 * that defines its constraints and properties.
 * 
 */
public class DebugPortSpec extends ThinWrapper 
{
	/**
	 * Standard constructor. Generally called by a *Iter next() call
	 * 
	 * @param cPtr pointer to C object
	 */
	public DebugPortSpec(long cPtr)
	{
		super(cPtr);
	}
	
	/**
	 * Returns the name  of this port
	 * 
	 * @return the name of this port
	 */
	public String getName()
	{
		return debugcorei.DebugPortSpec_getName(m_cPtr);
	}
	
	/**
	 * Returns a description of this port
	 * 
	 * @return a description of this port
	 */
	public String getDescription()
	{
		return debugcorei.DebugPortSpec_getDescription(m_cPtr);
	}
	
	/**
	 * Returns whether we can create / delete the port for this debug port
	 * 
	 * @return true if we can create / delete ports for this debug port
	 */
	public boolean isCreatableDeletable()
	{
		return debugcorei.DebugPortSpec_isCreatableDeletable(m_cPtr);
	}
	
	/**
	 * Returns the parameter specification of this port
	 * 
	 * @return the parameter specification of this port
	 */
	public OptGroupSpec getParamSpec()
	{
		return new OptGroupSpec(debugcorei.DebugPortSpec_getParamSpec(m_cPtr));
	}
	
	/**
	 * Returns the default width of this debug port
	 * 
	 * @return The default width of this debug port
	 */
	public int getDefaultWidth()
	{
		return debugcorei.DebugPortSpec_getDefaultWidth(m_cPtr);
	}
	
	/**
	 * Returns the maximum width of this debug port
	 * 
	 * @return The maximum width of this debug port
	 */
	public int getMaxWidth()
	{
		return debugcorei.DebugPortSpec_getMaxWidth(m_cPtr);
	}
	
	
	/**
	 * Returns the minimum width (which is always one) of this debug port
	 * 
	 * @return The minimum width of this debug port. This number is always 1.
	 */
	public int getMinWidth() {
		// The minimum width is fixed here rather than read from the native spec.
		return 1;
	}
	
	/**
	 * Compares this DebugPortSpec to another object using the natural comparator.
	 * 
	 * @return the result of the natural comparison
	 * @param o
	 *            Object being compared
	 */
	public int compareTo(final Object o)
	{
		// The comparator is given this object itself, so the ordering depends on how the natural
		// comparator reads the object, for example through toString(), which returns the name.
		return Strings.getNaturalComparator().compare(this,o);
	}
	
	/**
	 * Returns the name of this debug port spec
	 * 
	 * @return the name of this debug port spec
	 */
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Returns the maximum number of instances of this debug port
	 * 
	 * @return The maximum number of instances of this debug port
	 */
	public int getMaxNumInstances()
	{
		return debugcorei.DebugPortSpec_getMaxNumInstances(m_cPtr);
	}
	
	/**
	 * Returns whether this PortSpec is a probe
	 * 
	 * @return true if this port spec is a probe
	 */
	public boolean isProbe() {
		// The comparison ignores case, so a spec named "Probe" or "PROBE" also counts as a probe.
		return getName().equalsIgnoreCase("probe");
	}
	
	/**
	 * Returns whether this port spec is shown in the GUI
	 */
	public boolean isVisibleInGUI() {
		return debugcorei.DebugPortSpec_isVisibleInGUI(m_cPtr);
	}
	
	/**
	 * Returns whether this port spec is restricted in the given GUI context
	 */
	public boolean isRestrictedInGUIContext(String guiContext) {
		// The guiContext string is passed to the native side unchanged.
		return debugcorei.DebugPortSpec_isRestrictedInGUIContext(m_cPtr, guiContext);
	}
	
}
