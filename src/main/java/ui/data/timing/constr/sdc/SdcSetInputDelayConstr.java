/*
 * Builds set_input_delay command text from the delay fields held by the shared I/O delay
 * constraint. In Rubik mode the text is assembled locally, with a shared decimal formatter for the
 * delay. Otherwise the same arguments go to the sconstr_i writer.
 */
package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetInputDelayWrapperConstr;
import ui.utils.HMathUtils;
import ui.utils.HSystem;

public class SdcSetInputDelayConstr extends SdcIODelayConstr {

	private static final String SET_INPUT_DELAY = "set_input_delay";
	private static final String SPACE = " ";
	/**
	 * Shared by all instances and used only to format the delay value in Rubik mode.
	 */
	private static HMathUtils.HDecimalFormat DECIMAL_FORMAT = new HMathUtils.HDecimalFormat();
	
	public SdcSetInputDelayConstr() {
		super();
	}
	
	public SdcSetInputDelayConstr(SdcSetInputDelayWrapperConstr wrapper) {
		super(wrapper);
	}
	
	@Override
	public String getCmdName() {
		return m_cmdName;
	}
 
    @Override
    public void setCmdName( String cmdName) {
    	m_cmdName =  cmdName;
     }
	
	@Override
	public boolean isInput() {
		return true;
	}

	@Override
	public String getCmdStr() {
		// A null delay becomes an empty string, which both writers receive as the delay argument;
		// writeStr then omits it.
		String delayValueStr = m_delayValue == null ? "" : String.valueOf(m_delayValue);
		if (HSystem.isRubikMode()) {
			delayValueStr = m_delayValue == null ? "" : DECIMAL_FORMAT.format(m_delayValue);
			// Clock fall is derived from the edge: only RiseFall.FALL sets -clock_fall.
			return writeStr(getClockAsString(), getRefPinAsString(), m_clockEdge == RiseFall.FALL, m_isLevelSensitive,
					m_delayTrans.hasRise(), m_delayTrans.hasFall(), m_delayMinMax.hasMax(), m_delayMinMax.hasMin(), m_isAddDelay,
					m_latenciesIncluded.hasNetworkLatency(), m_latenciesIncluded.hasSourceLatency(), delayValueStr,
					getObjsAsString());
		}
		return sconstr_i.SdcSetInputDelay_writeStr(getClockAsString(), getRefPinAsString(), m_clockEdge == RiseFall.FALL, m_isLevelSensitive,
				m_delayTrans.hasRise(), m_delayTrans.hasFall(), m_delayMinMax.hasMax(), m_delayMinMax.hasMin(), m_isAddDelay,
				m_latenciesIncluded.hasNetworkLatency(), m_latenciesIncluded.hasSourceLatency(), delayValueStr,
				getObjsAsString());
	}

	/**
	 * Appends the options in a fixed order, each followed by a space. -rise or -fall appears only
	 * when exactly one of them is set, while -max and -min may both appear. Clock, refPin, delay
	 * and objects must be non-null, since length() is called on each. For example, clock clk, rise
	 * only, delay 1.5 and objects in give "set_input_delay -clock clk -rise 1.5 in ".
	 */
	private String writeStr(String clock, String refPin, boolean clock_fall, boolean level_sensitive, boolean rise, boolean fall, boolean fmax,
			boolean fmin, boolean add_delay, boolean network_latency_included, boolean source_latency_included, String delay, String objects) {
		StringBuilder txt = new StringBuilder();
		txt.append(SET_INPUT_DELAY + SPACE);
		if (clock.length() > 0)
			txt.append("-clock " + clock + SPACE);
		if (refPin.length() > 0)
			txt.append("-reference_pin " + refPin + SPACE);
		if (clock_fall)
			txt.append("-clock_fall ");
		if (level_sensitive)
			txt.append("-level_sensitive ");
		if (rise && !fall)
			txt.append("-rise ");
		else if (fall && !rise)
			txt.append("-fall ");
		if (fmax)
			txt.append("-max ");
		if (fmin)
			txt.append("-min ");
		if (add_delay)
			txt.append("-add_delay ");
		if (network_latency_included)
			txt.append("-network_latency_included ");
		if (source_latency_included)
			txt.append("-source_latency_included ");
		if (delay.length() > 0)
			txt.append(delay + " ");
		if (objects.length() > 0)
			txt.append(objects + " ");
		return txt.toString();
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_INPUT_DELAY.getId();
	}

}
