package ui.utils.swing.table.editor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;

/**
 * Base of the program's cell editors that also render their cells. It keeps the cell being
 * edited; by default a cell is shown and edited as a label of its value.
 */
public abstract class HCellEditor extends AbstractTableCellEditorRenderer {

    /** Row and column (view indexes) of the cell being edited; -1 when none. */
    protected int m_editRow = -1;
    protected int m_editColumn = -1;

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
        return new JLabel();
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean forRenderer, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Only editor calls record the cell, so rendering other cells does not move the edited row
        // and column.
        if (!forRenderer) {
            m_editRow = row;
            m_editColumn = column;
        }
        // A null value shows as empty text; the label is made opaque so the background set below
        // is painted.
        if (component instanceof JLabel) {
            ((JLabel) component).setText(value == null ? "" : value.toString());
            ((JLabel) component).setOpaque(true);
        }
        // Both colors are set on every call, so no cell keeps the colors of the cell configured
        // before it.
        component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    }
}
