/*
 * Holds one path row's values, one pair per column: the raw value at index 0 and its percentage
 * form at index 1. getRowValueAt turns slack columns into Doubles, and it picks the percentage
 * when that display is on and present. getActualRowValueAt makes the same choice but returns the
 * text unchanged.
 */
package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;

public class RDAPathTableRow extends RDATableRow {

    private List<String[]> m_values;

    public RDAPathTableRow(RDASelectableTableModel model, Selectable selectable, RDAData designAnalysisData, List<String[]> values) {
        super(model, selectable, designAnalysisData);

        m_values = values;
    }

    public Object getRowValueAt(int col, RDAPathTableModel model) {

        // The list is indexed by model column, in the order createRows built it.
        String[] values = m_values.get(col);

        // check if it's the slack column
        if (model != null && model.getColumnName(col).contains(RDASelectableTableModel.SLACK_COLUMN_NAME)) {
            if (values[0] != null) {
                try {
                    Double slack = Double.parseDouble(values[0]);
                    return slack;
                } catch (NumberFormatException e) {
                    // Non-numeric slack maps "inf" and "-inf" to infinities so it sorts with the
                    // numbers; any other text is returned as it is.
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

        // A missing raw or percentage entry gives an empty cell, even when the other entry is set.
        if (values[0] == null || values[1] == null)
            return null;

        // With percentages on, an empty second entry falls back to the raw value.
        if (m_designAnalysisData.isShowPercentages() && values.length > 1 && !values[1].isEmpty())
            return convertToFloatIfApplicable(col, model, values[1]); // specified as %

        return convertToFloatIfApplicable(col, model, values[0]); //  as values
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
}
