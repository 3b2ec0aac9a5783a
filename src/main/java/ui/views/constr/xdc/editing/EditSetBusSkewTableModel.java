package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTableModel;

/**
 * An Edit XDC table for set_bus_skew. This table displays the information related to the specific XDC command in columns corresponding to the
 * arguments of the command.
 */
public class EditSetBusSkewTableModel extends EditFromThruToTableModel
{
    /**
     * This ID is the same as EditPathTableModel.RESET_PATH_COLUMN_ID, but this class extends the
     * from/thru/to model directly, so the two do not clash.
     */
    public static final int BUS_SKEW_COLUMN_ID      = 7;

    public EditSetBusSkewTableModel(XdcConstrRegister reg)
    {
        super(reg);
    }

    @Override
    public XdcCategory getXdcCategory()
    {
        return XdcType.SET_BUS_SKEW;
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
        // The inherited from/thru/to values are committed first, then the skew is copied.
        super.commitValues(row, dlgConstr);
        if (dlgConstr instanceof SdcSetBusSkewConstr)
        {
            SdcSetBusSkewConstr constr = (SdcSetBusSkewConstr)dlgConstr;
            setValueAt(constr.getSkew(), row, getColumnNumber(BUS_SKEW_COLUMN_ID));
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
        // Bus skew is the only column with a tooltip here; every other ID passes a null resource
        // to formatTooltip.
        switch (colId)
        {
            case BUS_SKEW_COLUMN_ID:
                tip = "(Required) Specifies the minimum delay value in units of time. The delay can be specified as a floating point number >= 0, with a default value of 0.";
                res = PAResourceEtoH.EditSetBusSkewTableModel_REQUIRED_SPECIFIES_MINIMUM_DELAY;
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
        // Only the unitized pass adds the skew column. The other pass adds the source columns
        // instead.
        if (isUnitized)
        {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(BUS_SKEW_COLUMN_ID, Float.class, "Bus Skew", createTooltip(BUS_SKEW_COLUMN_ID), true));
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
        return true;
    }

    /**
     * @return True if -thrus points are allowed for the current constraint.
     */
    @Override
    protected boolean allowThruPoints()
    {
        return true;
    }

    /**
     * @return True if -to points are allowed for the current constraint.
     */
    @Override
    protected boolean allowToPoints()
    {
        return true;
    }

    /////////////////////////////////////////////////////////////////////////
    // TableModel methods -getValueAt, setValueAt, getEditorContextAt, getPossibleValues
    /////////////////////////////////////////////////////////////////////////

   //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Object getValueAt(int row, int col)
    {
        SdcConstrI constr = getConstrAtRow(row);
        if (constr != null)
        { //Should always be non null at this point...
            // A constraint that is not bus-skew, or a column other than skew, is left to the
            // inherited getter.
            if (constr instanceof SdcSetBusSkewConstrI)
            {
                SdcSetBusSkewConstrI sdc = (SdcSetBusSkewConstrI)constr;
                switch (m_colnInfoMgr.getColumnId(col))
                {
                    case BUS_SKEW_COLUMN_ID:
                        return sdc.getSkew();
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
        // A constraint that is not an SdcSetBusSkewConstr is ignored, and nothing is passed up to
        // the inherited setter.
        if (constr instanceof SdcSetBusSkewConstr)
        {
            SdcCmdState oldState = constr.getState();
            boolean valChanged = false;
            SdcSetBusSkewConstr sdc = (SdcSetBusSkewConstr)constr;
            // Only the skew column goes through updateState; every other column is passed to the
            // inherited setter.
            boolean findColumn = true;
            switch (m_colnInfoMgr.getColumnId(col))
            {
                case BUS_SKEW_COLUMN_ID:
                    valChanged = sdc.setSkew(aValue, true);
                    break;
                default:
                    findColumn = false;
                    break;
            }
            if (findColumn)
            {
                updateState(row, col, constr, oldState, valChanged);
            }
            else
            {
                super.setValueAt(aValue, row, col);
            }
        }
    }

    @Override
    public EditorContext getEditorContextAt(int row, int col)
    //////////////////////////////////////////////////////////////////////////////////////////////////
    {
        // No column is handled here yet; every call goes to the inherited method.
        switch (m_colnInfoMgr.getColumnId(col))
        {
            default:
                return super.getEditorContextAt(row, col);
        }
    }

    @Override
    public Object[] getPossibleValues(int row, int col)
    {
        switch (m_colnInfoMgr.getColumnId(col))
        {
            default:
                return super.getPossibleValues(row, col);
        }
    }
}
