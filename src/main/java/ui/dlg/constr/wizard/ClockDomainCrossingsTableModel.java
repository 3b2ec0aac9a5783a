/*
 * Supplies the rows and columns of the wizard table that lists clock domain crossing constraints.
 * initColumnInfo registers eight text columns between the base columns and the source columns,
 * each with a tooltip from createTooltip. getValueAt and setValueAt map a view column to its id
 * through m_colnInfoMgr, then read or write a MetaClockDomainCrossingConstr. In this class only
 * column id 0, the create flag, is written, and each change is announced to table, state and
 * overview listeners. canAddConstraint limits crossing rows to recommended ones, and the
 * header-wrap methods shape the column headers.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

public class ClockDomainCrossingsTableModel extends AbstractConstraintsWizardTableModel implements HeaderLineWrapModel {
    /**
     * Ids 1 to 8 are keys in m_colnInfoMgr, not view positions; getValueAt and setValueAt
     * translate a view column with getColumnId before switching on them. Id 0 is not declared here
     * but is read and written as the create flag.
     */
    public final static int CDC_CLOCK_DOMAIN_1_COLUMN_ID = 1; // SOURCE CLOCK
    public final static int CDC_CLOCK_DOMAIN_2_COLUMN_ID = 2; // TARGET CLOCK
    public final static int CDC_CONSTRAINT_TYPE_COLUMN_ID = 3;
    public final static int CDC_ENDPOINTS_COLUMN_ID = 4;
    public final static int CDC_SAFE_COLUMN_ID = 5;
    public final static int CDC_UNSAFE_UNKNOWN_COLUMN_ID = 6;
    public final static int CDC_NO_ASYNC_REG_COLUMN_ID = 7;
    public final static int CDC_MAX_DELAY_DATA_PATH_COLUMN_ID = 8;

    /**
     * Header captions for the ids above, handed to ColumnInfo in initColumnInfo in the same order.
     */
    public static final String SOURCE_CLOCK = "Source Clock";
    public static final String DESTINATION_CLOCK = "Destination Clock";
    public static final String CONSTRAINT = "Constraint";
    public static final String ENDPOINTS = "Endpoints";
    public static final String SAFE = "Safe";
    public static final String UNSAFE_UNKNOWN = "Unsafe/Unknown";
    public static final String NO_ASYNC_REG = "No ASYNC_REG";
    public static final String MAX_DELAY_DATAPATH_ONLY = "Max Delay Datapath Only";

    public ClockDomainCrossingsTableModel(WizardConstrRegister register) {
        super(register);
    }

    /**
     * Header line counts for the JIDE header wrap: the column at index 0 gets 0 lines and every
     * other column at most 2, so a long caption such as Max Delay Datapath Only has room for a
     * second line.
     */
    @Override
    public int getMaximumRows(int column) {
        return column == 0 ? 0 : 2;
    }

    /**
     * Every column reports -1 here and in getPreferredWidth, so no per-column minimum or width is
     * set by this model.
     */
    public int getMinimumRows(int column) {
        return -1;
    }

    /**
     * Two header lines are preferred for every column, equal to the maximum for all columns but
     * index 0.
     */
    public int getPreferredRows(int column) {
        return 2;
    }

    public int getPreferredWidth(int column) {
        return -1;
    }

    /**
     * For a crossing constraint the base result is replaced by isRecommended, so a crossing that
     * is not recommended is not added even when the base check passes, and a recommended one is
     * added even when it fails. Other constraint types keep the base result.
     */
    @Override
    protected boolean canAddConstraint(SdcConstrI constrI) {
        boolean canAdd = super.canAddConstraint(constrI);
        if (constrI instanceof MetaClockDomainCrossingConstr) {

            MetaClockDomainCrossingConstr cdcConstr = (MetaClockDomainCrossingConstr) constrI;
            canAdd = cdcConstr.isRecommended();
        }
        return canAdd;
    }

    /**
     * Clock groups and false paths are the two categories reported for this table; a new list is
     * built on every call.
     */
    @Override
    public ArrayList<XdcCategory> getXdcCategories() {
        ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(2);
        xdcCategories.add(XdcType.SET_CLOCK_GROUPS);
        xdcCategories.add(XdcType.SET_FALSE_PATH);
        return xdcCategories;
    }

    /**
     * A tooltip from the base class wins when Strings.isValid accepts it. Otherwise the column id
     * picks a resource key; an id outside 1 to 8 leaves resource null, and that null is what
     * formatTooltip receives.
     */
    @Override
    public String createTooltip(final int colID) {
        String tooltip = super.createTooltip(colID);
        if (Strings.isValid(tooltip)) {
            return tooltip;
        }

        HResource resource = null;
        switch (colID) {
            case ClockDomainCrossingsTableModel.CDC_CLOCK_DOMAIN_1_COLUMN_ID:
                String tip = "The clock used to launch clock domain crossing path.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_CLOCK_USED_TO_LAUNCH_CLOCK_DOMAIN;
                break;
            case ClockDomainCrossingsTableModel.CDC_CLOCK_DOMAIN_2_COLUMN_ID:
                tip = "The clock used to capture clock domain crossing path.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_CLOCK_USED_TO_CAPTURE_CLOCK_DOMAIN;
                break;
            case ClockDomainCrossingsTableModel.CDC_CONSTRAINT_TYPE_COLUMN_ID:
                tip = "The recommended constraint between the two clock domains.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_RECOMMENDED_CONSTRAINT_BETWEEN;
                break;
            case ClockDomainCrossingsTableModel.CDC_ENDPOINTS_COLUMN_ID:
                tip = "The number of path endpoints between the clock domains.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_NUMBER_OF_PATH_ENDPOINTS_BETWEEN;
                break;
            case ClockDomainCrossingsTableModel.CDC_SAFE_COLUMN_ID:
                tip = "The number of safe clock domain crossings.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_NUMBER_OF_SAFE_CLOCK_DOMAIN_CROSSINGS;
                break;
            case ClockDomainCrossingsTableModel.CDC_UNSAFE_UNKNOWN_COLUMN_ID:
                tip = "A synchronizer was not detected between the two clock domains.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_SYNCHRONIZER_WAS_NOT_DETECTED_BETWEEN;
                break;
            case ClockDomainCrossingsTableModel.CDC_NO_ASYNC_REG_COLUMN_ID:
                tip = "The ASYNC_REG property should be added to these registers.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_ASYNC_REG_PROPERTY_SHOULD_BE_ADDED;
                break;
            case ClockDomainCrossingsTableModel.CDC_MAX_DELAY_DATA_PATH_COLUMN_ID:
                tip = "The clock domain crossing is already constrained with max delay data path only. Will not " +
                      "override.";
                resource = PAResourceAtoD.ClockDomainCrossingsTableModel_CLOCK_DOMAIN_CROSSING_ALREADY;
                break;
            default:
                break;
        }

        return formatTooltip(resource);
    }

    /**
     * Registration order: base columns first, then source clock, destination clock, constraint,
     * the five count columns, and last the source columns from addSourceColumns.
     */
    @Override
    protected void initColumnInfo() {
        super.initColumnInfo();
        int columnID = CDC_CLOCK_DOMAIN_1_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   SOURCE_CLOCK,
                                                   createTooltip(columnID),
                                                   false));

        columnID = CDC_CLOCK_DOMAIN_2_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   DESTINATION_CLOCK,
                                                   createTooltip(columnID),
                                                   false));
        columnID = CDC_CONSTRAINT_TYPE_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   CONSTRAINT,
                                                   createTooltip(columnID),
                                                   false));

        columnID = CDC_ENDPOINTS_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   ENDPOINTS,
                                                   createTooltip(columnID),
                                                   false));
        columnID = CDC_SAFE_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   SAFE,
                                                   createTooltip(columnID),
                                                   false));
        columnID = CDC_UNSAFE_UNKNOWN_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   UNSAFE_UNKNOWN,
                                                   createTooltip(columnID),
                                                   false));
        columnID = CDC_NO_ASYNC_REG_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   NO_ASYNC_REG,
                                                   createTooltip(columnID),
                                                   false));
        columnID = CDC_MAX_DELAY_DATA_PATH_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnID,
                                                   String.class,
                                                   MAX_DELAY_DATAPATH_ONLY,
                                                   createTooltip(columnID),
                                                   false));
        super.addSourceColumns();
    }

    /**
     * Names come from the column manager by view index, so they follow the captions given in
     * initColumnInfo.
     */
    @Override
    public String getColumnName(int column) {
        return m_colnInfoMgr.getColumnName(column);
    }

    /**
     * Only a MetaClockDomainCrossingConstr row is answered here; a null row, another constraint
     * type or an id outside 0 to 8 falls through to the base model. Example: if view column 3 maps
     * to id 4, the cell shows getNumPathEndPoints of that row.
     */
    @Override
    public Object getValueAt(int row, int col) {
        SdcConstrI constr = getConstrAtRow(row);
        if (constr != null && constr instanceof MetaClockDomainCrossingConstr) {
            MetaClockDomainCrossingConstr clockDomainCrossingConstr = (MetaClockDomainCrossingConstr) constr;
            switch (m_colnInfoMgr.getColumnId(col)) {
                case 0:
                    return clockDomainCrossingConstr.getCreate();
                case CDC_CLOCK_DOMAIN_1_COLUMN_ID:
                    return clockDomainCrossingConstr.getSourceClockName();
                case CDC_CLOCK_DOMAIN_2_COLUMN_ID:
                    return clockDomainCrossingConstr.getTargetClockName();
                case CDC_CONSTRAINT_TYPE_COLUMN_ID:
                    return clockDomainCrossingConstr.getTypeAsString();
                case CDC_ENDPOINTS_COLUMN_ID:
                    return clockDomainCrossingConstr.getNumPathEndPoints();
                case CDC_SAFE_COLUMN_ID:
                    return clockDomainCrossingConstr.getNumSafePaths();
                case CDC_UNSAFE_UNKNOWN_COLUMN_ID:
                    return clockDomainCrossingConstr.getNumUnsafeUnknownPaths();
                case CDC_NO_ASYNC_REG_COLUMN_ID:
                    return clockDomainCrossingConstr.getNumNoAsyncRegPaths();
                case CDC_MAX_DELAY_DATA_PATH_COLUMN_ID:
                    return clockDomainCrossingConstr.getNumPathsMaxDelayDataPathOnly();
                default:
                    break;
            }
        }
        return super.getValueAt(row, col);
    }

    /**
     * Only the create flag at id 0 is written; any other id on a crossing row is ignored, and rows
     * of other types are not passed to the base model.
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {
        SdcConstrI constr = getConstrAtRow(row);
        if (constr != null && constr instanceof MetaClockDomainCrossingConstr) {
            boolean valChanged = false;
            // The state is read before setCreate so fireConstrStateChanged can report the move
            // from the old state.
            SdcCmdState oldState = constr.getState();
            MetaClockDomainCrossingConstr sdc = (MetaClockDomainCrossingConstr) constr;
            switch (m_colnInfoMgr.getColumnId(col)) {
                case 0:
                    valChanged = sdc.setCreate(aValue);
                    break;
                default:
                    break;
            }
            // Events fire only when setCreate reports a change, so writing the same value again
            // notifies nobody. The cell update comes first, then the state change, then the
            // overview refresh.
            if (valChanged) {
                fireTableCellUpdated(row, col);
                fireConstrStateChanged(constr, oldState);
                fireConstrOverviewChanged(constr);
            }
        }
    }

}
