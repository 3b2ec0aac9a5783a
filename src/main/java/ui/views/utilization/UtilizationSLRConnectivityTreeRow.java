/*
 * Holds one row of an SLR connectivity tree table: its column strings, a percentage string, its
 * nets and an integer value. The first column string names the row through an SLRConnectivity
 * selectable. Column 1 shows either raw or percentage text, depending on the UtilResult mode.
 */
package ui.views.utilization;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.netlist.Net;
import ui.data.reports.UtilResult;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class UtilizationSLRConnectivityTreeRow extends HTreeTableRow
{
    protected UtilResult m_utilResult;

    protected int m_value;
    protected Selectable m_selectable;
    ArrayList<Net> m_nets;
    protected ArrayList<String> m_columnData;
    protected String m_columnPercData;
    protected boolean m_isOverUtilized;

    public UtilizationSLRConnectivityTreeRow(HTreeTableModel model, int value, ArrayList<String> columnData,
            String columnPercData, ArrayList<Net> nets, UtilResult utilResult)
    {
        super(model);
        m_utilResult = utilResult;
        m_value = value;
        m_columnData = columnData;
        m_columnPercData = columnPercData;
        m_nets = nets;
        m_isOverUtilized = false;
        // columnData must hold at least one entry; an empty list throws here.
        m_selectable = new SLRConnectivity(m_columnData.get(0));
    }

    @Override
    public Selectable getSelectable()
    {
        return m_selectable;
    }

    public ArrayList<Net> getNets()
    {
        return m_nets;
    }

    @Override
    public String getName(boolean showCount)
    {
        // Falls back to an empty name once cleanup has cleared the selectable.
        return m_selectable == null ? "" : getSelectable().toString();
    }

    public void setCellRed(boolean isCellRed)
    {
        m_isOverUtilized = isCellRed;
    }

    public int getValue()
    {
        return m_value;
    }

    @Override
    public void cleanup()
    {
        m_utilResult = null;
        m_selectable = null;
        // Clears the caller's own list, since the constructor stored it without copying. Later
        // getRowValueAt calls on this row would then throw.
        m_columnData.clear();
        super.cleanup();
    }

    @Override
    public Object getRowValueAt(int col)
    {
        // In percentage mode, column 1 returns m_columnPercData. Otherwise, and for every other
        // column, the value is taken from m_columnData by index, so a column past its size throws
        // IndexOutOfBoundsException.
        if (col == 1)
        {
            if (m_utilResult.IsPercentage())
            {
                return m_columnPercData;
            }
            else if (col < m_columnData.size())
            {
                return m_columnData.get(col);
            }
        }
        return m_columnData.get(col);

    }

}
