/*
 * Maps set_input_jitter constraints onto table rows, with a clock name column and a jitter column
 * placed between the inherited columns and the source columns. Reads use the read-only interface.
 * Writes use the concrete constraint's setters, followed by updateState with the state from before
 * the change. commitValues copies a dialog's constraint into a row through setValueAt.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetInputJitterConstr;
import ui.data.timing.constr.sdc.SdcSetInputJitterConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * 
 * EditSetInputJitterTableModel: editing table model for 'set_input_jitter' commands. 
 * 
 */
public class EditSetInputJitterTableModel extends AbstractEditXdcConstrTableModel
{
	public static final int CLOCK_NAME_COLUMN_ID = 2;
	
	public static final int JITTER_COLUMN_ID = 3;
	
	
	public EditSetInputJitterTableModel(XdcConstrRegister constrRegister)
	{
		super(constrRegister);		
	}

	
	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		if (dlgConstr instanceof SdcSetInputJitterConstr constr) {
			// Jitter is written before clock name; each write passes through setValueAt and so
			// updates the row state separately.
			setValueAt(constr.getJitter(), row, getColumnNumber(JITTER_COLUMN_ID));			
			setValueAt(constr.getClockName(), row, getColumnNumber(CLOCK_NAME_COLUMN_ID));
		}		
	}

	@Override
	public XdcCategory getXdcCategory()
	{
		return XdcType.SET_INPUT_JITTER;
	}

	/**
	 * As in the other models, an unlisted ID leaves resource null, and that null is what reaches
	 * formatTooltip.
	 */
	public static String createTooltip(int colID)
	{
		String tip;
		HResource resource = null;		
		
		switch (colID)
		{
			case CLOCK_NAME_COLUMN_ID:
				tip = "(Required) The clock name.";
				resource = PAResourceEtoH.EditSetInputJitterTableModel_REQUIRED_CLOCK_NAME;
				break;
			case JITTER_COLUMN_ID:
				tip = "(Required) The input jitter for the specified clock object. The default value is 0. Jitter should be zero or positive.";
				resource = PAResourceEtoH.EditSetInputJitterTableModel_REQUIRED_INPUT_JITTER;
				break;									
		}
		
		return formatTooltip(resource);		
	}

	@Override
	protected void initColumnInfo()
	{
		super.initColumnInfo();

		// Registered after the parent's columns and before addSourceColumns, so clock name and
		// jitter appear in that order between them.
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, String.class, "     Clock Name     ", createTooltip(CLOCK_NAME_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(JITTER_COLUMN_ID, Double.class, "Input Jitter", createTooltip(JITTER_COLUMN_ID), true));
		
		super.addSourceColumns();
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		// Other constraint types and unhandled IDs fall back to the parent's value.
		if (constr != null && constr instanceof SdcSetInputJitterConstrI sdc)
		{
			switch (m_colnInfoMgr.getColumnId(col))
			{
				case CLOCK_NAME_COLUMN_ID:
					return sdc.getClockName();
					
				case JITTER_COLUMN_ID:
					return sdc.getJitter();
					
				default:													
					break;
			}			
		}		
		
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		if (constr != null)
		{
			if (constr instanceof SdcSetInputJitterConstr)
			{
				boolean valChanged = false;
				// The state is read before the setter, so updateState can tell whether the write
				// changed it.
				SdcCmdState oldState = constr.getState();
				SdcSetInputJitterConstr sdc = (SdcSetInputJitterConstr)constr;
			
				switch (m_colnInfoMgr.getColumnId(col))
				{
					case CLOCK_NAME_COLUMN_ID:
						valChanged = sdc.setClockName(aValue, true);
						break;
						
					case JITTER_COLUMN_ID:
						valChanged = sdc.setJitter(aValue, true);
						break;
						
					// An unhandled ID leaves valChanged false; updateState still runs, and the
					// parent's setValueAt is never called.
					default:
						break;
				}
			
				// Update the state
				updateState(row, col, constr, oldState, valChanged);
			}
		}
	}		
}
