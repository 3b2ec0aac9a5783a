package ui.views.designAnalysis;

import java.util.ArrayList;

/**
 * Slr Net table model 
 * Overrides RDASelectableTableModel
 *
 */
public class RDASlrNetTableModel extends RDASelectableTableModel {
    /**
     * Creates a new instance of RDASlrNetTableModel
     * @param rows 
     */
    public RDASlrNetTableModel(ArrayList<RDASlrNetTableRow> rows) {
        super(rows);
    }
        
    /**
     * Get the value at a specific cell of the model.
     * @param row  row index
     * @param col  col index
     * @return     corresponding value
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Fails if the rows are not RDASlrNetTableRow, which the constructor's type enforces.
        RDASlrNetTableRow rowData = (RDASlrNetTableRow) m_rows.get(row);
        
        if(col == NAME_COL) {
            // The name column returns the selectable itself so that it gets its icon.
            return getSelectable(row);
        }
        
        return rowData.getRowValueAt(col, this);
    }
}
