package ui.views.genericreports;

import java.util.ArrayList;

import ui.data.Selectable;

/**
 * A row of a generic report table: the text of its cells and the design object the row stands
 * for, if any.
 */
public class GenericReportBaseTableRow
{
    protected GenericReportSelectableTableModel m_model;
    protected ArrayList<String> m_columnData;
    private final Selectable m_selectable;

    public GenericReportBaseTableRow(GenericReportSelectableTableModel model, Selectable selectable, ArrayList<String> columnData)
    {
        m_model = model;
        m_selectable = selectable;
        // A null cell list becomes an empty one, so getName and other readers of the cells never
        // meet null.
        m_columnData = columnData != null ? columnData : new ArrayList<String>();
    }

    public GenericReportSelectableTableModel getModel()
    {
        return m_model;
    }

    public Selectable getSelectable()
    {
        return m_selectable;
    }

    public ArrayList<String> getColumnData()
    {
        return m_columnData;
    }

    /**
     * The object's name, else the text of the first cell.
     */
    public String getName(boolean showCount)
    {
        // The design object's name wins over the cell text whenever the row has an object.
        if (m_selectable != null)
        {
            return m_selectable.getName();
        }
        // A row with no cells and no object is named by an empty string instead of failing on
        // get(0).
        return m_columnData.isEmpty() ? "" : m_columnData.get(0);
    }

    @Override
    public String toString()
    {
        // Lists and trees that render rows through toString show this name.
        return getName(false);
    }
}
