package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.ltsiodatai;
import ui.utils.Strings;

public class HardwareSioSweep extends ThinWrapper implements Selectable, TclObject
{
	public HardwareSioSweep(long cPtr)
	{
		super(cPtr);
	}

	/**
	 * These parameter names are public and not final. They mirror the scan constants but belong to
	 * sweeps.
	 */
	public static String DESCRIPTION          = "DESCRIPTION"; 
	public static String STATUS               = "STATUS";
	public static String RESET_RX             = "RESET_RX_AFTER_APPLYING_SETTINGS";

    // Scan Status constants
    public static String STATUS_IN_PROGRESS   = "IN PROGRESS";

    /**
     * Returns the description of the sweep as its display name
     * 
     * @return the sweep description
     */
	@Override
	public String getName()
	{
		return getDescription();
	}

	/**
	 * @return the sweep description
	 */
	public String getDescription()
	{
		return getParam(DESCRIPTION);
	}
	
	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.HW_SIO_SWEEP;
	}

	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html)
	{
		return getTypeName();
	}

	/**
     * @return the sweep handle
     */
    public String getHandle()
    {
		return ltsiodatai.HWSioSweep_getHandle(getCPtr());
    }

	@Override
	public String toString()
	{
		return getName();
	}

	@Override
	public TclAny getTclAny()
	{
		TclAny any = new TclAny(); 
		ltsiodatai.getTclAnyForHWSweep(getCPtr(), any.getCPtr());
		return any;
	}

    /**
     * Returns whether the specified parameter exists.
     * @param name Name of the parameter to verify.
     * @return Whether the parameter exists.
     */
    public boolean paramExists(String name)
    {
		return ltsiodatai.HWSioSweep_paramExists(getCPtr(), name); 
    }
    
    /**
     * Returns the sweep parameter value
     * @param name Name of the parameter to get the value of
     * @return Value of the parameter, or an empty string if the parameter specified doesn't exist.
     */
    public String getParam(String name)
    {
        // An invalid name or a missing parameter gives "", never null. getDescription and
        // getStatus depend on this to avoid null checks.
        if (Strings.isValid(name) && paramExists(name))
        {
            return ltsiodatai.HWSioSweep_getParam(m_cPtr, name);
        }

        return "";
    }

    /**
     * @return the link used for the sweep
     */
    public HardwareSioLink getLink()
    {
    	// Unlike HardwareSioScan.getLink, there is no server check and no deleted-link check here.
    	// Only a zero pointer gives null.
    	long cptr = ltsiodatai.HWSioSweep_getLink(getCPtr()); 
    	return (cptr != 0) ? new HardwareSioLink(cptr) : null; 
    }

	/**
	 * @return the sweep status
	 */
	public String getStatus()
	{
    	// The status is normalized to word-capitalized lowercase, e.g. "IN PROGRESS" becomes "In
    	// Progress". isRunning therefore compares ignoring case.
    	return Strings.capitalizeEachWord(getParam(STATUS).toLowerCase());
	}

	/**
	 * @return whether this sweep is currently running
	 */
	public boolean isRunning()
	{
		return getStatus().equalsIgnoreCase(STATUS_IN_PROGRESS);
	}

    /**
     * @return whether this sweep has the reset RX parameter and it is set to true
     */
    public boolean isResetRx()
    {
    	// Returns true only when the parameter exists and equals "true" ignoring case.
    	if (paramExists(RESET_RX))
    	{
    		return getParam(RESET_RX).equalsIgnoreCase("true");
    	}
    	return false;
    }
	
}
