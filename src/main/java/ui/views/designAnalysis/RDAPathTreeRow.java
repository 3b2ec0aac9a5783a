/*
 * Tree-table counterpart of the path table row, storing one raw and one percentage pair per
 * column. Column 0 returns the row itself so the tree column can render the node, and slack
 * columns become Doubles. Other columns pick the percentage or the raw value according to the
 * shared percentage flag. getPathName reads the first column's pair.
 */
package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;

class RDAPathTreeRow extends RDATreeRow {

    private List<String[]> m_values;

    public RDAPathTreeRow(HTreeTableModel model, Selectable selectable, List<String[]> values, RDAData designAnalysisData) {
        super(model, selectable, designAnalysisData);

        m_values = values;
    }

    @Override
    public Object getRowValueAt(int col) {

        if (col == 0)
            return this;

        String[] values = m_values.get(col);

        // check if it's the slack column
        if (m_model != null && m_model.getColumnName(col).contains(RDASelectableTableModel.SLACK_COLUMN_NAME)) {
            if (values[0] != null) {
                try {
                    Double slack = Double.parseDouble(values[0]);
                    return slack;
                } catch (NumberFormatException e) {
                    // "inf" and "-inf" become infinities so they sort as numbers; other text that
                    // does not parse is returned unchanged.
                    if (values[0].equals("inf")) {
                        return Double.POSITIVE_INFINITY;
                    }
                    if (values[0].equals("-inf")) {
                        return Double.NEGATIVE_INFINITY;
                    }

                    return values[0];
                }
            }
        }

        // A null entry on either side gives an empty cell, even for a non-slack column.
        if (values[0] == null || values[1] == null)
            return null;

        // An empty percentage entry falls back to the raw value even when percentages are shown.
        if (m_designAnalysisData.isShowPercentages() && values.length > 1 && !values[1].isEmpty())
            return convertToFloatIfApplicable(col, values[1]); // specified as %

        return convertToFloatIfApplicable(col, values[0]); //  as values
    }

    @Override
    public Object getActualRowValueAt(int col) {
        String[] values = m_values.get(col);

        if (values[0] == null || values[1] == null)
            return null;

        if (m_designAnalysisData.isShowPercentages() && values.length > 1 && !values[1].isEmpty())
            return values[1]; // specified as %

        return values[0]; //  as values
    }

    public String getPathName() {
        // Prefers the raw name, then the second entry, and returns "" when the list is empty or
        // both entries are null.
        if (m_values != null && m_values.size() > 0) {
            String[] pathName = m_values.get(0);
            if (pathName[0] != null)
                return pathName[0];
            if (pathName[1] != null)
                return pathName[1];
        }

        return "";
    }
}
