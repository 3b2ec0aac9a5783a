/*
 * Holds a max time borrow constraint made of a command name, a borrow limit, a force-borrow flag
 * and an object list string. The wrapper constructor first runs the base constructor, then copies
 * the values through setValues. setWrapperConstr passes only wrappers of the matching interface to
 * the base. The limit and object setters can move the command state between committed and modified
 * by comparing against the wrapper's values. getCmdStr joins the parts with spaces.
 */
package ui.data.timing.constr.sdc;

import java.util.Objects;

import ui.data.timing.constr.sdc.wrapper.SdcSetMaxTimeBorrowWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/* implementation class */
public class SdcSetMaxTimeBorrowConstr extends SdcGuiConstrBase
implements SdcSetMaxTimeBorrowConstrI
{
    String m_cmdName;
    float m_limit;
    boolean m_isForceBorrow;
    protected String m_objsStr;

	/* Constructors */
	// default constructor
	public SdcSetMaxTimeBorrowConstr() {}
	// constructor initialized from wrapper constraint
	public SdcSetMaxTimeBorrowConstr(SdcSetMaxTimeBorrowWrapperConstr wrapper)
	{
		super(wrapper);
		setValues(wrapper);
	}

	/* Overwritten methods/interfaces */

	@Override
	public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
	{
		// Any other kind of wrapper is replaced by null, which keeps the casts to
		// SdcSetMaxTimeBorrowConstrI in the setters from failing.
		super.setWrapperConstr(wrapper instanceof SdcSetMaxTimeBorrowConstrI ? wrapper : null, updateValues);
	}
	// update constraint member variables from the given constraint, without changing the command state
	@Override
	protected void setValues(SdcConstrI constr)
	{
		super.setValues(constr);

        String cmdName = null;
		String objectsStr = null;
		float limit = 0;
		boolean isForceBorrow = false;
		// If constr is null or of another kind, the defaults apply: name and objects become null,
		// the limit 0 and force-borrow off.
		if (constr != null && constr instanceof SdcSetMaxTimeBorrowConstrI borrowConstr) {
			cmdName = borrowConstr.getCmdName();
			limit = borrowConstr.getLimit();
			objectsStr = borrowConstr.getObjsStr();
			isForceBorrow = borrowConstr.isForceBorrow();
		}
		// The one-argument setters pass updateCmdState as false, so copying values leaves the
		// command state unchanged.
		setCmdName(cmdName);
		setLimit(limit);
		setObjStr(objectsStr);
		setForceBorrow(isForceBorrow);
	}

	@Override
	public String getCmdName() {
		return m_cmdName;
	}
	public void setCmdName(String cmdName) {
		m_cmdName = cmdName;
	}

	@Override
	public String getCmdStr() {
		// Example: name set_max_time_borrow, force on, limit 2.5 and objects [get_pins x] give
		// "set_max_time_borrow -force_borrow 2.5 [get_pins x]". With force off, the empty option
		// leaves two spaces between the name and the limit.
		return getCmdName() + " " + getForceBorrow() + " " + getLimit() + " " + getObjsStr();
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MAX_TIME_BORROW.getId();
	}

	@Override
	public float getLimit() {
		return m_limit;
	}
	public boolean setLimit(float limit)
	{
		return setLimit(limit, false);
	}
	public boolean setLimit(float limit, boolean updateCmdState)
	{
		// Floats are compared exactly; an equal limit returns false without touching the command
		// state.
		if (m_limit == limit) return false;
		m_limit = limit;

		// A committed constraint becomes modified. A modified one reverts to committed only when
		// revert is allowed, a wrapper exists and the limit equals the wrapper's again.
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && m_limit == ((SdcSetMaxTimeBorrowConstrI)m_wrapperConstr).getLimit())
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
	}
	@Override
	public String getObjsStr() {
        return m_objsStr;
    }
	public boolean setObjStr(String objStr) {
		return setObjStr(objStr, false);
	}
	public boolean setObjStr(String objStr, boolean updateCmdState) {
		// Objects.equals treats two nulls as equal, so setting null over null counts as no change.
		if(Objects.equals(m_objsStr, objStr)) return false;
		m_objsStr = objStr;

		// The same state rule applies as for the limit, here comparing the object string with the
		// wrapper's.
		if (updateCmdState) {
			if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
				setState(SdcCmdState.UNCOMMITTED_MODIFIED);
			else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && 
					m_wrapperConstr != null && Objects.equals(m_objsStr, ((SdcSetMaxTimeBorrowConstrI)m_wrapperConstr).getObjsStr()))
				setState(SdcCmdState.COMMITTED_UNMODIFIED);
		}
		return true;
    }
	public String getForceBorrow()
	{
		return m_isForceBorrow ? "-force_borrow" : "";
	}
	/**
	 * This changes the flag without touching the command state, unlike the limit and object
	 * setters.
	 */
	public void setForceBorrow(boolean isForceBorrow)
	{
		m_isForceBorrow = isForceBorrow;
	}
	@Override
	public boolean isForceBorrow()
	{
		return m_isForceBorrow;
	}
}
