package ui.dlg.constr.wizard;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaCreatePrimaryClockConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

/**
 * Displays a table for the user to edit the 'Primary Clock' wizard
 * values.
 */
public class PrimaryClockTableModel extends AbstractConstraintsWizardTableModel {
    /**
     * Column IDs are consecutive, starting after ID 0, which getValueAt and setValueAt use for the
     * create flag. The switch statements key on these IDs, not on view indexes, so inserting a
     * column means shifting every later ID.
     */
    public static final int SRC_OBJECTS_COLUMN_ID = 1;
    public static final int CLOCK_NAME_COLUMN_ID = SRC_OBJECTS_COLUMN_ID + 1;
    public static final int FREQUENCY_COLUMN_ID = CLOCK_NAME_COLUMN_ID + 1;
    public static final int PERIOD_COLUMN_ID = FREQUENCY_COLUMN_ID + 1;
    public static final int RISE_AT_COLUMN_ID = PERIOD_COLUMN_ID + 1;
    public static final int FALL_AT_COLUMN_ID = RISE_AT_COLUMN_ID + 1;
    public static final int JITTER_COLUMN_ID = FALL_AT_COLUMN_ID + 1;    

    /**
     * Public constructor.
     * 
     * @param wizardConstrRegister specifies the register that allows access to all
     *                             of the constraints.
     */
    public PrimaryClockTableModel(WizardConstrRegister wizardConstrRegister) {
        super(wizardConstrRegister);
    }
        
    /**
     * Returns whether this constraint is allowed to be added to the table.
     * 
     * @param constr is the constraint to add to the table.
     * @return true if the constraint can be added to the table, otherwise
     *         false.
     */
    @Override
    protected boolean canAddConstraint(SdcConstrI constr) {
        // The superclass decides first. For a primary clock, the pulse-width flag alone then
        // decides, replacing that result.
        boolean canAdd = super.canAddConstraint(constr);
        if (constr instanceof MetaCreatePrimaryClockConstr ) {
            // Clocks marked as pulse-width-check-only are kept out of this table even if the
            // superclass would accept them.
            canAdd = ! ((MetaCreatePrimaryClockConstr)constr).isPulseWidthCheckOnly();
        }
        return canAdd;
    }
        
    /** 
     * Returns the XDC categories that are supported by this table model.
     * 
     * @return the allowable XDC categories to include in a table. 
     */
    @Override
    public ArrayList<XdcCategory> getXdcCategories() {
        // This table lists only create-clock constraints.
        ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
        xdcCategories.add(XdcType.CREATE_CLOCK);
        return xdcCategories;
    }
    
    /**
     * Returns the tooltip for the given column ID.
     * 
     * @param colID identifies the column in the table.
     * @return the tooltip for a column in the wizard, or null if there
     *         is not currently one available.
     */
    @Override
    public String createTooltip(int colID) {
        // A non-empty tooltip from the superclass takes precedence over the column-specific ones
        // below.
        String tooltip = super.createTooltip(colID);
        if (Strings.isValid(tooltip)) {
            return tooltip;
        }

        // This stays null for IDs not listed below, so formatTooltip receives null for those
        // columns.
        HResource resource = null;

        // Return the specified column's tooltip
        switch (colID) {
        case SRC_OBJECTS_COLUMN_ID:
            String tip = "(Required) Objects used as sources of the clock.";
            resource = PAResourceOtoP.PrimaryClockTableModel_REQUIRED_OBJECTS_USED_AS_SOURCES;
            break;
        case CLOCK_NAME_COLUMN_ID:
            tip = "(Optional) The name of the clock to be created.";
            resource = PAResourceOtoP.PrimaryClockTableModel_OPTIONAL_NAME_OF_CLOCK;
            break;
        case FREQUENCY_COLUMN_ID:
            tip = "(Required) The frequency of the clock to be created.";
            resource = PAResourceOtoP.PrimaryClockTableModel_REQUIRED_FREQUENCY_OF_CLOCK;
            break;
        case PERIOD_COLUMN_ID:
            tip = "(Required) The period of the clock to be created.";
            resource = PAResourceOtoP.PrimaryClockTableModel_REQUIRED_PERIOD_OF_CLOCK;
            break;
        case RISE_AT_COLUMN_ID:
            tip = "(Optional) The rise edge time of the waveform of the defined clock over " +
                    "one full clock cycle.";
            resource = PAResourceOtoP.PrimaryClockTableModel_OPTIONAL_RISE_EDGE_TIME;
            break;
        case FALL_AT_COLUMN_ID:
            tip = "(Optional) The fall edge time of the waveform of the defined clock over one " +
                    "full clock cycle.";
            resource = PAResourceOtoP.PrimaryClockTableModel_OPTIONAL_FALL_EDGE_TIME;
            break;
        case JITTER_COLUMN_ID:
            tip = "(Optional) Set input jitter for the clock.";
            resource = PAResourceOtoP.PrimaryClockTableModel_OPTIONAL_SET_INPUT_JITTER;
            break;
        }
        return formatTooltip(resource);
    }
    
    /**
     * Initializes information about each column in the table.
     */
    @Override
    protected void initColumnInfo() {
        // The superclass columns are registered first and the source columns last, so the columns
        // defined here sit between them.
        super.initColumnInfo();
        
        // The object column is the only one here registered as non-editable, and setValueAt has no
        // case for it.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                SRC_OBJECTS_COLUMN_ID, String.class, "Object", createTooltip(SRC_OBJECTS_COLUMN_ID), false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                CLOCK_NAME_COLUMN_ID, String.class, "Name", createTooltip(CLOCK_NAME_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                FREQUENCY_COLUMN_ID, Float.class, "Frequency (MHz)", createTooltip(FREQUENCY_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                PERIOD_COLUMN_ID, Float.class, "Period (ns)", createTooltip(PERIOD_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                RISE_AT_COLUMN_ID, Float.class, "Rise At (ns)", createTooltip(RISE_AT_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                FALL_AT_COLUMN_ID, Float.class, "Fall At (ns)", createTooltip(FALL_AT_COLUMN_ID), true));
        // Jitter is declared as Double while the other numeric columns are Float, so the editor
        // hands setJitter a different type.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                JITTER_COLUMN_ID, Double.class, "Jitter (ns)", createTooltip(JITTER_COLUMN_ID), true));
        super.addSourceColumns();
}
    
    /**
     * Invoked to retrieve the data for the specified cell in the table.
     * 
     * @param rowNdx identifies the row in the table.
     * @param colNdx identifies the column in the table.
     */
    @Override
    public Object getValueAt(int rowNdx, int colNdx) {
        // Rows that are not primary clocks, and columns with no case below, fall through to the
        // superclass.
        SdcConstrI constr = getConstrAtRow(rowNdx);
        if (constr != null && constr instanceof MetaCreatePrimaryClockConstr ) {
            MetaCreatePrimaryClockConstr sdc = (MetaCreatePrimaryClockConstr) constr;

            // Return data that should be displayed in the table. Other
            // columns are handled by the superclass.
            switch (m_colnInfoMgr.getColumnId(colNdx)) {
            case 0:
                return sdc.getCreate();
            case SRC_OBJECTS_COLUMN_ID:
                return sdc.getSelectableSrcObj().getName();
            case CLOCK_NAME_COLUMN_ID:
                return sdc.getClockName();
            // Frequency is not stored; it is derived from the period in ns as 1000 / period in
            // MHz, rounded half-up to 3 decimals. For example, a period of 8 ns gives 125.000 MHz.
            case FREQUENCY_COLUMN_ID:
                // Display the frequency if the period is available, otherwise use empty cell.
                Float period = sdc.getPeriod();
                if (period != null ) {
                    BigDecimal temp   = new BigDecimal("1000");
                    // The float is converted exactly as its binary value, so a period like 3.333f
                    // is not exactly 3.333 before the division.
                    BigDecimal periodVal = new BigDecimal(period.floatValue());
                    return  temp.divide(periodVal,3,RoundingMode.HALF_UP).floatValue();
                }
                else {
                    // With no period, the frequency cell is shown empty.
                    return null;
                }
            case PERIOD_COLUMN_ID:
                return sdc.getPeriod();
            case RISE_AT_COLUMN_ID:
                return sdc.getRiseAt();
            case FALL_AT_COLUMN_ID:
                return sdc.getFallAt();
            case JITTER_COLUMN_ID:
                return sdc.getJitter();
            }
        }
        return super.getValueAt(rowNdx, colNdx);
    }

    /**
     * Invoked to change the data for the specified cell in the table. If the
     * data is modified, then the constraint's state will be updated (e.g.
     * 'needs_updated' state).
     * 
     * @param aValue specifies the data value to assign to the cell.
     * @param rowNdx identifies the row in the table.
     * @param colNdx identifies the column in the table.
     */
    @Override
    public void setValueAt(Object aValue, int rowNdx, int colNdx) {
        SdcConstrI constr = getConstrAtRow(rowNdx);
        if (constr != null && constr instanceof MetaCreatePrimaryClockConstr ) {
            MetaCreatePrimaryClockConstr sdc   = (MetaCreatePrimaryClockConstr)constr;
            // This stays false for columns with no case here, such as the object column, so no
            // events are fired for them.
            boolean                    valChanged = false;

            // Remember the current state so we update if it changed
            SdcCmdState oldState = constr.getState();

            // Update the appropriate attribute
            switch (m_colnInfoMgr.getColumnId(colNdx)) {
            case 0:
                valChanged = sdc.setCreate(aValue);
                break;
            case CLOCK_NAME_COLUMN_ID:
                valChanged = sdc.setClockName(aValue,true);
                break;
            // Frequency edits are turned into a period and stored there, using the same 1000 / x
            // formula rounded to 3 decimals. For example, 300 MHz is stored as a period of 3.333
            // ns. Read back, 3.333 ns shows as 300.030 MHz, so the entered frequency may not
            // round-trip exactly.
            case FREQUENCY_COLUMN_ID:
                // Set the frequency, only if available, otherwise we show empty.
                Float frequency = getObjectAsFloat(aValue);
                if ( frequency != null ) {
                    // A zero frequency has no period, so the edit is ignored.
                    if ( frequency.floatValue() == 0 ) {
                        break;
                    }
                    BigDecimal temp   = new BigDecimal("1000");
                    BigDecimal freq = new BigDecimal(frequency.floatValue());
                    valChanged = sdc.setPeriod(Float.valueOf(temp.divide(freq,3,RoundingMode.HALF_UP).floatValue()),true);
                } else {
                    // Clearing the frequency cell also clears the period.
                    valChanged = sdc.setPeriod(null,true);
                }

                break;
            case PERIOD_COLUMN_ID:
                valChanged = sdc.setPeriod(aValue,true);
                break;
            case RISE_AT_COLUMN_ID:
                valChanged = sdc.setRiseAt(aValue,true);
                break;
            case FALL_AT_COLUMN_ID:
                valChanged = sdc.setFallAt(aValue,true);
                break;
            case JITTER_COLUMN_ID:
                valChanged = sdc.setJitter(aValue,true);
                break;
            }

            // Tell listeners if the atribute has changed
            if (valChanged) {
                fireTableCellUpdated(rowNdx, colNdx);
                fireConstrStateChanged(constr, oldState);
                fireConstrOverviewChanged(constr);
            }
        }
    }
    /**
     * A null argument gives null. Any other value is cast to Float, so callers must pass a Float
     * or null.
     */
    private static Float getObjectAsFloat(Object object) {
        Float period;
        try {
            period = object == null ? null : (Float)object;
        } catch (NumberFormatException e ) {
            period = null;
        }
        return period;
    }
}
