/*
 * Clock holds one timing clock's name, period, frequency, waveform text, source elements and
 * attribute string, and presents it as a Selectable of type TIMING_CLOCK. The two shorter
 * constructors delegate to the six-argument one, which leaves unset values as null. The static
 * helpers turn a list of waveform edge times into one brace-wrapped, space-separated string, from
 * either a Java Vector or a FloatVector.
 */
package ui.data.timing;

import java.text.NumberFormat;
import java.util.Vector;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHElement;
import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.utils.HMathUtils;

public class Clock implements Selectable {
	private String m_clockName;
	private Double m_period;
	private Double m_freq;
	private String m_waveForm;
	/**
	 * May be null when the four-argument constructor is used; the source getters treat null as
	 * having no sources.
	 */
	private Vector<AHElement> m_sources;
	private String m_attribs;
	
	/*
	 * Constructor using period
	 */
	public Clock(String name, Double period, String waveForm, Vector<AHElement> sources, String attribs) {
		// Frequency is left null here, so getFrequency returns null for clocks built from a period
		// alone.
		this(name, period, null, waveForm, sources, attribs);
		
	}

	/*
	 * Constructor using period and frequency, without sources or attributes
	 */
	public Clock(String name, Double period, Double freq, String waveForm) {
		this(name, period, freq, waveForm, null, null);
	}
	
	public Clock(String name, Double period, Double freq, String waveForm, Vector<AHElement> sources, String attribs) {
		this.m_clockName = name;
		this.m_period = period;
		this.m_freq = freq;
		this.m_waveForm = waveForm;
		this.m_sources = sources;
		this.m_attribs = attribs;
	}
	
	public Double getPeriod() {
		return m_period;
	}
	
	public Double getFrequency() {
		return m_freq;
	}
	
	public String getWaveForm() {
		return m_waveForm;
	}
	
	public int getSourceCount() {
		return (m_sources == null) ? 0 : m_sources.size();
	}
	
	public AHElement getSourceAt(int index) {
		// With no sources this returns null for any index; otherwise an index outside 0 to size
		// minus 1 makes Vector.elementAt throw.
		return (m_sources == null) ? null : m_sources.elementAt(index);
	}
	
	public String getAttributes() {
		return m_attribs;
	}
	
	@Override
	public String getName() {
		return m_clockName;
	}

	public String getSelectableName(Object contextObj) {
		return m_clockName;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.TIMING_CLOCK;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "Clock " + getName();
	}

	/**
	 * Converts waveForm Vector list to string
	 * @param edges
	 * @return
	 */
	public static String waveFormToString(Vector<Double> edges, int sigDigits) {
		// Null or empty input gives null, not an empty "{}" string.
		if (edges == null || edges.size() == 0) {
			return null;
		}
		NumberFormat formatter = new HMathUtils.HDecimalFormat();
		formatter.setGroupingUsed(false);
		// Minimum and maximum fraction digits are both set to sigDigits, so every edge is written
		// with the same precision.
		formatter.setMinimumFractionDigits(sigDigits);
		formatter.setMaximumFractionDigits(sigDigits);

		// For two edges the result has the shape "{e0 e1}": the opening brace, then the formatted
		// edges with a single space between them, then the closing brace.
		StringBuilder builder = new StringBuilder("{");
		for (int i = 0; i < edges.size(); i++) {
			if(i != 0) {
				builder.append(" ");
			}
			Double value = edges.elementAt(i);
			builder.append(formatter.format(value));
		}
		builder.append("}");
		return builder.toString();
	}
	
	/**
	 * Converts waveform FloatVector to string
	 * @param edges
	 * @return
	 */
	public static String waveFormToString(FloatVector edges, int sigDigits) {
		if (edges == null || edges.size() == 0) {
			return null;
		}
		NumberFormat formatter = new HMathUtils.HDecimalFormat();
		formatter.setGroupingUsed(false);
		formatter.setMinimumFractionDigits(sigDigits);
		formatter.setMaximumFractionDigits(sigDigits);

		StringBuilder builder = new StringBuilder("{");
		// FloatIter gives no index, so this flag is what keeps a space from being written before
		// the first edge.
		boolean isFirst = true;
		FloatIter iter = edges.createIter();
		while (iter.hasNext()) {
			if(!isFirst) {
				builder.append(" ");
			}
			isFirst = false;
			Float value = iter.next();
			builder.append(formatter.format(value));
		}
		builder.append("}");
		return builder.toString();
	}

}
