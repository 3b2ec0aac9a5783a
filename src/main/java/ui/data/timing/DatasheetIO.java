/*
 * Exposes the input/output table of a datasheet through row-indexed native accessors for clock,
 * pad, register and delay type, and setup and hold values with their transitions and corners. It
 * also reads internal clock, output enable, terminals and timing paths. getTransitionName turns
 * the native one-letter transition codes into display text and is used by DatasheetBus as well.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Terminal;

public class DatasheetIO extends ThinWrapper 
{
    public DatasheetIO(long cPtr)
    {
        super(cPtr);
    }
	
	/**
	 * Only row 0 is consulted; a table with zero rows gives false without querying a row.
	 */
	public boolean hasHold()
	{
	    return ((getSize() > 0) && hasHold(0));
	}
	
	public boolean hasSetup()
	{
	    return ((getSize() > 0) && hasSetup(0));
	}
	
	public String getClock(int index)
	{
		return timingi.HASTDSInputOutputTable_getClock(m_cPtr, index);
	}
	
    public String getPad(int index)
    {
        return timingi.HASTDSInputOutputTable_getPad(m_cPtr, index);
    }

    public String getIoRegType(int index)
    {
        return timingi.HASTDSInputOutputTable_getIoRegType(m_cPtr, index);
    }

    public String getDelayType(int index)
    {
        return timingi.HASTDSInputOutputTable_getDelayType(m_cPtr, index);
    }

    public boolean hasSetup(int index)
    {
        return timingi.HASTDSInputOutputTable_hasSetup(m_cPtr, index);
    }

    public java.lang.Float getSetup(int index)
    {
        return timingi.HASTDSInputOutputTable_getSetup(m_cPtr, index);
    }

    public String getSetupTransition(int index)
    {
   		return getTransitionName(timingi.HASTDSInputOutputTable_getSetupTransition(m_cPtr, index));
    }

    public String getSetupCorner(int index)
    {
        return timingi.HASTDSInputOutputTable_getSetupCorner(m_cPtr, index);
    }
    
    public boolean hasHold(int index)
    {
        return timingi.HASTDSInputOutputTable_hasHold(m_cPtr, index);
    }

    public java.lang.Float getHold(int index)
    {
        return timingi.HASTDSInputOutputTable_getHold(m_cPtr, index);
    }

    public String getHoldTransition(int index)
    {
    	return getTransitionName(timingi.HASTDSInputOutputTable_getHoldTransition(m_cPtr, index));
    }

    public String getHoldCorner(int index)
    {
        return timingi.HASTDSInputOutputTable_getHoldCorner(m_cPtr, index);
    }
    
    public String getIntClock(int index)
    {
        return timingi.HASTDSInputOutputTable_getIntClock(m_cPtr, index);
    }

    public String getOutputEnable(int index)
    {
        return timingi.HASTDSInputOutputTable_getOutputEnable(m_cPtr, index);
    }

	public int getSize()
	{
		return timingi.HASTDSTable_numRows(m_cPtr);
	}
	
	/**
	 * Exact, case-sensitive match: r gives Rise, f gives Fall, and anything else, including an
	 * empty string or R, gives Rise/Fall. A null argument throws NullPointerException.
	 */
	public static String getTransitionName(String abbreviation)
	{
		if(abbreviation.equals("r"))
		{
			return "Rise";
		}
		
		else if(abbreviation.equals("f"))
		{
			return "Fall";
		}
		
		return "Rise/Fall";
	}	
    
    /**
     * Zero native pointers become null, both for terminals here and for the hold and setup paths
     * below.
     */
    public Terminal getTerminal(int index)
    {
    	long cPtr = timingi.HASTDSInputOutputTable_getTerminal(m_cPtr, index);
    	return (cPtr != 0) ? new Terminal(cPtr) : null;
    }

   	/**
   	 * The row index is handed to Path along with the results object.
   	 */
   	public Path getHoldPath(int index, TimingResults res)
   	{
    	long cPtr = timingi.HASTDSInputOutputTable_getHoldPath(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }
    
   	public Path getSetupPath(int index, TimingResults res)
   	{
    	long cPtr = timingi.HASTDSInputOutputTable_getSetupPath(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }

   	public int getSigDigits()
	{
        return timingi.HASTDSTable_significantDigits(m_cPtr);
	}
}
