package ui.data.timing.constr.sdc;

import ui.data.timing.constr.sdc.wrapper.SdcPathWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * The object representing the SDC path constraint with optional {@code -from -thru -to} command options:
 * <br/>{@code (set_max_delay | set_min_delay | set_false_path) [-from] [-through] [-to] }
 * <br/>The subclass shall define the type of a path constraint which is merely the Tcl command that is applied
 * <br/>
 *
 */

public abstract class SdcPathConstr extends SdcFromThruToConstr implements SdcPathConstrI {
	
	/**
	 * False by default; only Boolean.parseBoolean("true") sets it.
	 */
	protected boolean m_isResetPath; // true if the path is a reset path
	
	public SdcPathConstr() {
	}
	
	/**
	 * Create an instance of a command causing the constraint for timing paths with a false state, multicycle, min/max delay.
	 * @param wrapper A {@link SdcPathWrapperConstr} object
	 */
	public SdcPathConstr(SdcPathWrapperConstr wrapper) {
    	super(wrapper);
	}
	
	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
		// A wrapper that is not a path constraint is passed up as null, so it is not linked.
		super.setWrapperConstr(
				((wrapper instanceof SdcPathConstrI) ? wrapper : null)
				, updateValues);
	}
    
    @Override
    protected void setValues(SdcConstrI constr) {
		super.setValues(constr);
		//== Value to be set
		boolean reset = false;
		//== get the value from the related wrapper constraint if any
		SdcPathConstrI wrapper = null;
		// The superclass fields are set first. With no matching wrapper, the reset flag is cleared
		// to false.
		if (constr != null && constr instanceof SdcPathConstrI) {
			wrapper = (SdcPathConstrI) constr;
		}
		if (wrapper != null) {
			reset = wrapper.isResetPath();
		}
		//== Now update the values
		setResetPath(reset);
	}
    
	@Override
	public boolean isResetPath() {
		return m_isResetPath;
	}
	
	public boolean setResetPath (Object value) {
		return setResetPath(value, false);
	}
	
	public boolean setResetPath (Object value, boolean updateCmdState) {
		boolean isResetPath = (value != null) ? Boolean.parseBoolean(value.toString()) : false;
		if (m_isResetPath == isResetPath)
			return false; // the same value
		m_isResetPath = isResetPath;
		// Update command state
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			} else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
				// Reverts to committed only when this flag matches the wrapper again; other fields
				// are not checked.
				if (m_isResetPath == ((SdcPathConstrI) m_wrapperConstr).isResetPath())
					setState(SdcCmdState.COMMITTED_UNMODIFIED);
			}
		}
		return true;
	}
	
}
