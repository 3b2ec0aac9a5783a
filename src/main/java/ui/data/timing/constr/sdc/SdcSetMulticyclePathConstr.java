/*
 * Holds a multicycle path constraint made of a setup/hold choice, an edge, a start/end reference,
 * an optional integer multiplier and a command name, on top of the shared path base with its from,
 * through and to lists. setValues copies these values from any constraint of the matching
 * interface, or resets them to defaults otherwise. Each typed setter takes an Object, converts it
 * through its type's string lookup or Integer parsing, and returns whether the value changed. When
 * updateCmdState is set, the setters move the command state against the wrapper's values.
 * getCmdStr reduces each paired choice to flags and calls a native writer.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetMulticyclePathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * SDC set_multicycle_path constraint implementation class
 */
public class SdcSetMulticyclePathConstr extends SdcPathConstr
implements SdcSetMulticyclePathConstrI
{
	private SetupHold m_setupHold;
	private RiseFall m_riseFall;
	private StartEnd m_startEnd;
	private Integer m_multiplier;
	private String m_cmdName;

	public SdcSetMulticyclePathConstr() {}

	public SdcSetMulticyclePathConstr(SdcSetMulticyclePathWrapperConstr wrapper) {
		super(wrapper);
	}

	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
	{
		// Any other kind of wrapper becomes null, which keeps the casts to
		// SdcSetMulticyclePathConstrI in the setters valid.
		super.setWrapperConstr(wrapper instanceof SdcSetMulticyclePathConstrI ? wrapper : null, updateValues);
	}

	// update constraint member variables from the given constraint, without changing the command state
	@Override
	protected void setValues(SdcConstrI constr)
	{
		super.setValues(constr);
		// These defaults apply when constr is null or is not a multicycle constraint.
		SetupHold setupHold = SetupHold.DEFAULT;
		RiseFall riseFall = RiseFall.UNSPECIFIED;
		StartEnd startEnd = StartEnd.DEFAULT;
		Integer pathMultiplier = null;
		String cmdName = null;
		if (constr instanceof SdcSetMulticyclePathConstrI fromConstr1) {
			setupHold = fromConstr1.getSetupHold();
			riseFall = fromConstr1.getRiseFall();
			startEnd = fromConstr1.getStartEnd();
			pathMultiplier = fromConstr1.getPathMultiplier();
			cmdName = fromConstr1.getCmdName();
		}
		// The one-argument setters pass updateCmdState as false, so copying leaves the command
		// state as it was.
		setSetupHold(setupHold); // commit=FALSE
		setRiseFall(riseFall); // commit=FALSE
		setStartEnd(startEnd); // commit=FALSE
		setPathMultiplier(pathMultiplier); // commit=FALSE
		setCmdName(cmdName);
	}

	@Override
	public String getCmdName() {
		return m_cmdName;
	}
	public void setCmdName(String cmdName) {
		m_cmdName = cmdName;
	}

	/* get the full command string of the constraint */
	@Override
	public String getCmdStr()
	{
		StringVector thrus = new StringVector();
		StringVector thruArgs = new StringVector();
		getThruAndThruArgsVector(thrus, thruArgs);

		// Setup-only or hold-only sets one flag; both or neither leaves both false. Rise and fall
		// are reduced the same way below.
		boolean isSetup = m_setupHold.hasSetup() && !m_setupHold.hasHold();
		boolean isHold = m_setupHold.hasHold() && !m_setupHold.hasSetup();
		boolean isRise = m_riseFall.hasRise() && !m_riseFall.hasFall();
		boolean isFall = m_riseFall.hasFall() && !m_riseFall.hasRise();
		// The start and end flags are passed directly, and a null multiplier becomes an empty
		// string.
		return sconstr_i.SdcSetMulticyclePath_writeStr(isSetup, isHold, isRise, isFall,
				m_startEnd.hasStart(), m_startEnd.hasEnd(), m_isResetPath,
				getFromAsString(), getRiseFromAsString(), getFallFromAsString(),
				thrus.getCPtr(), thruArgs.getCPtr(),
				getToAsString(), getRiseToAsString(), getFallToAsString(),
				m_multiplier==null ? "" : String.valueOf(m_multiplier));
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MULTICYCLE_PATH.getId();
	}

	@Override
	public SetupHold getSetupHold() {
		return m_setupHold;
	}
	@Override
	public RiseFall getRiseFall() {
		return m_riseFall;
	}
	@Override
	public StartEnd getStartEnd() {
		return m_startEnd;
	}
	@Override
	public Integer getPathMultiplier() {
		return m_multiplier;
	}

	public boolean setSetupHold(Object value) {
		return setSetupHold(value, false);
	}
	public boolean setSetupHold(Object value, boolean updateCmdState)
	{
		// Null maps to DEFAULT; any other value is looked up by its text. A result identical to
		// the current one returns false without touching the state.
		SetupHold setupHold = (value==null ? SetupHold.DEFAULT : SetupHold.get(value.toString()));
		if (m_setupHold == setupHold) return false;
		m_setupHold = setupHold;

		// A committed-unmodified constraint becomes uncommitted-modified. A modified one returns
		// to committed-unmodified only if revert is allowed, a wrapper exists and this value again
		// equals the wrapper's, meaning the edit was undone.
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && m_setupHold == ((SdcSetMulticyclePathConstrI)m_wrapperConstr).getSetupHold())
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}
	public boolean setRiseFall(Object value) {
		return setRiseFall(value, false);
	}
	public boolean setRiseFall(Object value, boolean updateCmdState)
	{
		// Null maps to UNSPECIFIED rather than DEFAULT. The same state rule then compares against
		// the wrapper's edge.
		RiseFall riseFall = (value==null ? RiseFall.UNSPECIFIED : RiseFall.fromString(value.toString()));

		if (m_riseFall == riseFall) return false;
		m_riseFall = riseFall;

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && m_riseFall == ((SdcSetMulticyclePathConstrI)m_wrapperConstr).getRiseFall())
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}
	public boolean setStartEnd(Object value) {
		return setStartEnd(value, false);
	}
	public boolean setStartEnd(Object value, boolean updateCmdState)
	{
		// Null maps to DEFAULT. The same state rule compares against the wrapper's start/end
		// value.
		StartEnd startEnd = (value==null ? StartEnd.DEFAULT : StartEnd.get(value.toString()));

		if (m_startEnd == startEnd) return false;
		m_startEnd = startEnd;

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && m_startEnd == ((SdcSetMulticyclePathConstrI)m_wrapperConstr).getStartEnd())
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}
	public boolean setPathMultiplier(Object value) {
		return setPathMultiplier(value, false);
	}
	public boolean setPathMultiplier(Object value, boolean updateCmdState)
	{
		Integer multiplier;
		try {
			// Example: "4" gives 4, while "4.5", "" or " 4" throw NumberFormatException and are
			// stored as null, the same as no value.
			multiplier = (value==null ? null : Integer.valueOf(value.toString()));
		} catch (NumberFormatException ex) {
			multiplier = null;
		}

		// An unchanged multiplier, as judged by SdcCompare.equals, returns false. The same
		// comparison decides whether the state reverts to committed.
		if (SdcCompare.equals(m_multiplier, multiplier)) return false;
		m_multiplier = multiplier;

		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && SdcCompare.equals(m_multiplier, ((SdcSetMulticyclePathConstrI)m_wrapperConstr).getPathMultiplier()))
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}
}
