package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMaxTimeBorrowConstr;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * An Edit XDC table for set_max_time_borrow. This table displays the information related to the specific XDC command in columns
 * corresponding to the arguments of the command.
 */
public class EditMaxTimeBorrowTableModel extends AbstractEditXdcConstrTableModel
{
    /**
     * These are column IDs, not column numbers. Use getColumnNumber to find the table position of
     * a column.
     */
    public static final int OBJECTS_COLUMN_ID       = 1;
    public static final int DELAY_VALUE_COLUMN_ID   = 2;

    public EditMaxTimeBorrowTableModel(XdcConstrRegister reg)
    {
        super(reg);
    }

    /**
     * Copy the data in a expanded dialog back into the HTable or this HTableModel
     * 
     * @param row
     *            The row number to fill in.
     * @param dlgConstr
     *            The dialog which is to be copied into the HTable or AbstractHTableModel.
     */
    @Override
    public void commitValues(int row, SdcGuiConstrBase dlgConstr)
    {
        if (dlgConstr instanceof SdcSetMaxTimeBorrowConstr)
        {
            SdcSetMaxTimeBorrowConstr constr = (SdcSetMaxTimeBorrowConstr)dlgConstr;

            // The limit is copied before the objects string. Each setValueAt call updates the
            // state on its own.
            setValueAt(constr.getLimit(), row, getColumnNumber(DELAY_VALUE_COLUMN_ID));
            setValueAt(constr.getObjsStr(), row, getColumnNumber(OBJECTS_COLUMN_ID));
        }
    }

    @Override
    public XdcCategory getXdcCategory()
    {
        return XdcType.SET_MAX_TIME_BORROW;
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
        // An unknown column ID leaves res as null, and null is what gets passed to formatTooltip.
        switch (colId)
        {
            case OBJECTS_COLUMN_ID:
                tip = "(Required) A list of objects to which the delay applies.";
                res = PAResourceEtoH.EditMaxTimeBorrowTableModel_REQUIRED_LIST_OF_OBJECTS;
                break;
            case DELAY_VALUE_COLUMN_ID:
                tip = "(Optional) Specify the delay to apply to the specified objects. Valid values are floating point numbers >= 0, with a default value of 0.0.";
                res = PAResourceEtoH.EditMaxTimeBorrowTableModel_OPTIONAL_SPECIFY_DELAY_TO_APPLY;
                break;

        }
        //@formatter:on
        return formatTooltip(res);
    }

    /////////////////////////////////////////////////////////////////////////
    // Column Setup
    /////////////////////////////////////////////////////////////////////////

    /**
     * Adds the column info for the objects and delay value columns after the inherited columns.
     */
    @Override
    protected void initColumnInfo()
    {
        // The inherited columns are registered first, so the objects and delay columns come after
        // them.
        super.initColumnInfo();

        m_colnInfoMgr.addColumnInfo(new ColumnInfo(OBJECTS_COLUMN_ID, String.class, "    Objects    ", createTooltip(OBJECTS_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DELAY_VALUE_COLUMN_ID, Float.class, "Delay Value", createTooltip(DELAY_VALUE_COLUMN_ID), true));
    }

    /////////////////////////////////////////////////////////////////////////
    // TableModel methods -getValueAt, setValueAt
    /////////////////////////////////////////////////////////////////////////

    @Override
    public Object getValueAt(int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        // If the row holds no constraint, or one of another type, the call falls through to the
        // inherited lookup.
        if (constr != null)
        { //Should always be non null at this point...
            if (constr instanceof SdcSetMaxTimeBorrowConstr)
            {
                SdcSetMaxTimeBorrowConstr sdc = (SdcSetMaxTimeBorrowConstr)constr;
                // Only the objects and delay columns are answered here; every other column ID is
                // left to the inherited getValueAt.
                switch (m_colnInfoMgr.getColumnId(col))
                {
                    case OBJECTS_COLUMN_ID:
                        return sdc.getObjsStr();
                    case DELAY_VALUE_COLUMN_ID:
                        return sdc.getLimit();
                }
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
        if (constr != null)
        { //Should always be non null at this point...
            if (constr instanceof SdcSetMaxTimeBorrowConstr)
            {
                boolean valChanged = false;
                // The state is captured before the edit, so updateState can compare the old state
                // with the new one.
                SdcCmdState oldState = constr.getState();
                SdcSetMaxTimeBorrowConstr sdc = (SdcSetMaxTimeBorrowConstr)constr;
                switch (m_colnInfoMgr.getColumnId(col))
                {
                    case OBJECTS_COLUMN_ID:
                        // The value passed in must not be null here, because toString is called on
                        // it directly.
                        valChanged = sdc.setObjStr(aValue.toString(), true);
                        break;
                    case DELAY_VALUE_COLUMN_ID:
                        // The cast assumes the delay cell holds a Float, which matches the class
                        // registered for this column.
                        valChanged = sdc.setLimit((Float)aValue, true);
                        break;
                    default:
                        break;
                }
                // updateState is called for every column, even when no setter ran, in which case
                // valChanged is false.
                updateState(row, col, constr, oldState, valChanged);
            }
        }
    }

}
