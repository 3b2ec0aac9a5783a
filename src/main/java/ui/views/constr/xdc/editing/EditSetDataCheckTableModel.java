/*
 * Table model for set_data_check constraints, built on the from/to column layout with thru points
 * turned off. It adds Value, Setup/Hold and Clock columns, each found by a fixed column ID through
 * m_colnInfoMgr rather than by position. getValueAt and setValueAt serve those three IDs from the
 * row's constraint and hand any other column to the superclass. commitValues copies a dialog's
 * constraint back through setValueAt, so committed values follow the same state update as cell
 * edits. The Setup/Hold column offers a fixed list of choices through getEditorContextAt and
 * getPossibleValues.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDataCheckConstr;
import ui.data.timing.constr.sdc.SdcSetDataCheckConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;

/**
 * A table model for constraints of type SetDataCheck
 *
 */
public class EditSetDataCheckTableModel extends EditFromThruToTableModel {

    /**
     * These are column IDs, not column positions; getColumnNumber and m_colnInfoMgr.getColumnId
     * convert between the two.
     */
    public static final int TIMING_CHECK_COLUMN_ID  = 7;
    public static final int CHECK_VALUE_COLUMN_ID   = 8;
    public static final int CLOCK_COLUMN_ID         = 9;
    
    /**
     * Constructor.
     * @param register
     */
    public EditSetDataCheckTableModel(XdcConstrRegister register) {
        super(register);
    }
    
    /**
     * Copy the values for all appropriate columns from the given constr to
     * the table at the given row.  This should be considered as a kind of
     * 'commit' operation.  
     * @param row - row in the table to receive the copies values
     * @param dlgConstr - constr holding the values to be copied into the table
     */
    @Override
    public void commitValues(int row, SdcGuiConstrBase dlgConstr)
    {
        // The superclass commits its shared columns first, then this type's three values are
        // written.
        super.commitValues(row, dlgConstr);
        
        // A constraint of another type gets only the superclass columns.
        if (dlgConstr instanceof SdcSetDataCheckConstr)
        {
            SdcSetDataCheckConstr myConstr = (SdcSetDataCheckConstr)dlgConstr;
            // Each value goes through setValueAt, which converts the ID to a position with
            // getColumnNumber and applies the per-cell state update.
            this.setValueAt(myConstr.getCheckValue(), row, getColumnNumber(CHECK_VALUE_COLUMN_ID));
            this.setValueAt(myConstr.getTimingCheck(), row, getColumnNumber(TIMING_CHECK_COLUMN_ID));
            this.setValueAt(myConstr.getClockAsString(), row, getColumnNumber(CLOCK_COLUMN_ID));
        }       
    }
    
    @Override
    public XdcCategory getXdcCategory() {
        return XdcType.SET_DATA_CHECK;
    }

    @Override
    protected String fromColumnName()
    {
        return "    From (Related Pin)      ";
    }
    
    @Override
    protected String fromColumnTooltip()
    {
        String tip = "(Optional) From pin/port of data to data check. The -from argument specifies the related pin.";
        HResource resource = PAResourceEtoH.EditSetDataCheckTableModel_OPTIONAL_FROM_PIN_PORT_OF_DATA;
        return formatTooltip(resource);
    }

    @Override
    protected String toColumnTooltip()
    {
        String tip = "(Optional) To pin/port of the data to data check. The -to argument specifies the constrained pin.";
        HResource resource = PAResourceEtoH.EditSetDataCheckTableModel_OPTIONAL_TO_PIN_PORT_OF_DATA;
        return formatTooltip(resource);
    }    
    
    /**
     * Create the  tool tip that will be displayed when a cell in a particular
     * column is hovered over. 
     * @param colID - the ID of the column for which to create the tool tip.
     * @return - the formatted and resourceized tool tip for the column specified
     *           by colID.
     */
    public static String createTooltip(int colID)
    {
        // For an ID other than the three handled, resource stays null and null is passed to
        // formatTooltip.
        HResource resource = null;
        
        switch(colID){
        case TIMING_CHECK_COLUMN_ID:
            String tip = "(Optional) Perform the setup/hold data check.";
            resource = PAResourceEtoH.EditSetDataCheckTableModel_OPTIONAL_PERFORM_SETUP_HOLD_DATA;
            break;
        case CHECK_VALUE_COLUMN_ID:
            tip = "(Required) The setup or hold time for the defined data checks.";
            resource = PAResourceEtoH.EditSetDataCheckTableModel_REQUIRED_SETUP_OR_HOLD_TIME;
            break;
        case CLOCK_COLUMN_ID:
            tip = "(Optional) Specify the clock domain at the related pin or port of the checks.";
            resource = PAResourceEtoH.EditSetDataCheckTableModel_OPTIONAL_SPECIFY_CLOCK_DOMAIN;
            break;
        
        }
        
        return formatTooltip(resource);
    }

    @Override
    protected void initColumnInfo(boolean beforePath)
    {
        // Called once with true and once with false. The true pass adds Value and then Setup/Hold.
        // The false pass adds Clock and then the source columns.
        if (beforePath)
        {
            // *****  ColumnInfo(columnID, type, name, tooltip, visible)
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CHECK_VALUE_COLUMN_ID, Float.class, "Value", 
                    createTooltip(CHECK_VALUE_COLUMN_ID), true));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(TIMING_CHECK_COLUMN_ID, SetupHold.class, "Setup/Hold",
                    createTooltip(TIMING_CHECK_COLUMN_ID), true));

        }
        else
        {
            // *****  ColumnInfo(columnID, type, name, tooltip, visible)
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_COLUMN_ID, String.class, "        Clock       ", 
                    createTooltip(CLOCK_COLUMN_ID), true));
            // Source columns are added only in the false pass, so they are added once and after
            // Clock.
            super.addSourceColumns();
        }
    }
    
    @Override
    protected boolean allowFromPoints()
    {
        return true;
    }
    
    @Override
    protected boolean allowThruPoints()
    {
        // Only -from and -to points are allowed, so no thru column is offered for this type.
        return false;
    }
    
    @Override
    protected boolean allowToPoints()
    {
        return true;
    }
    
    /**
     * Get the value at a cell.
     * @param row
     * @param col
     * @return
     */
    @Override
    public Object getValueAt(int row, int col) {
        // A null row constraint or one of another type skips the switch and goes to the
        // superclass.
        SdcConstrI constr = this.getConstrAtRow(row);
        
        if (constr != null && constr instanceof SdcSetDataCheckConstrI)
        {
            SdcSetDataCheckConstrI myConstr = (SdcSetDataCheckConstrI)constr;
            // Switching on the column ID keeps the lookup correct wherever the column sits in the
            // model.
            switch (m_colnInfoMgr.getColumnId(col)){
            
            case TIMING_CHECK_COLUMN_ID:
                return myConstr.getTimingCheck();
            case CHECK_VALUE_COLUMN_ID:
                return myConstr.getCheckValue();
            case CLOCK_COLUMN_ID:
                return myConstr.getClockAsString();
            default:
                break;
            }
        }
        
        return super.getValueAt(row, col);
    }
    
    /**
     * Set the value at a cell.
     * @param aValue
     * @param row
     * @param col
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {
        SdcConstrI constr = this.getConstrAtRow(row);
        
        // When the row has no constraint or one of another type, nothing is set and the superclass
        // is not called.
        if (constr != null && constr instanceof SdcSetDataCheckConstrI)
        {
            SdcSetDataCheckConstr myConstr = (SdcSetDataCheckConstr)constr;
            
            // The state is read before any setter runs so updateState can compare it with the
            // state after the edit.
            SdcCmdState oldState = constr.getState();
            boolean valChanged = false;
            // findColumn records whether one of this model's columns was hit. Otherwise the edit
            // goes to the superclass, and valChanged is not used.
            boolean findColumn = true;
            switch (m_colnInfoMgr.getColumnId(col)){
            
            case TIMING_CHECK_COLUMN_ID:
                // Each setter returns whether the stored value actually changed, and that result
                // is passed on to updateState.
                valChanged = myConstr.setTimingCheck(aValue, true);
                break;
                
            case CHECK_VALUE_COLUMN_ID:
                valChanged = myConstr.setCheckValue(aValue, true);
                break;
                
            case CLOCK_COLUMN_ID:
                valChanged = myConstr.setClockStr(aValue, true);
                break;
                
            default:
                findColumn = false;
            }
            
            if (findColumn){
                // updateState is called even when valChanged is false, with the row, column,
                // constraint and prior state.
                this.updateState(row, col, constr, oldState, valChanged);
            } else {
                super.setValueAt(aValue, row, col);
            }
            
        } 
    }
    
    @Override
    public EditorContext getEditorContextAt(int row, int col)
    {
        switch (m_colnInfoMgr.getColumnId(col)){
        case TIMING_CHECK_COLUMN_ID:
            // The Setup/Hold column gets a dynamic-value context, while getPossibleValues below
            // supplies that column's choices.
            return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
        default:
            return super.getEditorContextAt(row, col);
        }
    }
    
    @Override
    public Object[] getPossibleValues(int row, int col)
    {
        switch (m_colnInfoMgr.getColumnId(col)){
        case TIMING_CHECK_COLUMN_ID:
            // The dropdown choices come from SetupHold, and every other column's choices come from
            // the superclass.
            return SetupHold.timingConstraintValues();
        default:
            return super.getPossibleValues(row, col);
        }
    }

}
