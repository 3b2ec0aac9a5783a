/*
 * Tree-table model for debug core rows with up to six columns. The column set depends on the
 * design flag passed at construction: the partition definition and module columns appear only when
 * that flag is true. The probe type cell is editable only when the row's combo model offers more
 * than one choice, and the name column cannot be dragged. updateRow fires a single-row update when
 * the row is present in the model.
 */
package ui.dlg.debug;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class DebugCoresTreeModel extends HTreeTableModel implements ColumnDraggableSupport
{
    protected static final int NAME_COL = 0;
    protected static final int DRIVER_TYPE_COL = 1;
    protected static final int DRIVER_PIN_COL = 2;
    protected static final int PROBE_TYPE_COL = 3;
    protected static final int PARTITION_DEF_COL = 4;
    protected static final int MODULE_COL = 5;

    /**
     * Decides the column count; it is fixed for the model's lifetime once set by the constructor.
     */
    protected boolean m_isRPDesign;

    public DebugCoresTreeModel(List<DebugCoresTreeRow> rows, boolean isRP)
    {
        super(rows);
        m_isRPDesign = isRP;
    }

    public int getColumnCount() 
    {
        // With the flag true, the model reports MODULE_COL + 1 = 6 columns. Otherwise it reports
        // PARTITION_DEF_COL = 4, which shows columns 0 to 3 and hides partition definition and
        // module.
        return m_isRPDesign ? MODULE_COL + 1 : PARTITION_DEF_COL;
    }

    public String getColumnName(int col) 
    {
        switch (col) 
        {
            case NAME_COL:
                return "Name";

            case DRIVER_TYPE_COL:
                return "Driver Cell";
                
            case DRIVER_PIN_COL:
                return "Driver Pin";

            case PROBE_TYPE_COL:
                return "Probe Type";

            case PARTITION_DEF_COL:
                return "Partition Definition";

            case MODULE_COL:
                return "Module";

            default:
                return super.getColumnName(col);
        }
    }

    public Class<?> getColumnClass(int col) 
    {
        switch (col) 
        {
            case NAME_COL:                
                // The name column reports the row class itself rather than String, unlike every
                // other column here.
                return DebugCoresTreeRow.class;

            case PARTITION_DEF_COL:
            case MODULE_COL:
            case DRIVER_TYPE_COL:
            case DRIVER_PIN_COL:
            case PROBE_TYPE_COL:
                return String.class;

            default:
                return super.getColumnClass(col);
        }
    }

    public boolean isCellEditable(int row, int col) {
        if (col == PROBE_TYPE_COL) {
            // The cast assumes every row in the model is a DebugCoresTreeRow.
            DebugCoresTreeRow item = (DebugCoresTreeRow)getRowAt(row);
            // With zero or one entry in the combo model there is nothing to choose, so the cell
            // stays read-only; every other column is never editable.
            if (item.m_comboModel.getSize() > 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isColumnDraggable(int columnIndex) {
        // Keeps the name column in place; every other column can be dragged.
        return (columnIndex != NAME_COL);
    }

    public void updateRow(DebugCoresTreeRow row) {
        int rowIdx = getRowIndex(row);
        // A row not found in the model gives a negative index and is ignored without firing an
        // event.
        if (rowIdx >= 0) {
            fireTableRowsUpdated(rowIdx, rowIdx);
        }
    }
}
