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
    private boolean m_hideMargin;
    private TableCellRenderer m_marginRenderer;
    private boolean m_useTableRendererForCategoryRow;
    private TableCellRenderer m_propertyCellRenderer;

    public PropertyTable() {
        this(null);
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

    public boolean isHideMargin() {
        return m_hideMargin;
    }

    public void setHideMargin(boolean hide) {
        m_hideMargin = hide;
        repaint();
    }

    /** @return the renderer painted in the margin of each row, or null */
    public TableCellRenderer getMarginRenderer() {
        return m_marginRenderer;
    }

    public void setMarginRenderer(TableCellRenderer renderer) {
        m_marginRenderer = renderer;
        repaint();
    }

    public boolean isUseTableRendererForCategoryRow() {
        return m_useTableRendererForCategoryRow;
    }

    public void setUseTableRendererForCategoryRow(boolean use) {
        m_useTableRendererForCategoryRow = use;
    }
}
