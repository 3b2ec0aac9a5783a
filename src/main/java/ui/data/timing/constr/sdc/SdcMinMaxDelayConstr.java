package ui.data.timing.constr.sdc;

import ui.data.timing.constr.sdc.wrapper.SdcMinMaxDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * The object representing the SDC minimum/maximum path delay constraint:
 * <br/>{@code set_min/max_delay }
 * <br/>e.g. set_min_delay [options] delay_value [-from from_list] [-to to_list]
 * <br/>
 *
 */

public abstract class SdcMinMaxDelayConstr extends SdcPathConstr implements SdcMinMaxDelayConstrI {
	
	protected RiseFall m_riseFall; // the delay specified for rise or fall transition, or UNSPECIFIED
	protected Float m_delayValue; // the delay value, or null if not specified
	// the name of the Tcl command
	protected String m_cmdName;
	
	public SdcMinMaxDelayConstr() {
		setRiseFall(RiseFall.UNSPECIFIED);
		setDelayValue(null);
	}
	
	/**
	 * Create an instance of a command causing the minimum/maximum delay with the given wrapper RTL constraint.
	 * @param wrapper A {@link SdcMinMaxDelayWrapperConstr} object
	 */
	public SdcMinMaxDelayConstr(SdcMinMaxDelayWrapperConstr wrapper) {
    	// Unlike SdcIODelayConstr, the values are also copied here straight from the wrapper,
    	// after the superclass constructor has run.
    	super(wrapper);
    	setRiseFall(wrapper.getRiseFall());
    	setDelayValue(wrapper.getDelayValue());
    	// This has no effect, because setDataPathOnly ignores its argument.
    	setDataPathOnly(wrapper.isDataPathOnly());
	}
	
	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
		// A wrapper that does not implement SdcMinMaxDelayConstrI is passed up as null, so it is
		// never linked.
		super.setWrapperConstr(
				((wrapper instanceof SdcMinMaxDelayConstrI) ? wrapper : null)
				, updateValues);
	}
    
    @Override
    protected void setValues(SdcConstrI constr) {
		super.setValues(constr);
		//== Value to be set
		RiseFall riseFall = RiseFall.UNSPECIFIED;
		Float delayValue = null;
		boolean dataPathOnly = false;
		// Unlike the other fields, the command name has no default and stays null when there is no
		// matching wrapper.
		String cmdName = null;
		//== get the value from the related wrapper constraint if any
		SdcMinMaxDelayConstrI wrapper = null;
		if (constr != null && constr instanceof SdcMinMaxDelayConstrI) {
			wrapper = (SdcMinMaxDelayConstrI) constr;
		}
		if (wrapper != null) {
			riseFall = wrapper.getRiseFall();
			delayValue = wrapper.getDelayValue();
			dataPathOnly = wrapper.isDataPathOnly();
			cmdName = wrapper.getCmdName();
		}
		//== Now update the values
		setRiseFall(riseFall);
    	setDelayValue(delayValue);
    	setDataPathOnly(dataPathOnly);
    	setCmdName(cmdName);
	}

    @Override
	public String getCmdName() {
		return m_cmdName;
	}
    
    public void setCmdName(String cmdName) {
    	m_cmdName = cmdName;
    }
	
	@Override
	/**
	 * Get the rising or falling transition of the minimum/maximum path delay.
	 * @return RISE or FALL transition or UNSPECIFIED if not defined
	 */
	public RiseFall getRiseFall() {
		return m_riseFall;
	}
	
	public boolean setRiseFall (Object value) {
		return setRiseFall(value, false);
	}
	
	public boolean setRiseFall (Object value, boolean updateCmdState) {
		RiseFall riseFall = (value == null) ? RiseFall.UNSPECIFIED : RiseFall.fromString(value.toString());
		if (m_riseFall == riseFall)
			return false; // the same value
		m_riseFall = riseFall;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (m_riseFall == ((SdcMinMaxDelayConstrI) m_wrapperConstr).getRiseFall())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
	@Override
	/** @return The delay value or null if not specified */
	public Float getDelayValue() {
		return m_delayValue;
	}
	
	public boolean setDelayValue (Object value) {
		return setDelayValue(value, false);
	}
	
	public boolean setDelayValue (Object value, boolean updateCmdState) {
		Float delay = null;
		try {
			// Text that is not a number becomes null, the same as "not specified".
			delay = (value == null) ? null : Float.valueOf(value.toString());
		} catch (NumberFormatException ex) {
			delay = null;
		}
		if (SdcCompare.equals(m_delayValue, delay))
			return false;
		m_delayValue = delay;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				if (SdcCompare.equals(m_delayValue, ((SdcMinMaxDelayConstrI) m_wrapperConstr).getDelayValue()))
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}

	@Override
	public boolean isDataPathOnly() {
		// Always false, whatever the wrapper or setDataPathOnly was given.
		return false; // no data path
	}
	
	public boolean setDataPathOnly (Object value) {
		return setDataPathOnly(value, false);
	}
	
	public boolean setDataPathOnly (Object value, boolean updateCmdState) {
		// Stores nothing and always returns true, even when nothing changed.
		return true;
	}

}
