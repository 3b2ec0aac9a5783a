/*
 * Table model for a two-column hardware tree, with the name column holding the row object itself
 * and the status column holding text, built on HTreeTableModel.
 */
package ui.views.labtools.datamodels;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class HardwareTreeModel extends HTreeTableModel implements ColumnDraggableSupport {
    
    public static final int NAME_COL   = 0;
    public static final int STATUS_COL = 1;
    public static final int NUM_COLUMNS = 2;
    
    public HardwareTreeModel(List<HardwareTreeRow> elements) {
        super(elements);
    }
    
    @Override
    public int getColumnCount() {return NUM_COLUMNS;}
    
    /**
     * Indexes outside the two defined columns are labelled "Error".
     */
    public String getColumnName(int column) {
        String colName;
        switch (column) {
            case NAME_COL: colName = "Name";  break;
            case STATUS_COL: colName = "Status"; break;
            default: colName = "Error"; break;  
        }
        return colName;
    }
    
    public Class<?> getColumnClass(int column) {
        switch (column) {
            // The name column's class is the row type, matching getRowValueAt, which returns the
            // row itself for that column.
            case NAME_COL: return HardwareTreeRow.class;
            case STATUS_COL: return String.class;
            default:  return super.getColumnClass(column);   
        }
    }
    
    /**
     * Repaints one row after its state changes, and does nothing when the row is not found in the
     * model, that is, when the index is negative.
     */
    public void updateRow(HardwareTreeRow row) {
        int rowIdx = getRowIndex(row);
        if (rowIdx >= 0) {
            fireTableRowsUpdated(rowIdx, rowIdx);
        }
    }
    
    /**
     * Keeps the name column fixed, and every other column can be dragged.
     */
    public boolean isColumnDraggable(int columnIndex) {
        return (columnIndex != NAME_COL);
    }
}
