/*
 * Cell editor for MIO tree-table rows that hands out the row's own editor component for the
 * clicked cell, or an empty label when the row has none.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.label.HLabel;

class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {
    HLabel lbl;
    CellSpan m_cellSpan;

    public ButtonCellEditor(CellSpan cellSpan) {
        m_cellSpan = cellSpan;
        lbl = new HLabel("");
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        int col = column;

        // get row
        Row rowItem = ((HTreeTable) table).getRowAt(row);

        if (!(rowItem instanceof MIOTableRow)) {
            return lbl;
        }

        MIOTableRow obj = (MIOTableRow) rowItem;

        // get column
        if (col == 0) {
            // Column 0 becomes 55, and every other column shifts down by one, so table column 3
            // asks the row for column 2.
            col = 55; // return the component
        } else {
            col = col - 1;
        }

        JComponent editor = obj.getEditor(col);
        if (editor != null) {
            return editor;
        }
        return new JLabel("");
    }

    /**
     * Always returns 0, so the table receives the same value whatever was edited.
     */
    public Object getCellEditorValue() {
        return 0;
    }
}
