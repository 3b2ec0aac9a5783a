/*
 * Wraps one native check-timing result, made of indexed warnings whose elements may be an
 * InstTerm, a Terminal, a clock set or a pin set. Simple queries forward to timingi with the
 * wrapped pointer. Clock sets and pin sets are copied once, during construction, into Java-side
 * maps keyed by warning and element index. Each clock is rebuilt as a Clock whose period,
 * waveform, sources and attributes come from the floorplan's SDC constraint manager.
 * getWarningClockSet and getWarningPinSet read only those maps, so they reflect the native data as
 * it was when the object was built.
 */
package ui.data.timing;

import java.util.TreeMap;
import java.util.Vector;

import ui.data.Floorplan;
import ui.data.ahier.AHElement;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.icon.HIcon;

public class CheckTimingResult extends ThinWrapper
{
	// keys in these TreeMaps are built as warning index_element index
	private TreeMap<String, Vector<Clock> >			m_clockSets;
	/**
	 * A pair of indices has an entry in at most one of the two maps; string keys sort lexically,
	 * e.g. "10_0" before "2_0", but lookups use exact keys only.
	 */
	private TreeMap<String, Vector<InstTerm> >		m_pinSets;
	
	private Floorplan						 		m_floorplan;
	
	// severity values
	public enum WarningSeverity
	{
		/**
		 * Severity numbers are read from timingi when the enum class initializes; UNKNOWN carries
		 * -999 and is what getWarningSeverity returns for any unmatched number.
		 */
		LOW(timingi.get_WARNING_SEVERITY_LOW()),
		MEDIUM(timingi.get_WARNING_SEVERITY_MEDIUM()),
		HIGH(timingi.get_WARNING_SEVERITY_HIGH()),
		UNKNOWN(-999);
		
		private int	m_severity;
		
		private WarningSeverity(int severity)	{m_severity = severity;	}
		public int getSeverity()	{return m_severity;	}
		
		public String toString()
		{
			// UNKNOWN matches none of the native values, so it prints as the empty string.
			if ( m_severity == timingi.get_WARNING_SEVERITY_LOW() )
				return "Low";
			
			if ( m_severity == timingi.get_WARNING_SEVERITY_MEDIUM() )
				return "Medium";
			
			if ( m_severity == timingi.get_WARNING_SEVERITY_HIGH() )
				return "High";
			
			return "";
		}
		
		public HIcon getIcon()	{return getIcon( false);	}
		
		public HIcon getIcon(boolean isGroup)
		{
			// isGroup selects the folder-style icon for a group node; UNKNOWN gets null in both
			// cases.
			if ( m_severity == timingi.get_WARNING_SEVERITY_LOW() )
				return isGroup ? HIcon.OPENED_FOLDER : HIcon.INFORMATION;
			
			if ( m_severity == timingi.get_WARNING_SEVERITY_MEDIUM() )
				return isGroup ? HIcon.PROGRAM_GROUP_WARNING_OPEN : HIcon.WARNING;
			
			if ( m_severity == timingi.get_WARNING_SEVERITY_HIGH() )
				return isGroup ? HIcon.PROGRAM_GROUP_CRITICAL_WARNING_OPEN : HIcon.CRITICAL_WARNING;
			return null;
		}
		
		public static WarningSeverity getWarningSeverity(int severity)
		{
			if ( severity == timingi.get_WARNING_SEVERITY_LOW() )
				return LOW;
			
			if ( severity == timingi.get_WARNING_SEVERITY_MEDIUM() )
				return MEDIUM;
			
			if ( severity == timingi.get_WARNING_SEVERITY_HIGH() )
				return HIGH;
			
			return UNKNOWN;
		}
	}
	
	public CheckTimingResult(long cPtr, Floorplan floorplan)
	{
		super(cPtr);
		// m_floorplan must be set before parseClocksAndPins runs, because building each Clock
		// reads the SDC constraint manager from it.
		m_floorplan = floorplan;
		
		parseClocksAndPins();
	}

	private String buildKey(int warningIndex, int elemIndex)
	{
		// For warning 3 and element 12 this gives "3_12"; the separator keeps pairs such as 1,23
		// and 12,3 distinct.
		return String.valueOf(warningIndex) + "_" + String.valueOf(elemIndex);
	}
	
	private void parseClocksAndPins()
	{
		m_clockSets = new TreeMap<String, Vector<Clock> >();
		m_pinSets	= new TreeMap<String, Vector<InstTerm> >();
		
		int warningCount = getWarningCount();
		
		for ( int i=0; i<warningCount; i++ ) {
			int elemCount = getWarningElementCount(i);
			for ( int j=0; j<elemCount; j++ ) {
				// Because of the else-if, an element that is a clock set is never also examined as
				// a pin set.
				if ( isClockSetElement(i, j) ) {
					int clockCount = timingi.CheckTimingResult_getClockCountInClockSet(m_cPtr, i, j);
					// Zero or negative counts store nothing, so getWarningClockSet then returns
					// null rather than an empty vector.
					if ( clockCount <= 0 )
						continue;
					
					Vector<Clock> clockset = new Vector<Clock>(clockCount);
					for ( int k=0; k<clockCount; k++ ) {
						long c = timingi.CheckTimingResult_getClock(m_cPtr, i, j, k);
						// Zero pointers are skipped, so the stored vector can hold fewer clocks
						// than clockCount, or none at all.
						if ( c != 0 ) {
							XilinxClock xc = new XilinxClock(c);
							// The constraint manager is fetched again for every clock, and the
							// period, waveform, sources and attribute text for the Clock all come
							// from it.
							SdcConstrMgr constrMgr =  m_floorplan.getConstraintsHandler().getSdcConstrMgr();
							double period = constrMgr.getPeriod(xc);
							String waveform = Clock.waveFormToString(constrMgr.getWaveform(xc),  3);
							Vector<AHElement> sources = constrMgr.getSources(xc);
							
							String attrString = constrMgr.getAttrString(xc);
							Clock clock = new Clock(xc.getName(), period, waveform, sources, attrString);
							clockset.add(clock);
						}
					}
					
					m_clockSets.put(buildKey(i, j), clockset);
				} else if ( isPinSetElement(i, j) ) {
					int pinCount = timingi.CheckTimingResult_getPinCountInPinSet(m_cPtr, i, j);
					if ( pinCount <= 0 )
						continue;
					
					Vector<InstTerm> pinSet = new Vector<InstTerm>(pinCount);
					for ( int k=0; k<pinCount; k++ ) {
						long cptr = timingi.CheckTimingResult_getPin(m_cPtr, i, j, k);
						if ( cptr != 0 ) {
							InstTerm pin = new InstTerm(cptr);
							pinSet.add(pin);
						}
					}
					
					m_pinSets.put(buildKey(i, j), pinSet);
				}
			}
		}
	}

	public String getCheckTypeName() { return timingi.CheckTimingResult_getCheckTypeString(m_cPtr); }
	public boolean isElementNotFound() { return timingi.CheckTimingResult_isElementNotFound(m_cPtr); }
	public int getWarningCount() { return timingi.CheckTimingResult_getWarningCount(m_cPtr); }
	
	public String getWarningMsg(int warningIndex) { return timingi.CheckTimingResult_getWarningMsg(m_cPtr, warningIndex); }
	public WarningSeverity getWarningSeverity(int warningIndex) 
	{
		int severity = timingi.CheckTimingResult_getWarningSeverity(m_cPtr, warningIndex);
		return WarningSeverity.getWarningSeverity(severity);
	}
	
	public int getWarningElementCount(int warningIndex) { return timingi.CheckTimingResult_getWarningElementCount(m_cPtr, warningIndex); }
	public boolean isInstTermElement(int warningIndex, int elemIndex)
	{
		// A nonzero native pointer marks the element as an InstTerm; the same zero test drives the
		// other is...Element checks and the null returns of getWarningInstTerm and
		// getWarningTerminal.
		long c = timingi.CheckTimingResult_getWarningInstTerm(m_cPtr, warningIndex, elemIndex);
		return c != 0;
	}
	
	public boolean isTerminalElement(int warningIndex, int elemIndex)
	{
		long c = timingi.CheckTimingResult_getWarningTerminal(m_cPtr, warningIndex, elemIndex);
		return c != 0;
	}

	public boolean isClockSetElement(int warningIndex, int elemIndex)
	{
		long c = timingi.CheckTimingResult_getClockSet(m_cPtr, warningIndex, elemIndex);
		return c != 0;
	}
	
	public boolean isPinSetElement(int warningIndex, int elemIndex)
	{
		long c = timingi.CheckTimingResult_getPinSet(m_cPtr, warningIndex, elemIndex);
		return c != 0;
	}
	
	public InstTerm getWarningInstTerm(int warningIndex, int elemIndex)
	{
		long c = timingi.CheckTimingResult_getWarningInstTerm(m_cPtr, warningIndex, elemIndex);
		return c == 0 ? null : new InstTerm(c);
	}
	
	public Terminal getWarningTerminal(int warningIndex, int elemIndex)
	{
		long c = timingi.CheckTimingResult_getWarningTerminal(m_cPtr, warningIndex, elemIndex);
		return c == 0 ? null : new Terminal(c);
	}

	public Vector<Clock> getWarningClockSet(int warningIndex, int elemIndex)
	{
		// Returns null when the pair was not a clock set or its clock count was not positive,
		// because parseClocksAndPins stored nothing for it.
		return m_clockSets.get(buildKey(warningIndex, elemIndex));
	}
	
	public Vector<InstTerm> getWarningPinSet(int warningIndex, int elemIndex)
	{
		return m_pinSets.get(buildKey(warningIndex, elemIndex));
	}
}
