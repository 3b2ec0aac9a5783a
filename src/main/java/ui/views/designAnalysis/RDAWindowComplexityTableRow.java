/*
 * Holds one window's cell strings, one String[] per column. It serves either the first or the
 * second entry of each array, depending on the result data's show-percentages flag.
 */
package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;

public class RDAWindowComplexityTableRow extends RDATableRow {
    private List<String[]> m_values;

    public RDAWindowComplexityTableRow(RDASelectableTableModel model, Selectable selectable, RDAData designAnalysisData,
                                       List<String[]> values) {
        super(model, selectable, designAnalysisData);
        m_values = values;
    }

    /**
     * Column 0 returns the row itself, so the first column renders the selectable. For other
     * columns, index 1 is read unconditionally, so each array needs two entries; if either entry
     * is null the cell is null. Example: {"12", "30%"} gives "30%" with the flag on and "12" with
     * it off, each passed through convertToFloatIfApplicable.
     */
    public Object getRowValueAt(int col, RDAWindowComplexityTableModel model) {
        if (col == 0) {
            return this;
        }
        String[] values = m_values.get(col);
        if (values[0] != null && values[1] != null) {
            if (m_designAnalysisData.isShowPercentages() && values.length > 1 && !values[1].isEmpty()) {
                return convertToFloatIfApplicable(col, model, values[1]);
            } else {
                return convertToFloatIfApplicable(col, model, values[0]);
            }
        }

        return null;
    }

    @Override
    public Object getActualRowValueAt(int col) {
        // Makes the same choice as getRowValueAt but returns the stored string unconverted, and
        // treats column 0 like any other column.
        String[] values = m_values.get(col);
        if (values[0] != null && values[1] != null) {
            if (m_designAnalysisData.isShowPercentages() && values.length > 1 && !values[1].isEmpty()) {
                return values[1];
            } else {
                return values[0];
            }
        }
        return null;
    }
}
