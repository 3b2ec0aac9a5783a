/*
 * Models one false-path timing constraint on top of the shared path constraint, adding setup/hold
 * and rise/fall selections and a command name. Values come from defaults, from a wrapper at
 * construction, or from another constraint through setValues. The two-argument setters can also
 * move the command state between committed and modified. getCmdStr turns the current fields into
 * command text through the sconstr_i writer.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetFalsePathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

public class SdcSetFalsePathConstr extends SdcPathConstr implements SdcSetFalsePathConstrI {

	private SetupHold m_setupHold;
	private RiseFall m_riseFall;

	private String m_fromNames;
	private String m_toNames;
	private String  m_cmdName;

	
	/**
	 * Starts with DEFAULT setup/hold and UNSPECIFIED rise/fall, so getCmdStr has selections to
	 * read.
	 */
	public SdcSetFalsePathConstr() {
		super();
		setSetupHold(SetupHold.DEFAULT);
		setRiseFall(RiseFall.UNSPECIFIED);
	}

	public SdcSetFalsePathConstr(SdcSetFalsePathWrapperConstr wrapper) {
		super(wrapper);
		setSetupHold(wrapper.getSetupHold());
		setRiseFall(wrapper.getRiseFall());
	}
	
	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
		// Any wrapper that is not a false-path constraint is passed up as null, because
		// setSetupHold and setRiseFall cast the stored wrapper to SdcSetFalsePathConstrI.
		super.setWrapperConstr(wrapper == null || wrapper instanceof SdcSetFalsePathConstrI ? wrapper : null, updateValues);
	}
	
	@Override
	protected void setValues(SdcConstrI constr) {
		super.setValues(constr);
		// Defaults are set before copying, so a source of another constraint type clears
		// setup/hold, rise/fall and the command name instead of leaving the old values.
		String cmdName = null;
		SetupHold setupHold = SetupHold.DEFAULT;
		RiseFall riseFall = RiseFall.UNSPECIFIED;
		if (constr != null && constr instanceof SdcSetFalsePathConstrI) {
			SdcSetFalsePathConstrI fromConstr = (SdcSetFalsePathConstrI) constr;
			setupHold = fromConstr.getSetupHold();
			riseFall = fromConstr.getRiseFall();
			cmdName = fromConstr.getCmdName();
		}
		setSetupHold(setupHold);
		setRiseFall(riseFall);
		setCmdName( cmdName );

	}

	@Override
	public String getCmdName() {
		return m_cmdName;
	}
	
	public void setCmdName(String cmdName ) {
		m_cmdName = cmdName;
	}
	
	@Override
	public String getCmdStr() {
	    StringVector thrus = new StringVector();
	    StringVector thruArgs = new StringVector();
		getThruAndThruArgsVector(thrus, thruArgs);
		// Each flag is set only when exactly one side is selected. With both setup and hold, or
		// neither, no -setup or -hold option is written, and the same holds for rise and fall.
		boolean isSetup = m_setupHold.hasSetup() && !m_setupHold.hasHold();
		boolean isHold = m_setupHold.hasHold() && !m_setupHold.hasSetup();
		boolean isRise = m_riseFall.hasRise() && !m_riseFall.hasFall();
		boolean isFall = m_riseFall.hasFall() && !m_riseFall.hasRise();
		// set_false_path [-hold] [-setup] [-fall] [-rise] [-from [<from spec>] [-thru [<thru args>]] [-to [<to spec>]] 
		return sconstr_i.SdcSetFalsePath_writeStr( isSetup, isHold, isRise, isFall, m_isResetPath, getFromAsString(), getRiseFromAsString(), getFallFromAsString(), thrus.getCPtr(), thruArgs.getCPtr(), getToAsString(), getRiseToAsString(), getFallToAsString());
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_FALSE_PATH.getId();
	}
	
	@Override
	public SetupHold getSetupHold() {
		return m_setupHold;
	}
	

	@Override
	public RiseFall getRiseFall() {
		return m_riseFall;
	}

	
	public boolean setSetupHold(Object value) {
		return setSetupHold(value, false);
	}
	
	public boolean setSetupHold(Object value, boolean updateCmdState) {
		// Null maps to DEFAULT, and the method returns true only when the value changed. With
		// updateCmdState, a committed command becomes modified. A modified one returns to
		// committed when revert is allowed and the new value equals the wrapper's; other fields
		// are not compared here.
		SetupHold setupHold = value == null ? SetupHold.DEFAULT : SetupHold.get(value.toString());
		if (m_setupHold == setupHold) {
			return false;
		}
		m_setupHold = setupHold;
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
				if (m_wrapperConstr != null && m_setupHold == ((SdcSetFalsePathConstrI) m_wrapperConstr).getSetupHold()) {
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
				}
			}
		}
		return true;
	}
	
	public boolean setRiseFall(Object value) {
		return setRiseFall(value, false);
	}
	
	public boolean setRiseFall(Object value, boolean updateCmdState) {
		// Works like setSetupHold: null maps to UNSPECIFIED, an unchanged value returns false, and
		// the command state moves the same way against the wrapper's rise/fall.
		RiseFall riseFall = value == null ? RiseFall.UNSPECIFIED : RiseFall.fromString(value.toString());
		if (m_riseFall == riseFall) {
			return false;
		}
		m_riseFall = riseFall;
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED) {
				if (m_wrapperConstr != null && m_riseFall == ((SdcSetFalsePathConstrI) m_wrapperConstr).getRiseFall()) {
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
				}
			}
		}
		return true;
	}
	
	public void setFromNames(String names){
		m_fromNames= names;
	}

	public String getFromNames(){
		return m_fromNames;
	}
	public void setToNames(String names){
		m_toNames= names;
	}
	
	public String getToNames (){
		return m_toNames;
	}


}
