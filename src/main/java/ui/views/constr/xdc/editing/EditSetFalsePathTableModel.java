/*
 * Extends the shared path editing model with two set_false_path columns, setup/hold and rise/fall,
 * and supplies the tooltip for the reset-path column. Each method handles its own two column IDs
 * and defers every other ID to the parent, so path columns keep the parent's behaviour. Writes go
 * through the constraint's setters and then updateState, using the state taken before the change.
 * commitValues lets the parent copy its columns first and then copies these two.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstr;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * EditSetFalsePathTableModel -- Editing table model for set_false_path commands.
 *
 */
public class EditSetFalsePathTableModel extends EditPathTableModel
{
	/**
	 * These IDs are looked up through the same column manager as the parent's columns.
	 */
	public static final int TIMING_CHECK_COLUMN_ID = 8;
	
	public static final int RISE_FALL_COLUMN_ID = 9;
	
	
	public EditSetFalsePathTableModel(XdcConstrRegister constrRegister)
	{
		super(constrRegister);
	}

	@Override
	public XdcCategory getXdcCategory()
	{
		return XdcType.SET_FALSE_PATH;
	}
	
	/**
	 * Replaces the parent's tooltip for the reset-path column with a resource specific to
	 * set_false_path.
	 */
	@Override
	protected String resetPathColumnTooltip()
	{
		String tip = "(Optional) Reset the timing path before setting false path. This clears all exception-based timing constraints from the defined timing path.";
		HResource resource = PAResourceEtoH.EditSetFalsePathTableModel_OPTIONAL_RESET_TIMING_PATH_BEFORE;
		return formatTooltip(resource); 
	}

	public static String createTooltip(int colID)
	{
		String tip;
		HResource resource = null;		
		
		switch (colID)
		{
			case TIMING_CHECK_COLUMN_ID:
				tip = "(Optional) Eliminate setup/hold timing analysis for specified timing paths.";
				resource = PAResourceEtoH.EditSetFalsePathTableModel_OPTIONAL_ELIMINATE_SETUP_HOLD_TIMING;
				break;
				
			case RISE_FALL_COLUMN_ID:
				tip = "(Optional) Apply the delay value to the rising or falling edge of the timing path.";
				resource = PAResourceEtoH.EditSetFalsePathTableModel_OPTIONAL_APPLY_DELAY_VALUE;
				break;										
		}
		
		return formatTooltip(resource);		
	}

	
	@Override
	protected void initColumnInfo(boolean beforePath)
	{
		// The two columns are added only on the call where beforePath is true, and before the
		// parent's call, so they are registered ahead of whatever the parent adds in that pass.
		if (beforePath)
		{
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(TIMING_CHECK_COLUMN_ID, SetupHold.class, "Setup/Hold", createTooltip(TIMING_CHECK_COLUMN_ID), true));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(RISE_FALL_COLUMN_ID, RiseFall.class, "Rise/Fall", true));
		}
		
		super.initColumnInfo(beforePath);
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		if (constr != null && constr instanceof SdcSetFalsePathConstrI sdc)
		{
			switch (m_colnInfoMgr.getColumnId(col))
			{
				case TIMING_CHECK_COLUMN_ID:
					return sdc.getSetupHold();
					
				case RISE_FALL_COLUMN_ID:
					return sdc.getRiseFall();
					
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
		
		// Only SdcSetFalsePathConstr rows are written; for any other row the method does nothing.
		if (constr != null && constr instanceof SdcSetFalsePathConstr sdc)
		{
			SdcCmdState oldState = constr.getState();			
			boolean valChanged = false;
			// findColumn records whether this class owns the column ID. If it does not, the whole
			// write is handed to the parent, which does its own state handling, instead of calling
			// updateState here.
			boolean findColumn = true;
			
			switch (m_colnInfoMgr.getColumnId(col))
			{
				case TIMING_CHECK_COLUMN_ID:
					valChanged = sdc.setSetupHold(aValue, true);
					break;
				
				case RISE_FALL_COLUMN_ID:
					valChanged = sdc.setRiseFall(aValue, true);																		
					break;
					
				default:
					findColumn = false;
					break;
			}
			
			if (findColumn)
			{
				// Update the state
				updateState(row, col, constr, oldState, valChanged);
			}
			else
			{
				super.setValueAt(aValue, row, col);
			}
		}	}

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// Set the values of the parent.
		super.commitValues(row, dlgConstr);
		
		if (dlgConstr instanceof SdcSetFalsePathConstr constr) {			
			setValueAt(constr.getSetupHold(), row, getColumnNumber(TIMING_CHECK_COLUMN_ID));
			setValueAt(constr.getRiseFall(), row, getColumnNumber(RISE_FALL_COLUMN_ID));
		}		
	}

	@Override
	public EditorContext getEditorContextAt(int row, int col)
	{
		switch (m_colnInfoMgr.getColumnId(col))
		{
			case TIMING_CHECK_COLUMN_ID:
			case RISE_FALL_COLUMN_ID:
				// Both columns use the dynamic-value context, which pairs with the lists returned
				// by getPossibleValues.
				return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;										
			default:
				return super.getEditorContextAt(row, col);
		}
	}
	
	@Override
	public Object[] getPossibleValues(int row, int col)
	{
		switch (m_colnInfoMgr.getColumnId(col))
		{
			case TIMING_CHECK_COLUMN_ID:
				// Setup/hold offers the list from timingConstraintValues, while rise/fall offers
				// every RiseFall constant.
				return SetupHold.timingConstraintValues();
				
			case RISE_FALL_COLUMN_ID:
				return RiseFall.values();
				
			default:
				return super.getPossibleValues(row, col);
		}
	}	
	
}
