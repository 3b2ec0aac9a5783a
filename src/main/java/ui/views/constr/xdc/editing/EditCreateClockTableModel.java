/*
 * Table model for create_clock constraints that puts clock name, period, rise edge, fall edge,
 * add-clock and source-object columns after the inherited position column and before the source
 * file, scoped cell and current instance columns. Reads go through getValueAt, which answers the
 * create_clock columns from the constraint found through the row's priority and leaves the rest to
 * the base class. Edits go through setValueAt, which calls the matching setter and passes its
 * change flag to updateState for cell and listener notifications. commitValues copies a dialog
 * constraint into a row by calling setValueAt once per column, so each changed field fires its own
 * events.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcCreateClockConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * Main model for create_clock constraint table data
 * <p>
 *
 */
public class EditCreateClockTableModel extends AbstractEditXdcConstrTableModel {
	
	/**
     * create_clock constraint: clock name column (optional)
     */
    public static final int CLOCK_NAME_COLUMN_ID = 2;

    /**
     * create_clock constraint: period column (required)
     */
    public static final int PERIOD_COLUMN_ID = 3;
	
	/**
     * create_clock constraint: rise at column (optional)
     */
    public static final int RISE_AT_COLUMN_ID = 4;
	
	/**
     * create_clock constraint: fall at column (optional)
     */
    public static final int FALL_AT_COLUMN_ID = 5;

    /**
     * create_clock constraint: add column (optional)
     */
    public static final int ADDITIVE_COLUMN_ID = 6;
	
	/**
     * create_clock constraint: source_objects column (optional)
     */
    public static final int SRC_OBJECTS_COLUMN_ID = 7;
	
    /**
     * Column setup happens inside the base constructor, which calls the overridden initColumnInfo
     * before it loads any constraints; this class has no instance fields that this early call
     * could find unset.
     */
    public EditCreateClockTableModel(XdcConstrRegister register) {
        super(register);
    }
    
    @Override
    public void commitValues(int row, SdcGuiConstrBase dlgConstr) {
        // Dialog constraints of any other type are ignored, and the row is left untouched.
        if (!(dlgConstr instanceof SdcCreateClockConstr)) {
            return;
        }

        // Each value goes through setValueAt with the index from getColumnNumber, because column
        // ids are not positions (the clock name, id 2, is only the second column registered). For
        // a row past the last constraint, such as the auxiliary row, getConstrAtRow returns null,
        // so every call does nothing.
        SdcCreateClockConstr clkConstr = (SdcCreateClockConstr) dlgConstr;

        // Target is defined through source object list

        // create_clock
		// -name
        setValueAt(clkConstr.getClockName(), row, getColumnNumber(CLOCK_NAME_COLUMN_ID));		
		// <period>
        setValueAt(clkConstr.getPeriod(), row, getColumnNumber(PERIOD_COLUMN_ID));
		// <rise_at>
        setValueAt(clkConstr.getRiseAt(), row, getColumnNumber(RISE_AT_COLUMN_ID));
		// <fall_at>
        setValueAt(clkConstr.getFallAt(), row, getColumnNumber(FALL_AT_COLUMN_ID));
		// source objects
        setValueAt(clkConstr.getSrcObjsAsString(), row, getColumnNumber(SRC_OBJECTS_COLUMN_ID));
		// add
        setValueAt(clkConstr.isAdditive(), row, getColumnNumber(ADDITIVE_COLUMN_ID));
    }
    
    /**
     * Get xdc category
     *
     * @return XdcType.CREATE_CLOCK
     */
    @Override
    public XdcCategory getXdcCategory() {
        // The category is itself an XdcType, which the inherited getXdcTypes asserts and returns
        // as the single supported type.
        return XdcType.CREATE_CLOCK;
    }
	
	/**
     * Create tooltip for specified column
     *
     * @param columnIdI column id
     * @return formatted tooltip
     */
    public static String createTooltip(int columnIdI) {
        // Only the resource picked for each column reaches formatTooltip; an unknown id leaves it
        // null, and the result is then an empty string.
        HResource resource = null;

        String tip;
        switch (columnIdI) {
            case CLOCK_NAME_COLUMN_ID:
                tip = "(Optional) The name of the clock object to be created. If the name is omitted, "
                        + "a system-generated name will be used based on the specified source objects. "
                        + "You can also use the -name option without source objects to create a "
                        + "virtual clock for the design that is not associated with a physical "
                        + "source on the design";
                resource = PAResourceEtoH.EditCreateClockTableModel_OPTIONAL_NAME_OF_CLOCK_OBJECT;
                break;
            case PERIOD_COLUMN_ID:
                tip = "(Required) The period of the clock object to be created. The "
                        + "value must be greater than zero. The default value is "
                        + "10.0 time units";
                resource = PAResourceEtoH.EditCreateClockTableModel_REQUIRED_PERIOD_OF_CLOCK_OBJECT;
                break;
            case RISE_AT_COLUMN_ID:
                tip = "(Optional) The rise edge time of the waveform of the defined clock "
                        + "over one full clock cycle. The default is time 0."; 
                resource = PAResourceEtoH.EditCreateClockTableModel_OPTIONAL_RISE_EDGE_TIME;
                break;
            case FALL_AT_COLUMN_ID:
                tip = "(Optional) The fall edge time of the waveform of the defined clock "
                        + "over one full clock cycle. The default is one half of the "
                        + "specified period.";
                resource = PAResourceEtoH.EditCreateClockTableModel_OPTIONAL_FALL_EDGE_TIME;
                break;
            case ADDITIVE_COLUMN_ID:
                tip = "(Optional) Define multiple clocks on the same source for "
                        + "simultaneous analysis with different clock waveforms. Use "
                        + "-name to specify the new clock to add. If you do not "
                        + "specify this option, the create_clock command will "
                        + "automatically assign a name and will overwrite any "
                        + "existing clock of the same name.";
                resource = PAResourceEtoH.EditCreateClockTableModel_OPTIONAL_DEFINE_MULTIPLE_CLOCKS_ON;
                break;
            case SRC_OBJECTS_COLUMN_ID:
                tip = "(Optional) Objects used as sources of the clock. If objects are "
                        + "not specified, -name must be used and the clock will be "
                        + "created as a virtual clock. If the object already has a "
                        + "clock attached to it, the new clock will overwrite the "
                        + "original clock unless you also specify the -add option. ";
                resource = PAResourceEtoH.EditCreateClockTableModel_OPTIONAL_OBJECTS_USED_AS_SOURCES;
                break;
            default:
                tip = null;
                break;
        }

        // formatTooltip breaks the resource description at the tooltip line length and wraps it as
        // HTML.
        return formatTooltip(resource);
    }
	
	
	/* *********************************
     *         Table Model
     ***********************************/
    /**
     * Init column infos
     *
     */
    @Override
    protected void initColumnInfo() {
        // The base class adds the position column first. The create_clock columns follow in this
        // order, and the source file, scoped cell and current instance columns come last. All six
        // clock columns are marked editable, but isCellEditable still refuses the auxiliary row
        // and constraints that report themselves as not editable.
        super.initColumnInfo();

        // create_clock
        // -name
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, String.class,
                "Clock Name", createTooltip(CLOCK_NAME_COLUMN_ID), true));
        
		// period
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PERIOD_COLUMN_ID, Float.class,
                "Period (ns)", createTooltip(PERIOD_COLUMN_ID), true));
		// <rise_at>
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(RISE_AT_COLUMN_ID, Float.class, 
                "Rise At (ns)", createTooltip(RISE_AT_COLUMN_ID), true));
		// <fall_at>
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(FALL_AT_COLUMN_ID, Float.class, 
                "Fall At (ns)", createTooltip(FALL_AT_COLUMN_ID), true));
		// add
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(ADDITIVE_COLUMN_ID, Boolean.class, 
                "Add Clock", createTooltip(ADDITIVE_COLUMN_ID), true));
		// source objects
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECTS_COLUMN_ID, String.class, 
                "Source Objects", createTooltip(SRC_OBJECTS_COLUMN_ID), true));
        
                
        // append asset source columns
        super.addSourceColumns();
    }
    
    /**
     * Get value at table cell
     *
     * @return cell value
     */
    @Override
    public Object getValueAt(int row, int col) {
        SdcConstrI constr = getConstrAtRow(row);

        // The check is against the interface, so any create_clock constraint can be read. Columns
        // not handled here, such as position and the source columns, fall through to the base
        // getValueAt.
        if (constr != null && constr instanceof SdcCreateClockConstrI) {
            SdcCreateClockConstrI tmpCst = (SdcCreateClockConstrI) constr;
            switch (m_colnInfoMgr.getColumnId(col)) {
                case CLOCK_NAME_COLUMN_ID:
                    return tmpCst.getClockName();
                case PERIOD_COLUMN_ID:
                    return tmpCst.getPeriod();
                case RISE_AT_COLUMN_ID:
                    return tmpCst.getRiseAt();
                case FALL_AT_COLUMN_ID:
                    return tmpCst.getFallAt();
                case SRC_OBJECTS_COLUMN_ID:
                    return tmpCst.getSrcObjsAsString();
                case ADDITIVE_COLUMN_ID:
                    return tmpCst.isAdditive();
            }
        }

        return super.getValueAt(row, col);
    }
    
    /**
     * Set value at table cell
     *
     * @param value cell value
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        SdcConstrI constr = getConstrAtRow(row);

        // Writing needs the concrete SdcCreateClockConstr with its setters; the auxiliary row
        // yields null and is skipped.
        if (constr == null || !(constr instanceof SdcCreateClockConstr)) {
            return;
        }

        boolean valChanged = false;
        // The state is captured before the setter runs so that fireConstrStateChanged can compare
        // it with the new state and notify listeners only when it differs.
        SdcCmdState oldState = constr.getState();

        SdcCreateClockConstr tmpCst = (SdcCreateClockConstr) constr;
        // A column id without a case here leaves valChanged false, so writes to the position or
        // source columns fire no events.
        switch (m_colnInfoMgr.getColumnId(col)) {
            case CLOCK_NAME_COLUMN_ID:
				valChanged = tmpCst.setClockName(value, true);
                break;
            case PERIOD_COLUMN_ID:
                valChanged = tmpCst.setPeriod(value, true);
                break;
            case RISE_AT_COLUMN_ID:
                valChanged = tmpCst.setRiseAt(value, true);
				break;
            case FALL_AT_COLUMN_ID:
                valChanged = tmpCst.setFallAt(value, true);
				break;
            case ADDITIVE_COLUMN_ID:
                valChanged = tmpCst.setAdditive(value, true);
                break;
            case SRC_OBJECTS_COLUMN_ID:
				valChanged = tmpCst.setSrcObjects(value, true);
                break;
        }

        // When a setter reports a change, updateState refreshes this cell and columns 0 and 1,
        // then fires the state and overview notifications.
        updateState(row, col, constr, oldState, valChanged);
    }
}
