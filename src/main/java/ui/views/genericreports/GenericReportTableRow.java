/*
 * A table row whose value at column 0 is the row object itself, while every other column reads
 * m_columnData at the same index.
 */
package ui.views.genericreports;

import java.util.ArrayList;

import ui.data.Selectable;

public class GenericReportTableRow extends GenericReportBaseTableRow
{
    public GenericReportTableRow(GenericReportSelectableTableModel model, Selectable selectable, ArrayList<String> columnData)
    {
        super(model, selectable, columnData);
    }
    
    public Object getRowValueAt(int col)
    {

        if (col == 0)
        {
            // First column displays the selectable object      
            return this;
        }

        return m_columnData.get(col);
    }
}
