/*
 * Builds a pulse width clock in two parts: init reads the waveform handle and the source pins once
 * at construction, while the name and period are read on each call. The source list holds instance
 * terminals first, then terminals. getWaveFormAsString copies the waveform edges into doubles and
 * formats them through Clock.waveFormToString with three significant digits.
 */
package ui.data.timing;

import java.util.Vector;

import ui.data.ahier.AHElement;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;

/**
 * Minimum pulse width check clock details. Domain clock (DTO) with a set of waveform edges
 */
public class PulseWidthClock extends ThinWrapper
{
	/**
	 * Null when the clock has no waveform; getWaveFormAsString then formats an empty edge list.
	 */
	private FloatVector m_waveForm;
	private Vector<AHElement> m_sources;
	
	
	public PulseWidthClock(long cPtr)
	{
		super(cPtr);
		
		init();
	}
	
	private void init()
	{
		long ptr = timingi.MinPulseWidthClock_getWaveform(m_cPtr);
		m_waveForm = ptr == 0 ? null : new FloatVector(ptr, false);
		
		int instrTermCount = timingi.MinPulseWidthClock_getInstTermSourceCount(m_cPtr);
		int terminalCount = timingi.MinPulseWidthClock_getTerminalSourceCount(m_cPtr);
		
		// Capacity is the sum of both counts, but sources with a zero pointer are skipped, so the
		// final size can be smaller.
		m_sources = new Vector<AHElement>(instrTermCount + terminalCount);
		
		long c;
		for(int i = 0;  i < instrTermCount;  i++)
		{
			c = timingi.MinPulseWidthClock_getSourceInstTerm(m_cPtr, i);
			if(c != 0)
				m_sources.add(new InstTerm(c));
		}
		for(int i = 0;  i < terminalCount;  i++)
		{
			c = timingi.MinPulseWidthClock_getSourceTerminal(m_cPtr, i);
			if(c != 0)
				m_sources.add(new Terminal(c));
		}
	}
	
	public String getClockName() {return timingi.MinPulseWidthClock_getClockName(m_cPtr);}
	
	public Float getClockPeriod() {return timingi.MinPulseWidthClock_getPeriod(m_cPtr);}
	
	public FloatVector getWaveForm() {return m_waveForm;}
	
	public String getWaveFormAsString()
	{
		Vector<Double> edges = new Vector<Double>();
		
		// Leaves the edges empty when there is no waveform, because m_waveForm can be null.
		FloatIter itr = m_waveForm == null ? null : m_waveForm.createIter();
		int i=0;
		while(itr != null && itr.hasNext())
			edges.add((double)itr.next().floatValue());
		
		// Fixed at three significant digits for the waveform text.
		int sigDigits = 3;
		return Clock.waveFormToString(edges, sigDigits);
	}
	
	public Vector<AHElement> getSources() {return m_sources;}
}
