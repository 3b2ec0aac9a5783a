package ui.views.designAnalysis;

import java.util.ArrayList;

/**
 * Window complexity table model: column 0 is the row itself (the region), the others its values,
 * or their percentages when those are shown.
 */
public class RDAWindowComplexityTableModel extends RDASelectableTableModel {

    public RDAWindowComplexityTableModel(ArrayList<RDAWindowComplexityTableRow> rows) {
        super(rows);
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Each row converts its own value, given this model.
        return ((RDAWindowComplexityTableRow) m_rows.get(row)).getRowValueAt(col, this);
    }
}
