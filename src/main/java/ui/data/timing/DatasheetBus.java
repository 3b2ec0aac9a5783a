/*
 * Exposes one bus table of a datasheet through row-indexed native accessors: per-row port, setup
 * and hold values with their transitions, corners, slacks, offsets and timing paths. Row count and
 * significant digits come from the shared datasheet table calls, and summary lines are parsed for
 * the clocking clock. The bus type is kept only on the Java side, defaults to INPUT, and changes
 * how getBusName derives the name.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Terminal;

public class DatasheetBus extends ThinWrapper 
{
	public enum BusType
	{
		INPUT,
		OUTPUT,
		GROUP
	};
	
	public DatasheetBus(long cPtr)
	{
		super(cPtr);
	}
	
	/**
	 * Only row 0 is consulted, so the table-level answer comes from the first row; an empty table
	 * returns false without querying a row.
	 */
	public boolean hasHold()
	{
	    return ((getSize() > 0) && hasHold(0));
	}
	
	public boolean hasSetup()
	{
	    return ((getSize() > 0) && hasSetup(0));
	}
	
	public StringVector getSummaryLines()
	{
		return new StringVector(timingi.HASTBusTable_getSummaryLines(m_cPtr));
	}
	
	public String getPort(int index)
	{
		return timingi.HASTBusTable_getPort(m_cPtr, index);
	}
	
    public boolean hasSetup(int index)
    {
        return timingi.HASTBusTable_hasSetup(m_cPtr, index);
    }

    public java.lang.Float getSetup(int index)
    {
        return timingi.HASTBusTable_getSetup(m_cPtr, index);
    }

    /**
     * The native abbreviation is mapped by DatasheetIO.getTransitionName to Rise, Fall or
     * Rise/Fall.
     */
    public String getSetupTransition(int index)
    {
        return DatasheetIO.getTransitionName(timingi.HASTBusTable_getSetupTransition(m_cPtr, index));
    }

    public String getSetupCorner(int index)
    {
        return timingi.HASTBusTable_getSetupCorner(m_cPtr, index);
    }
    
    public boolean hasHold(int index)
    {
        return timingi.HASTBusTable_hasHold(m_cPtr, index);
    }

    public java.lang.Float getHold(int index)
    {
        return timingi.HASTBusTable_getHold(m_cPtr, index);
    }

    public String getHoldTransition(int index)
    {
		return DatasheetIO.getTransitionName(timingi.HASTBusTable_getHoldTransition(m_cPtr, index));
    }

    public String getHoldCorner(int index)
    {
        return timingi.HASTBusTable_getHoldCorner(m_cPtr, index);
    }
    
    public java.lang.Float getSetupSlack(int index)
    {
        return timingi.HASTBusTable_getSetupSlack(m_cPtr, index);
    }

    public java.lang.Float getHoldSlack(int index)
    {
        return timingi.HASTBusTable_getHoldSlack(m_cPtr, index);
    }
    
    public boolean hasOffset(int index)
    {
        return timingi.HASTBusTable_hasOffset(m_cPtr, index);
    }
    
    public java.lang.Float getOffset(int index)
    {
        return timingi.HASTBusTable_getOffset(m_cPtr, index);
    }

    public int getNumWorstCaseRows() 
    {
        return timingi.HASTBusTable_getNumWorstCaseRows(m_cPtr);
    }

	public String getClockedBy()
	{
		// search the summary lines for the "Clocked by" line and
		// return the value after the colon
		StringVector stringVector = getSummaryLines();

		for (String string : stringVector)
		{
			if (string.contains("Clocked by"))
			{
				// Takes the text after the first colon-space; for the line Clocked by: sysclk this
				// yields sysclk.
				return string.substring(string.indexOf(": ") + 2, string.length());
			}
		}

		// When no summary line matches, the result is an empty string.
		return "";
	}

	/**
	 * Group tables return the row 0 port name unchanged. Other tables cut at the last bracket, so
	 * data[7] becomes data and a[3][2] becomes a[3].
	 */
	public String getBusName()
	{
		String busName = getPort(0);
		if(m_busType == BusType.GROUP)
		{
			return busName;
		}
		if(busName.lastIndexOf('[') != -1)
		{
			return busName.substring(0, busName.lastIndexOf('['));
		}

		return busName;
	}

    public boolean includeSlackColumns()
    {
        return timingi.HASTBusTable_includeSlackColumns(m_cPtr);
    }

	public int getSize()
	{
		return timingi.HASTDSTable_numRows(m_cPtr);
	}
	
	public int getSigDigits()
	{
        return timingi.HASTDSTable_significantDigits(m_cPtr);
	}
	
    public Terminal getTerminal(int index)
    {
    	long cPtr = timingi.HASTBusTable_getTerminal(m_cPtr, index);
    	return (cPtr != 0) ? new Terminal(cPtr) : null;
    }
    
    /**
     * A zero native pointer gives null; otherwise the row index is passed on to Path together with
     * the results.
     */
    public Path getHoldPath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTBusTable_getHoldPath(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }
    
    public Path getSetupPath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTBusTable_getSetupPath(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }

    public void setBusType(BusType busType)
	{
		m_busType = busType;
	}

	public BusType getBusType()
	{
		return m_busType;
	}

	private BusType m_busType = BusType.INPUT;
}
