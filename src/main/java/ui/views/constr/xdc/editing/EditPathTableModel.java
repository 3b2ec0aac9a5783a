/*
 * Adds a Reset Path checkbox column to the from/thru/to table and allows -from, -thru and -to
 * points for all path subclasses. Reset path reads and writes use the row's path constraint, and
 * all other columns go to the parent. initColumnInfo adds Reset Path in the unitized pass and the
 * parent's source columns otherwise. Subclasses supply the tooltip for the reset path column.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcPathConstr;
import ui.data.timing.constr.sdc.SdcPathConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;

/**
 * Abstract class for paths
 */
public abstract class EditPathTableModel extends EditFromThruToTableModel
{
    /**
     * This ID follows the parent's IDs, and EditMinMaxDelayTableModel numbers its own IDs from 8
     * after it.
     */
    public static final int RESET_PATH_COLUMN_ID    = 7;
    public static final int NUM_COLUMNS             = 8;
    /**
     * Constructor
     * 
     * @param reg
     *            The constraint register
     */
    public EditPathTableModel(XdcConstrRegister reg)
    {
        super(reg);
    }

    /////////////////////////////////////////////////////////////////////////
    // Tool tips
    /////////////////////////////////////////////////////////////////////////

    /**
     * Return the tip for the reset path column. Must be implemented in sub classes.
     * 
     * @return The tip for the reset path column
     */
    protected abstract String resetPathColumnTooltip();

    /////////////////////////////////////////////////////////////////////////
    // Column Setup
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected void initColumnInfo(boolean isUnitized)
    {
        // Subclasses add their unitized columns and then call this method, so Reset Path ends up
        // after their columns.
        if (isUnitized)
        {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(RESET_PATH_COLUMN_ID, Boolean.class, "Reset Path", resetPathColumnTooltip(),
                true));
        }
        else
        {
            super.addSourceColumns();
        }
    }

    /**
     * @return True if -from points are allowed for the current constraint.
     */
    @Override
    protected boolean allowFromPoints()
    {
        // Returning true here and in the next two methods enables all three point kinds for every
        // subclass that does not override them.
        return true;
    }

    /**
     * @return True if -thrus points are allowed for the current constraint.
     */
    @Override
    public boolean allowThruPoints()
    {
        return true;
    }

    /**
     * @return True if -to points are allowed for the current constraint.
     */
    @Override
    public boolean allowToPoints()
    {
        return true;
    }

    /////////////////////////////////////////////////////////////////////////
    // TableModel methods -getValueAt, setValueAt
    /////////////////////////////////////////////////////////////////////////

    @Override
    public Object getValueAt(int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        if (constr instanceof SdcPathConstrI)
        {
            SdcPathConstrI sdc = (SdcPathConstrI)constr;
            switch (m_colnInfoMgr.getColumnId(col))
            {
                case RESET_PATH_COLUMN_ID:
                    return Boolean.valueOf(sdc.isResetPath());
            }
        }
        return super.getValueAt(row, col);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void setValueAt(Object aValue, int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        // A row whose constraint is not an SdcPathConstr is ignored for every column.
        if (constr instanceof SdcPathConstr)
        {
            SdcCmdState oldState = constr.getState();
            SdcPathConstr sdc = (SdcPathConstr)constr;
            if (m_colnInfoMgr.getColumnId(col) == RESET_PATH_COLUMN_ID)
            {
                // Events fire only when setResetPath reports a change, so writing an unchanged
                // value fires nothing.
                if (sdc.setResetPath(aValue, true))
                {
                    fireTableCellUpdated(row, col);
                    // Columns 1 and 0 of the row are repainted along with the edited cell.
                    // Listeners then get the state change, compared against the state captured
                    // before the setter ran, followed by the overview change.
                    fireTableCellUpdated(row, 1);
                    fireTableCellUpdated(row, 0);
                    fireConstrStateChanged(constr, oldState);
                    fireConstrOverviewChanged(constr);
                }
            }
            else
            {
                super.setValueAt(aValue, row, col);
            }
        }
    }

   //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void commitValues(int row, SdcGuiConstrBase dlgConstr)
    {
        // The parent's values are copied first. The reset path flag then goes through setValueAt,
        // which fires events only if the flag really changes.
        super.commitValues(row, dlgConstr);
        if (dlgConstr instanceof SdcPathConstr)
        {
            SdcPathConstr constr = (SdcPathConstr)dlgConstr;
            setValueAt(Boolean.valueOf(constr.isResetPath()), row, getColumnNumber(RESET_PATH_COLUMN_ID));
        }
    }
}
