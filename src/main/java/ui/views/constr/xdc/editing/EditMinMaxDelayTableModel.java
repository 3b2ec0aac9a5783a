/*
 * Adds rise/fall, data-path-only and delay value columns to path constraint tables, with the
 * category supplied by each subclass. Reads and writes look up the column ID in m_colnInfoMgr. IDs
 * owned here are served from the row's min/max delay constraint, and all others are passed to
 * EditPathTableModel. Column setup adds this class's columns before the parent's, and the Data
 * Path Only column exists only for SET_MAX_DELAY. commitValues copies a dialog's constraint into a
 * row through setValueAt, one column at a time.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstr;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * Abstract class for min_delay and max_delay
 */
public abstract class EditMinMaxDelayTableModel extends EditPathTableModel
{
    /**
     * These IDs follow the parent's reset path ID of 7. They are column IDs, which m_colnInfoMgr
     * maps to column numbers, not positions.
     */
    public static final int RISE_FALL_COLUMN_ID     = 8;
    public static final int DATA_PATH_COLUMN_ID     = 9;
    public static final int DELAY_VALUE_COLUMN_ID   = 10;

    /**
     * Constructor
     * 
     * @param reg
     *            The constraint register
     */
    public EditMinMaxDelayTableModel(XdcConstrRegister reg)
    {
        super(reg);
    }

    /**
     * Copy the data in a expanded dialog back into the HTable or this HTableModel.
     * 
     * @param row
     *            The row number to fill in.
     * @param dlgConstr
     *            The dialog which is to be copied into the HTable or AbstractHTableModel.
     */
    @Override
    public void commitValues(int row, SdcGuiConstrBase dlgConstr)
    {
        // The parent copies the from/thru/to values and the reset path flag first. The three
        // values below then go through setValueAt, so state updates happen just as they would for
        // a user edit.
        super.commitValues(row, dlgConstr);
        if (dlgConstr instanceof SdcMinMaxDelayConstr)
        {
            SdcMinMaxDelayConstr constr = (SdcMinMaxDelayConstr)dlgConstr;

            setValueAt(constr.getRiseFall(), row, getColumnNumber(RISE_FALL_COLUMN_ID));
            setValueAt(constr.isDataPathOnly(), row, getColumnNumber(DATA_PATH_COLUMN_ID));
            setValueAt(constr.getDelayValue(), row, getColumnNumber(DELAY_VALUE_COLUMN_ID));
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Tool tips
    /////////////////////////////////////////////////////////////////////////

    /**
     * Return the tip for the given column ID.
     * 
     * @param colId
     *            The column ID (not column number!)
     * @return The tip for the column ID
     */
    public static String createTooltip(int colId)
    //////////////////////////////////////////////////////////////////////////////////////////////////
    {
        //@formatter:off
        String tip = null;
        HResource res = null;
        switch (colId)
        {
            case RISE_FALL_COLUMN_ID:
                tip = "(Optional) Apply the delay value to the rising or falling edge of the timing path.";
                res = PAResourceEtoH.EditMinMaxDelayTableModel_OPTIONAL_APPLY_DELAY_VALUE;
                break;
            case DATA_PATH_COLUMN_ID:
                tip = "(Optional) Exclude clock skew and jitter from the delay calculation for the specified path. This option is used to constrain the delay between sequential elements that have different clocks, where you do not want to consider clock skew and jitter in the delay calculation. Only the Clock-to-Q delay of the first flop, the wire delay between the flops, and the setup time of the second flop should be considered. The specified path must be directly connected, with no logic between start and end points.";
                res = PAResourceEtoH.EditMinMaxDelayTableModel_OPTIONAL_EXCLUDE_CLOCK_SKEW_AND_JITTER;
                break;
            case DELAY_VALUE_COLUMN_ID:
                tip = "(Required) Specifies the minimum delay value in units of time. The delay can be specified as a floating point number >= 0, with a default value of 0.";
                res = PAResourceEtoH.EditMinMaxDelayTableModel_REQUIRED_SPECIFIES_MINIMUM_DELAY;
                break;
        }
        //@formatter:on
        return formatTooltip(res);
    }

    /////////////////////////////////////////////////////////////////////////
    // Column Setup
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void initColumnInfo(boolean isUnitized)
    {
        // In the unitized pass these columns are added before super adds Reset Path. For a max
        // delay table the order is Path Delay, Rise/Fall, Data Path Only, Reset Path. In the other
        // pass only the parent's source columns are added.
        if (isUnitized)
        {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(DELAY_VALUE_COLUMN_ID, Float.class, "Path Delay",
                createTooltip(DELAY_VALUE_COLUMN_ID), true));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(RISE_FALL_COLUMN_ID, RiseFall.class, "Rise/Fall", createTooltip(RISE_FALL_COLUMN_ID),
                true));
            // getXdcCategory comes from the subclass, and any category other than SET_MAX_DELAY
            // gets no Data Path Only column.
            if (getXdcCategory() == XdcType.SET_MAX_DELAY)
            {
                m_colnInfoMgr
                    .addColumnInfo(new ColumnInfo(DATA_PATH_COLUMN_ID, Boolean.class, "Data Path Only",
                        createTooltip(DATA_PATH_COLUMN_ID), true));
            }
        }
       super.initColumnInfo(isUnitized);
    }

    /////////////////////////////////////////////////////////////////////////
    // TableModel methods -getValueAt, setValueAt, getEditorContextAt, getPossibleValues
    /////////////////////////////////////////////////////////////////////////

    @Override
    public Object getValueAt(int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        // The instanceof test also turns away a null row constraint, which then goes to the
        // parent.
        if (constr instanceof SdcMinMaxDelayConstrI)
        {
            SdcMinMaxDelayConstrI sdc = (SdcMinMaxDelayConstrI)constr;
            switch (m_colnInfoMgr.getColumnId(col))
            {
                case RISE_FALL_COLUMN_ID:
                    return sdc.getRiseFall();
                case DATA_PATH_COLUMN_ID:
                    return sdc.isDataPathOnly();
                case DELAY_VALUE_COLUMN_ID:
                    return sdc.getDelayValue();
            }
        }
        return super.getValueAt(row, col);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValueAt(Object aValue, int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        // A row whose constraint is not an SdcMinMaxDelayConstr is ignored; nothing is passed to
        // the parent for it.
        if (constr instanceof SdcMinMaxDelayConstr)
        {
            // The state is captured before any setter runs, so that updateState can compare it
            // with the state after the change.
            SdcCmdState oldState = constr.getState();
            boolean valChanged = false;
            SdcMinMaxDelayConstr sdc = (SdcMinMaxDelayConstr)constr;
            // findColumn is cleared for IDs this class does not own, and those writes go to the
            // parent's setValueAt instead of updateState.
            boolean findColumn = true;
            switch (m_colnInfoMgr.getColumnId(col))
            {
                case RISE_FALL_COLUMN_ID:
                    valChanged = sdc.setRiseFall(aValue, true);
                    break;
                case DATA_PATH_COLUMN_ID:
                    valChanged = sdc.setDataPathOnly(aValue, true);
                    break;
                case DELAY_VALUE_COLUMN_ID:
                    valChanged = sdc.setDelayValue(aValue, true);
                    break;
                default:
                    findColumn = false;
                    break;
            }
            if (findColumn)
            {
                // updateState is called even when valChanged is false, and the flag is passed
                // along for it to act on.
                updateState(row, col, constr, oldState, valChanged);
            }
            else
            {
                super.setValueAt(aValue, row, col);
            }
        }
    }

    /**
     * Return the EditorContext object associated with the given row and column.
     * 
     * @param row
     *            The table row request
     * @param col
     *            The table column request
     * @return The row &amp; column associated editor context
     */
    @Override
    public EditorContext getEditorContextAt(int row, int col)
   //////////////////////////////////////////////////////////////////////////////////////////////////
    {
        EditorContext context;
        switch (m_colnInfoMgr.getColumnId(col))
        {
            case RISE_FALL_COLUMN_ID:
                // Rise/Fall cells get the dynamic-value editor context, and every other column
                // keeps the parent's context.
                context = EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
                break;
            default:
                context = super.getEditorContextAt(row, col);
                break;
        }
        return context;
    }

    /**
     * Return the possible values associated with the given row and column.
     * 
     * @param row
     *            The table row request
     * @param col
     *            The table column request
     * @return The possible values for the row &amp; column
     */
    @Override
    public Object[] getPossibleValues(int row, int col)
    {
        Object[] possibleValues = null;
        switch (m_colnInfoMgr.getColumnId(col))
        {
            case RISE_FALL_COLUMN_ID:
                // Every RiseFall constant, in declaration order, is offered as a choice for
                // Rise/Fall cells.
                possibleValues = RiseFall.values();
                break;
            default:
                possibleValues = super.getPossibleValues(row, col);
                break;
        }
        return possibleValues;
    }
}
