// Stand-in for the outside grid library: a tree table that edits Property rows (name/value).
package com.jidesoft.grid;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the {@link Property} rows of a {@link PropertyTableModel}: names (with category rows and
 * their expand icons) in the first column, values to edit in the second, with the property's own
 * editor when it has one.
 */
public class PropertyTable extends TreeTable {
    private TableCellRenderer m_propertyCellRenderer;

    /** An empty table: its model's two columns (name, value), no rows. */
    public PropertyTable() {
        this(new PropertyTableModel<>());
    }

    public PropertyTable(PropertyTableModel<?> model) {
        super(model);
    }

    /** Makes the renderer of the name column. */
    protected TableCellRenderer createPropertyCellRenderer() {
        return new PropertyTableCellRenderer();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        if (convertColumnIndexToModel(column) == 0) {
            if (m_propertyCellRenderer == null) {
                m_propertyCellRenderer = createPropertyCellRenderer();
            }
            return m_propertyCellRenderer;
        }
        return getActualCellRenderer(row, column);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        Property p = getPropertyAt(row);
        if (p != null && p.getCellEditor() instanceof TableCellEditor) {
            return (TableCellEditor) p.getCellEditor();
        }
        return super.getCellEditor(row, column);
    }

    /** @return the property shown at the row, or null */
    public Property getPropertyAt(int row) {
        Row r = getRowAt(row);
        return r instanceof Property ? (Property) r : null;
    }

    /** @return the property of the selected row, or null */
    public Property getSelectedProperty() {
        return getPropertyAt(getSelectedRow());
    }

    /** @return whether the margin left of the names is hidden (it is shown here) */
    public boolean isHideMargin() {
        return false;
    }

    /** @return the renderer painted in the margin of each row (none here: the margin shows the expand icon) */
    public TableCellRenderer getMarginRenderer() {
        return null;
    }

    /** @return whether category rows use the table's renderer (they use the name renderer here) */
    public boolean isUseTableRendererForCategoryRow() {
        return false;
    }

}
