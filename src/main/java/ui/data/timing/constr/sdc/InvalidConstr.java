/*
 * SDC constraint that the GUI cannot represent, holding its raw command text and constraint type.
 * It is built empty, from a command string, or from a native InvalidConstrWrapper. The cell-name
 * getters prefer the live wrapper when m_wrapperConstr is set and otherwise fall back to the
 * stored copies.
 */
package ui.data.timing.constr.sdc;

import ui.data.RDISelectableType;
import ui.data.timing.constr.sdc.wrapper.InvalidConstrWrapper;

public class InvalidConstr extends SdcGuiConstrBase implements SdcUnsupportedConstrI
{
	private String m_guiCmdStr;
	private String m_currentCellName;
	private String m_scopedCellName;
	private String m_cmdName;
	private int    m_constrType;
	
	public InvalidConstr()
	{
		m_guiCmdStr = null;
		// Without a wrapper, the type is always the id of SC_INVALID_TIMING.
		m_constrType = XdcType.SC_INVALID_TIMING.getId();
	}
	
	public InvalidConstr(String guiCmdStr)
	{
		m_guiCmdStr = guiCmdStr;
		m_constrType = XdcType.SC_INVALID_TIMING.getId();
	}

	/**
	 * Copies the command text, type and cell names from the wrapper; m_cmdName stays null here and
	 * is set only by setCmdName or setValues.
	 */
	public InvalidConstr(InvalidConstrWrapper wrapper)
	{
		super(wrapper);
		m_guiCmdStr = wrapper.getCmdStr();
		m_constrType = wrapper.getConstrType();
		m_currentCellName = wrapper.getCurrentCellName();
		m_scopedCellName  = wrapper.getScopedCellName();
	}

	@Override
	protected void setValues(SdcConstrI constr)
	{
		super.setValues(constr);
		// Copies the extra fields only from another InvalidConstr; other constraint kinds update
		// just the base fields.
		if(constr != null && constr instanceof InvalidConstr)
		{
			m_guiCmdStr = constr.getCmdStr();
			m_constrType = constr.getConstrType();
			m_cmdName = constr.getCmdName();
		}
	}

	@Override
	public RDISelectableType getObjectType() {
		return RDISelectableType.INVALID_XDC_COMMAND;
	}

	@Override
	public int getConstrType() {
		return m_constrType;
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
		return m_guiCmdStr;
	}

	@Override
	public String getCurrentCellName() {
		// The stored names are used only when m_wrapperConstr is null, and a null stored name is
		// returned as "".
		if(m_wrapperConstr != null) {
			return m_wrapperConstr.getCurrentCellName();
		}
		return m_currentCellName == null ? "" : m_currentCellName;
	}

	@Override
	public String getScopedCellName() {
		if(m_wrapperConstr != null) {
			return m_wrapperConstr.getScopedCellName();
		}
		return m_scopedCellName == null ? "" : m_scopedCellName;
	}
}
