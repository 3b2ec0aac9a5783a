/*
 * Maps set_external_delay constraints onto table rows, with five columns: output port, input port,
 * min/max, delay value and an add-delay flag. Reads go through the read-only interface type, and
 * writes go through the concrete constraint's setters. Each write hands the state captured before
 * the change to updateState. commitValues pushes a dialog's constraint into a row through
 * setValueAt, so dialog edits follow the same path as cell edits. Column IDs, not positions,
 * choose the behaviour, and the column manager translates a column index into its ID.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstr;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * 
 * EditSetExternalDelayTableModel: editing table model for 'set_external_delay' commands. 
 * 
 */
public class EditSetExternalDelayTableModel extends AbstractEditXdcConstrTableModel
{
	/**
	 * These IDs are registered in initColumnInfo, and getColumnNumber turns an ID back into a
	 * table column; as switch case labels they must stay distinct.
	 */
	public static final int OUTPUT_PORT_COLUMN_ID = 2;
	
	public static final int INPUT_PORT_COLUMN_ID = 3;
	
	public static final int MINMAX_COLUMN_ID = 4;
	
	public static final int DELAY_VALUE_COLUMN_ID = 5;
	
	public static final int ADD_EXTERNAL_DELAY_ID = 6;
	
	
	public EditSetExternalDelayTableModel(XdcConstrRegister constrRegister)
	{
		super(constrRegister);		
	}

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// Only a concrete SdcSetExternalDelayConstr is copied; any other dialog constraint leaves
		// the row untouched. Each value passes through setValueAt, so each column updates the row
		// state on its own.
		if (dlgConstr instanceof SdcSetExternalDelayConstr constr) {			
			setValueAt(constr.getOutputPortName(), row, getColumnNumber(OUTPUT_PORT_COLUMN_ID));
			setValueAt(constr.getInputPortName(), row, getColumnNumber(INPUT_PORT_COLUMN_ID));
			setValueAt(constr.getDelayMinMax(), row, getColumnNumber(MINMAX_COLUMN_ID));
			setValueAt(constr.getDelay(), row, getColumnNumber(DELAY_VALUE_COLUMN_ID));
			setValueAt(constr.getAddDelay(), row, getColumnNumber(ADD_EXTERNAL_DELAY_ID));
		}		
	}

	@Override
	public XdcCategory getXdcCategory()
	{
		return XdcType.SET_EXTERNAL_DELAY;
	}

	/**
	 * Returns the resource-based tooltip for a column ID; an ID not listed here leaves resource
	 * null, and that null is what reaches formatTooltip.
	 */
	public static String createTooltip(int colID)
	{
		String tip;
		HResource resource = null;		
		
		switch (colID)
		{
			case OUTPUT_PORT_COLUMN_ID:
				tip = "(Required) The output port name.";
				resource = PAResourceEtoH.EditSetExternalDelayTableModel_REQUIRED_OUTPUT_PORT_NAME;
				break;
			case INPUT_PORT_COLUMN_ID:
				tip = "(Required) The input port name.";
				resource = PAResourceEtoH.EditSetExternalDelayTableModel_REQUIRED_INPUT_PORT_NAME;
				break; 
			case MINMAX_COLUMN_ID:
				tip = "(Optional) Specifies the delay_value is a minimum/maximum delay value for hold/setup analysis.";
				resource = PAResourceEtoH.EditSetExternalDelayTableModel_OPTIONAL_SPECIFIES_DELAY_VALUE;
				break;
			case DELAY_VALUE_COLUMN_ID:
				tip = "(Required) The external (feedback) delay value. The default value is 0.";
				resource = PAResourceEtoH.EditSetExternalDelayTableModel_REQUIRED_EXTERNAL_FEEDBACK_DELAY;
				break;
			case ADD_EXTERNAL_DELAY_ID:
				tip = "(Optional) Added to external delay.";
				resource = PAResourceEtoH.EditSetExternalDelayTableModel_OPTIONAL_ADDED_TO_EXTERNAL_DELAY;
				break; 
		}
		
		return formatTooltip(resource);		
	}
	
	@Override
	protected void initColumnInfo()
	{
		// The parent's columns are registered first and the source columns last, so the five
		// external-delay columns sit between them.
		super.initColumnInfo();

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(OUTPUT_PORT_COLUMN_ID, String.class, "Output Port", createTooltip(OUTPUT_PORT_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(INPUT_PORT_COLUMN_ID, String.class, "Input Port", createTooltip(INPUT_PORT_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(MINMAX_COLUMN_ID, MinMax.class, "Min/Max Delay", createTooltip(MINMAX_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(DELAY_VALUE_COLUMN_ID, Double.class, "Delay Value", createTooltip(DELAY_VALUE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(ADD_EXTERNAL_DELAY_ID, Boolean.class, "Add External Delay", createTooltip(ADD_EXTERNAL_DELAY_ID), true));
	
		super.addSourceColumns();
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		// Rows whose constraint is of another type, and IDs not handled here, fall through to the
		// parent's getValueAt.
		if (constr != null && constr instanceof SdcSetExternalDelayConstrI sdc)
		{
			switch (m_colnInfoMgr.getColumnId(col))
			{
				case OUTPUT_PORT_COLUMN_ID:
					return sdc.getOutputPortName();
					
				case INPUT_PORT_COLUMN_ID:
						return sdc.getInputPortName();
					
				case MINMAX_COLUMN_ID:
					return sdc.getDelayMinMax();
					
				case DELAY_VALUE_COLUMN_ID:
					return sdc.getDelay();
					
				case ADD_EXTERNAL_DELAY_ID:
					return sdc.getAddDelay();
					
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
			if (constr instanceof SdcSetExternalDelayConstr)
			{
				boolean valChanged = false;
				// The state is captured before any setter runs, so updateState can compare it with
				// the state after the change.
				SdcCmdState oldState = constr.getState();
				SdcSetExternalDelayConstr sdc = (SdcSetExternalDelayConstr)constr;
			
				switch (m_colnInfoMgr.getColumnId(col))
				{
					case OUTPUT_PORT_COLUMN_ID:
						valChanged = sdc.setOutputPortName(aValue, true);
						break;
					case INPUT_PORT_COLUMN_ID:
						valChanged = sdc.setInputPortName(aValue, true);
						break;
						
					case MINMAX_COLUMN_ID:
						valChanged = sdc.setDelayMinMax(aValue, true);
						break;
						
					case DELAY_VALUE_COLUMN_ID:
						valChanged = sdc.setDelay(aValue, true);
						break;
						
					case ADD_EXTERNAL_DELAY_ID:
						// Unlike the other setters, this one receives a cast Boolean, so the value
						// must be a Boolean; the check-box editor context of this column supplies
						// one.
						valChanged = sdc.setAddDelay((Boolean)aValue);
						break;
						
					// An unhandled ID, such as an inherited column, leaves valChanged false but
					// still reaches updateState; the parent's setValueAt is not called.
					default:
						break;
				}
			
				// Update the state
				updateState(row, col, constr, oldState, valChanged);
			}
		}	}

	@Override
	public EditorContext getEditorContextAt(int row, int col)
	{
		// Min/max gets the dynamic-value context, which pairs with the list from
		// getPossibleValues; the add-delay flag is edited as a check box.
		switch (m_colnInfoMgr.getColumnId(col))
		{
			case MINMAX_COLUMN_ID:
				return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
			case ADD_EXTERNAL_DELAY_ID:
				return BooleanCheckBoxCellRenderer.CONTEXT;	
			default:
				return super.getEditorContextAt(row, col);
		}
	}
	
	@Override
	public Object[] getPossibleValues(int row, int col)
	{
		switch (m_colnInfoMgr.getColumnId(col))
		{
			// BOTH is listed first, so it heads the choices; every other column returns null and
			// offers no fixed list.
			case MINMAX_COLUMN_ID:
				return new MinMax[] {MinMax.BOTH, MinMax.MIN, MinMax.MAX};
				
			default:
				return null;
		}
	}		
}
