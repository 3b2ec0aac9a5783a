/*
 * Models a minimum-delay path constraint on the shared min/max delay base; isMin returning true
 * and its own type id set it apart from the max-delay form. getCmdStr collects the from, through
 * and to lists and the edge choice, then hands them to the native writer in sconstr_i, whose call
 * here takes no datapath-only argument.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetMinDelayWrapperConstr;

/**
 * SDC set_min_delay constraint implementation class
 */
public class SdcSetMinDelayConstr extends SdcMinMaxDelayConstr
{
	// min=true; constr type=SET_MIN_DELAY

	public SdcSetMinDelayConstr() {}
	public SdcSetMinDelayConstr(SdcSetMinDelayWrapperConstr wrapper)
	{
		super(wrapper);
	}

	@Override
	public boolean isMin() {
		return true;
	}
	@Override
	public int getConstrType() {
		return XdcType.SET_MIN_DELAY.getId();
	}

	/* get the full command string of the constraint */
	@Override
	public String getCmdStr()
	{
		StringVector thrus = new StringVector();
		StringVector thruArgs = new StringVector();
		getThruAndThruArgsVector(thrus, thruArgs);

		// With both edges or neither, both flags are false.
		boolean isRise = m_riseFall.hasRise() && !m_riseFall.hasFall();
		boolean isFall = m_riseFall.hasFall() && !m_riseFall.hasRise();
		// A null delay is passed as an empty string.
		return sconstr_i.SdcSetMinDelay_writeStr(isRise, isFall, m_isResetPath,
				false, false, getFromAsString(), getRiseFromAsString(), getFallFromAsString(),
				thrus.getCPtr(), thruArgs.getCPtr(),
				getToAsString(), getRiseToAsString(), getFallToAsString(),
				m_delayValue==null ? "" : String.valueOf(m_delayValue));
	}
}
