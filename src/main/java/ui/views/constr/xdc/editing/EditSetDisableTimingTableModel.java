package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetDisableTimingConstr;
import ui.data.timing.constr.sdc.SdcSetDisableTimingConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * Table model for editing set disable timing constraints.
 * 
 *
 */
public class EditSetDisableTimingTableModel extends AbstractEditXdcConstrTableModel {

    /**
     * These IDs are the same numbers as the data check model's from and to positions but are
     * separate column identifiers for this model.
     */
    public static final int SOURCE_PIN_COLUMN_ID    = 2;
    public static final int DEST_PIN_COLUMN_ID      = 3;
    public static final int OBJECTS_COLUMN_ID       = 4;

    /**
     * Constructor.
     * @param register
     */
    public EditSetDisableTimingTableModel(XdcConstrRegister register) {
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
    public void commitValues(int row, SdcGuiConstrBase dlgConstr){
        // Unlike the data check model, this does not call super, so only these three columns are
        // copied; any other type copies nothing.
        if (dlgConstr instanceof SdcSetDisableTimingConstr)
        {
            SdcSetDisableTimingConstr myConstr = (SdcSetDisableTimingConstr)dlgConstr;
            this.setValueAt(myConstr.getObjects(), row, getColumnNumber(OBJECTS_COLUMN_ID));
            this.setValueAt(myConstr.getSourcePinName(), row, getColumnNumber(SOURCE_PIN_COLUMN_ID));
            this.setValueAt(myConstr.getDestPinName(), row, getColumnNumber(DEST_PIN_COLUMN_ID));
        }
    }
    
    @Override
    public XdcCategory getXdcCategory() {
        return XdcType.SET_DISABLE_TIMING;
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
        HResource resource = null;
        switch(colID){
        
        case SOURCE_PIN_COLUMN_ID:
            String tip = "(Optional) Specifies the source pin of an object cell.";
            resource = PAResourceEtoH.EditSetDisableTimingTableModel_OPTIONAL_SPECIFIES_SOURCE_PIN;
            break;
        case DEST_PIN_COLUMN_ID:
            tip = "(Optional) Specifies the destination pin of an object cell.";
            resource = PAResourceEtoH.EditSetDisableTimingTableModel_OPTIONAL_SPECIFIES_DESTINATION;
            break;
        case OBJECTS_COLUMN_ID:
            // This tip string is never read; the tooltip text comes from the resource.
            tip = "(Required) A list of objects on which to disable the timing arcs. Can be any of the following types: cells, pins, lib-cells, lib-pins, lib-cell/cell timing arcs. Timing arcs will be disabled on anything specified here.";
            resource = PAResourceEtoH.EditSetDisableTimingTableModel_REQUIRED_LIST_OF_OBJECTS_ON;
            break;
        
        }
        
        return formatTooltip(resource);
    }
    
    @Override
    protected void initColumnInfo()
    {
        // Base columns come first; the three disable timing columns are added next and the source
        // columns last.
        super.initColumnInfo();
        
        // *****  ColumnInfo(columnID, type, name, tooltip, visible)
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SOURCE_PIN_COLUMN_ID, String.class, "Source Pin",
                createTooltip(SOURCE_PIN_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DEST_PIN_COLUMN_ID, String.class, "Destination Pin",
                createTooltip(DEST_PIN_COLUMN_ID), true));
        // The Objects column is declared as MinMax, although its getter and setter pass plain
        // object values.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(OBJECTS_COLUMN_ID, MinMax.class, "Objects",
                createTooltip(OBJECTS_COLUMN_ID), true));
        super.addSourceColumns();
    }

    /**
     * Get the value at a cell.
     * @param row
     * @param col
     * @return
     */
    @Override
    public Object getValueAt(int row, int col) {
        SdcConstrI constr = this.getConstrAtRow(row);
        
        if (constr != null && constr instanceof SdcSetDisableTimingConstrI)
        {
            SdcSetDisableTimingConstrI myConstr = (SdcSetDisableTimingConstrI)constr;
            
            switch (m_colnInfoMgr.getColumnId(col)){
            case SOURCE_PIN_COLUMN_ID:
                return myConstr.getSourcePinName();
            case DEST_PIN_COLUMN_ID:
                return myConstr.getDestPinName();
            case OBJECTS_COLUMN_ID:
                return myConstr.getObjects();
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
        
        // Rows of another constraint type ignore the edit completely; nothing is passed on to the
        // base class.
        if (constr != null && constr instanceof SdcSetDisableTimingConstr)
        {
            boolean valChanged = false;
            SdcCmdState oldState = constr.getState();
            SdcSetDisableTimingConstr myConstr = (SdcSetDisableTimingConstr)constr;
            
            switch (m_colnInfoMgr.getColumnId(col)){
            case SOURCE_PIN_COLUMN_ID:
                valChanged = myConstr.setSourcePinName(aValue, true);
                break;
            case DEST_PIN_COLUMN_ID:
                valChanged = myConstr.setDestPinName(aValue, true);
                break;
            case OBJECTS_COLUMN_ID:
                valChanged = myConstr.setObjects(aValue, true);
                break;
            // An unknown column leaves valChanged false, so the edit is dropped with no events
            // fired.
            default:
                break;
            }
            
            // Columns 0 and 1 are refreshed as well because a changed value can change what they
            // show. Listeners are told only when a setter reports a real change.
            if (valChanged){
                //refresh the edited cell and the first two columns,
                //then notify listeners of the change
                this.fireTableCellUpdated(row, col);
                this.fireTableCellUpdated(row, 1);
                this.fireTableCellUpdated(row, 0);
                this.fireConstrStateChanged(constr, oldState);
                this.fireConstrOverviewChanged(constr);
            }
            
            
        }
        
    }
    
}
