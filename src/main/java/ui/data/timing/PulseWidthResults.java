/*
 * Exposes a minimum pulse width report as a set of clocks, each with a list of checks addressed by
 * clock index and check index. Header entry names are read once, in the constructor, while header
 * values and all clock and check data are fetched on each call. Worst slack is taken from check 0,
 * so the code treats the first check as the worst. Cell pin name and pin location look up the
 * check's instance terminal first and fall back to its terminal.
 */
package ui.data.timing;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.utils.HMathUtils;
import ui.utils.Strings;

public class PulseWidthResults extends ThinWrapper implements NameValuePairsProvider 
{
	/**
	 * Stays null when no header vector exists; the entry methods then report zero entries and null
	 * names.
	 */
	private ArrayList<String> m_headerEntryNames;
	
	
	public PulseWidthResults(long cPtr)
	{
		super(cPtr);
		
		
		long c = timingi.MinPulseWidthResults_getHeaderEntryNames(m_cPtr);
		StringVector vector = c == 0 ? null : new StringVector(c);
		if(vector != null)
			m_headerEntryNames = vector.toList();
	}

	public String getName()  {return "untitled";}
	
	/**
	 * Empty when the clock count is zero or negative.
	 */
	public boolean isEmpty() {return getClockCount() <= 0;}	
	
	public double worstSlack(int clockIndex)
	{
		int checkCount = getCheckCount(clockIndex);
		// A clock with zero checks gives NaN; otherwise the result is the slack of check 0.
		return checkCount > 0 ? getCheckSlack(clockIndex, 0) : Double.NaN;
	}
	
	public String worstSlackAsString(int clockIndex, int sigDigits)
	{
		int checkCount = getCheckCount(clockIndex);
	    // A clock with no checks gives the text "infinity" rather than a formatted number.
	    return checkCount > 0 ? HMathUtils.formatNumber(getCheckSlack(clockIndex, 0), sigDigits) : "infinity";
	}
	
	public int getEntryCount()  {return m_headerEntryNames == null ? 0 : m_headerEntryNames.size();}
	
	/**
	 * When the list exists, entryIndex must be below getEntryCount, or ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public String getEntryName(int entryIndex) {return m_headerEntryNames == null ? null : m_headerEntryNames.get(entryIndex);}
	
	public String getEntryValue(int entryIndex)
	{
		String name = getEntryName(entryIndex);
		// The value is looked up by the entry's name, and only for names that Strings.isValid
		// accepts; any other name gives null.
		return Strings.isValid(name) ? timingi.MinPulseWidthResults_getHeaderEntryValue(m_cPtr, name) : null;
	}
	
	public int getClockCount() {return timingi.MinPulseWidthResults_getClockCount(m_cPtr);}
	
	public PulseWidthClock getClock(int clockIndex)
	{
		long ptr = timingi.MinPulseWidthResults_getClockByIndex(m_cPtr, clockIndex);
		// Each call builds a new PulseWidthClock, which reads its waveform and sources again; a
		// zero pointer gives null.
		return ptr == 0 ? null : new PulseWidthClock(ptr);
	}
	
	public String getClockName(int clockIndex) {return timingi.MinPulseWidthResults_getClockNameByIndex(m_cPtr, clockIndex);}
	
	public int getCheckCount(int clockIndex) {return timingi.MinPulseWidthResults_getCheckCount(m_cPtr, clockIndex);}
	
	public String getCheckType(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckTypeByIndex(m_cPtr, clockIndex, checkIndex);}
	  
	public String getCorner(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckCornerByIndex(m_cPtr, clockIndex, checkIndex);}
	
	public InstTerm getCheckNetlistInstTerm(int clockIndex, int checkIndex)
	{
		long lhElemPtr = timingi.MinPulseWidthResults_getCheckInstTermByIndex(m_cPtr, clockIndex, checkIndex);
		return lhElemPtr == 0 ? null : new InstTerm(lhElemPtr);
	}
	
	public Terminal getCheckNetlistTerminal(int clockIndex, int checkIndex)
	{
		long lhElemPtr = timingi.MinPulseWidthResults_getCheckTerminalByIndex(m_cPtr, clockIndex, checkIndex);
		return lhElemPtr == 0 ? null : new Terminal(lhElemPtr);
	}
	
	public String getCheckCellPinName(int clockIndex, int checkIndex)
	{
		long c = timingi.MinPulseWidthResults_getCheckInstTermByIndex(m_cPtr, clockIndex, checkIndex);
		if(c == 0)
			c = timingi.MinPulseWidthResults_getCheckTerminalByIndex(m_cPtr, clockIndex, checkIndex);
		// The lookup takes the chosen element pointer rather than the indices, and gives null when
		// neither an instance terminal nor a terminal exists.
		return c == 0 ? null : timingi.MinPulseWidthResults_getCheckCellPinName(m_cPtr, c);
	}
	  
	public String getCheckRefPinName(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckRefPinNameByIndex(m_cPtr, clockIndex, checkIndex);}
	
	public String getCheckPinLocation(int clockIndex, int checkIndex)
	{
		// Uses the same instance-terminal-then-terminal fallback as getCheckCellPinName.
		long c = timingi.MinPulseWidthResults_getCheckInstTermByIndex(m_cPtr, clockIndex, checkIndex);
		if(c == 0)
			c = timingi.MinPulseWidthResults_getCheckTerminalByIndex(m_cPtr, clockIndex, checkIndex);
		return c == 0 ? null : timingi.MinPulseWidthResults_getCheckPinLocation(m_cPtr, c);
	}
	
	public double getCheckActual(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckActualByIndex(m_cPtr, clockIndex, checkIndex);}
	
	public double getCheckRequired(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckRequiredByIndex(m_cPtr, clockIndex, checkIndex);}
	
	public double getCheckSlack(int clockIndex, int checkIndex) {return timingi.MinPulseWidthResults_getCheckSlackByIndex(m_cPtr, clockIndex, checkIndex);}
	
	/**
	 * Returns a new wrapper on each call.
	 */
	public PulseWidthReportParams getPulseWidthReportParams() {return new PulseWidthReportParams(timingi.MinPulseWidthResults_getReportMinPulseWidthParams(m_cPtr));}
	
	public String getCmdStr() {return timingi.ReportBase_getCmdStr(m_cPtr);}
	
	/**
	 * Has the underlying results object write the report to the named file.
	 */
	public void saveResults(String reportFileName)
	{
		timingi.MinPulseWidthResults_saveResults(m_cPtr, reportFileName);
	}
}
