/*
 * Table model over a fixed list of generic report rows, where each row supplies its cell values by
 * column index and optionally a Selectable design object for cross-probing. Column count, names
 * and classes come from a ColumnInfoMgr, which must be set with setColumnInfoMgr before the table
 * asks for columns.
 */
package ui.views.genericreports;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.CellStyle;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

public class GenericReportSelectableTableModel extends AbstractTableModel
{
    private int m_rowCount;
    private ColumnInfoMgr m_columnInfoMgr;
    private ArrayList<GenericReportTableRow> m_rows;
    private CellStyle[] m_cellStyles = null;

    private ProjectTab m_projectTab;

    public GenericReportSelectableTableModel(ProjectTab projectTab, ArrayList<GenericReportTableRow> rows)
    {
        super();
        m_projectTab    = projectTab;
        // The row count is captured once, so rows added to or removed from the list later are not
        // reflected in getRowCount.
        m_rowCount      = rows.size();
        m_rows          = rows;
        // Register natural-order string comparison for the report columns
        ObjectComparatorManager.registerComparator(String.class,
                                                   Strings.getNaturalComparator(),
                                                   GenericReportColumnComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
    }

    @Override
    public int getRowCount()
    {
        return m_rowCount;
    }

    public CellStyle[] getCellStyles()
    {
        return m_cellStyles;
    }

    public void setColumnInfoMgr(ColumnInfoMgr columnNames)
    {
        m_columnInfoMgr = columnNames;
    }

    @Override
    public int getColumnCount()
    {
        return m_columnInfoMgr.getColumnCount();
    }

    @Override
    public String getColumnName(int col)
    {
        return m_columnInfoMgr.getColumnName(col);
    }

    @Override
    public Class getColumnClass(int col)
    {
        return m_columnInfoMgr.getColumnClass(col);
    }

    /**
     * The row's object can be null, for example for rows whose report entry has no Selectable
     * cross-probe target.
     */
    public Selectable getSelectable(int row)
    {
        return m_rows.get(row).getSelectable();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Cells are delegated to the row; rowIndex is in model order, so callers working from a
        // sorted view must convert view indexes first.
        GenericReportTableRow rowData = (m_rows.get(rowIndex));
        return rowData.getRowValueAt(columnIndex);
    }
}
