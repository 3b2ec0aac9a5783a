/*
 * Base row for utilization tree tables that holds a selectable, a float value and the
 * UtilizationData it came from. The selectable supplies the row name and decides whether the row
 * is the top row (a Netlist) or a data row. getColumnPercentValue returns an empty string here,
 * for subclasses to override.
 */
package ui.views.utilization;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public abstract class UtilizationTreeRow extends HTreeTableRow
{
    
    protected UtilizationData m_estimate;
    
    protected float m_value;

    protected Selectable m_selectable;
    
    /**
     * Row for TreeTableModel
     */
    public UtilizationTreeRow(HTreeTableModel model, Selectable selectable, float value, UtilizationData estimate)
    {
        super(model);
        m_selectable = selectable;
        m_estimate = estimate;
        m_value = value;
    }
    
    protected boolean isTop()
    {
        // A null selectable is not a Netlist, so such a row counts as a data row.
        return m_selectable instanceof Netlist;
    }

    protected boolean isData()
    {
        return !isTop();
    }

    @Override
    public Selectable getSelectable()
    {
        return m_selectable;
    }
    
    @Override
    public String getName(boolean showCount)
    {
        // A row without a selectable shows an empty name.
        return m_selectable == null ? "" : getSelectable().toString();
    }
    
    public float getValue()
    {
        return m_value;
    }
    
    @Override
    public void cleanup()
    {
        // Drops the data and selectable references before the base cleanup.
        m_estimate = null;
        m_selectable = null;
        super.cleanup();
    }
    
    public String getColumnPercentValue(int col) {
    	return "";
    }
}
