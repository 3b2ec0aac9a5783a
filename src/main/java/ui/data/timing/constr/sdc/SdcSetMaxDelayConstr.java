/*
 * Models a maximum-delay path constraint on the shared min/max delay base, adding its own
 * datapath-only flag. The wrapper constructor hands everything to the base. The flag setter tracks
 * the command state against the wrapper's value. getCmdStr gathers the from, through and to lists,
 * the edge choice and the flag, and passes them to a native writer in sconstr_i that builds the
 * command text.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetMaxDelayWrapperConstr;

/**
 * SDC set_max_delay constraint implementation class
 */
public class SdcSetMaxDelayConstr extends SdcMinMaxDelayConstr
{
	// min=false; constr type=SET_MAX_DELAY

	/** optional arg: -datapath_only */
	private boolean m_dataPathOnly;

	/**
	 * Default constructor
	 */
	public SdcSetMaxDelayConstr() {}

	/**
	 * Constructor initialized from wrapper constraint
	 * @param wrapper
	 */
	public SdcSetMaxDelayConstr(SdcSetMaxDelayWrapperConstr wrapper)
	{
		super(wrapper);
	}

	@Override
	public boolean isMin() {
		return false;
	}
	@Override
	public int getConstrType() {
		return XdcType.SET_MAX_DELAY.getId();
	}

	@Override
	public boolean isDataPathOnly() {
		return m_dataPathOnly;
	}
	@Override
	public boolean setDataPathOnly(Object value, boolean updateCmdState)
	{
		// The value is read through toString, so a Boolean true or the text "true" in any case
		// turns the flag on, while null or any other text turns it off.
		boolean dataPathOnly = (value!=null && Boolean.parseBoolean(value.toString()));
		// An unchanged flag returns false and leaves the command state alone, so callers can tell
		// whether anything was set.
		if (m_dataPathOnly==dataPathOnly) return false;
		m_dataPathOnly = dataPathOnly;

		if (updateCmdState) {
			// A committed constraint becomes uncommitted-modified. An already modified one returns
			// to committed only if revert is allowed, a wrapper exists and the flag again equals
			// the wrapper's, meaning the edit was undone.
			if (m_state==SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state==SdcCmdState.UNCOMMITTED_MODIFIED &&
					m_wrapperConstr!=null && m_dataPathOnly==((SdcMinMaxDelayConstrI)m_wrapperConstr).isDataPathOnly())
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}

	/* get the full command string of the constraint */
	@Override
	public String getCmdStr()
	{
		StringVector thrus = new StringVector();
		StringVector thruArgs = new StringVector();
		getThruAndThruArgsVector(thrus, thruArgs);

		// Exactly one edge gives rise-only or fall-only; with both edges or neither, both flags
		// are passed as false.
		boolean isRise = m_riseFall.hasRise() && !m_riseFall.hasFall();
		boolean isFall = m_riseFall.hasFall() && !m_riseFall.hasRise();
		// A null delay is passed as an empty string.
		return sconstr_i.SdcSetMaxDelay_writeStr(isRise, isFall, m_isResetPath, m_dataPathOnly,
				false, false, getFromAsString(), getRiseFromAsString(), getFallFromAsString(),
				thrus.getCPtr(), thruArgs.getCPtr(),
				getToAsString(), getRiseToAsString(), getFallToAsString(),
				m_delayValue==null ? "" : String.valueOf(m_delayValue));
	}
}
