// Stand-in for the outside grid library: one component that renders and edits a cell.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** A cell editor that is also the renderer of its cells. */
public interface TableCellEditorRenderer extends TableCellEditor {
    Component createTableCellEditorRendererComponent(JTable table, int row, int column);

    void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
