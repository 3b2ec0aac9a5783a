// Stand-in for the outside grid library: one kind of component that both renders and edits a cell.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders and edits a cell with components of one kind: {@link #createTableCellEditorRendererComponent}
 * makes one, {@link #configureTableCellEditorRendererComponent} fills it for the cell.
 */
public abstract class AbstractTableCellEditorRenderer extends AbstractJideCellEditor
        implements TableCellEditorRenderer, TableCellRenderer {
    /** The component of the cell being edited. */
    protected Component _editorComponent;
    /** The component of the cell last rendered. */
    protected Component _rendererComponent;
    private Object m_value;

    public AbstractTableCellEditorRenderer() {
        setClickCountToStart(1);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        _rendererComponent = createTableCellEditorRendererComponent(table, row, column);
        configureTableCellEditorRendererComponent(table, _rendererComponent, true, value, isSelected, hasFocus, row, column);
        return _rendererComponent;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_value = value;
        _editorComponent = createTableCellEditorRendererComponent(table, row, column);
        configureTableCellEditorRendererComponent(table, _editorComponent, false, value, true, true, row, column);
        return _editorComponent;
    }

    /** Forgets the rendered component; the next cell makes a new one. */
    public void resetRendererComponent() {
        _rendererComponent = null;
    }

    /** @return the value the cell had when editing started */
    public Object getCellEditorValue() {
        return m_value;
    }
}
