package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;

/**
 * Row of the complexity tree: an instance (or the top netlist) with one value and one percentage
 * per column; the percentage is shown when percentages are turned on and the column has one.
 */
class RDAInstTreeRow extends RDATreeRow {

    private List<String[]> m_values;

    public RDAInstTreeRow(HTreeTableModel model, Selectable selectable, List<String[]> values, RDAData designAnalysisData) {
        super(model, selectable, designAnalysisData);
        m_values = values;
    }

    @Override
    public Object getRowValueAt(int col) {
        // Column 0 returns the row itself so the tree column can render the node.
        if (col == 0)
            return this;
        // A null value stays null; any other value may be converted to a Float for its column.
        String value = (String) getActualRowValueAt(col);
        return (value != null) ? convertToFloatIfApplicable(col, value) : null;
    }

    @Override
    public Object getActualRowValueAt(int col) {
        // m_values is indexed by column; each entry holds the value at [0] and its percentage at
        // [1].
        String[] values = m_values.get(col);
        // Either part being null makes the whole cell null, even if the other part is set.
        if (values[0] == null || values[1] == null)
            return null;
        // An empty percentage falls back to the plain value when percentages are on.
        if (m_designAnalysisData.isShowPercentages() && !values[1].isEmpty())
            return values[1]; // specified as %
        return values[0];
    }

    /** The name shown for rows without a selectable: the text of the first column. */
    @Override
    public String getName(boolean showCount) {
        // Rows with a selectable, or without a first-column text, take the name from the base
        // class.
        if (m_selectable == null && !m_values.isEmpty() && m_values.get(0)[0] != null)
            return m_values.get(0)[0];
        return super.getName(showCount);
    }
}
