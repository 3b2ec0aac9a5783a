// Stand-in for the outside grid library: a table header whose cells take the styles of a header style model.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table header whose default renderer is wrapped: the cell takes the style of a
 * {@link HeaderStyleModel} in the table's model chain, then {@link #customizeRendererComponent}.
 * Tooltips come from a {@link ToolTipSupport} model; a {@link ColumnDraggableSupport} model may
 * keep columns from being dragged; a {@link HeaderLineWrapModel} lets column names wrap.
 */
public class CellStyleTableHeader extends JTableHeader {
    private TableCellRenderer m_wrapped;
    private TableCellRenderer m_wrapper;

    public CellStyleTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
    }

    /** @return the view column at the point, or -1 */
    public int originalColumnAtPoint(Point p) {
        return columnAtPoint(p);
    }

    /** @return the number of header rows (1) */
    public int getRowCount() {
        return 1;
    }

    @Override
    public TableCellRenderer getDefaultRenderer() {
        TableCellRenderer r = super.getDefaultRenderer();
        if (r == null) {
            return null;
        }
        if (r != m_wrapped) {
            m_wrapped = r;
            // a DefaultTableCellRenderer, as callers cast it; an alignment set on it goes to the wrapped label
            m_wrapper = new DefaultTableCellRenderer() {
                private boolean m_made = true; // false while the label's constructor runs

                @Override
                public void setHorizontalAlignment(int alignment) {
                    super.setHorizontalAlignment(alignment);
                    if (m_made && r instanceof JLabel) {
                        ((JLabel) r).setHorizontalAlignment(alignment);
                    }
                }

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component c = r.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (column >= 0) {
                        wrapLines(c, column);
                        applyStyle(c, row < 0 ? getRowCount() - 1 : row, column);
                        customizeRendererComponent(c, row, column, getHeaderRect(column));
                    }
                    return c;
                }
            };
        }
        return m_wrapper;
    }

    /** A column of a {@link HeaderLineWrapModel} that may take several lines gets its name wrapped to the column width. */
    private void wrapLines(Component c, int column) {
        TableModel[] m = new TableModel[1];
        int actual = actualColumn(HeaderLineWrapModel.class, column, m);
        if (actual < 0 || ((HeaderLineWrapModel) m[0]).getMaximumRows(actual) <= 1 || !(c instanceof JLabel)) {
            return;
        }
        JLabel label = (JLabel) c;
        String text = label.getText();
        if (text != null && !text.startsWith("<html>")) {
            int width = Math.max(20, getColumnModel().getColumn(column).getWidth() - 8);
            label.setText("<html><div style='text-align:center;width:" + width + "px'>"
                    + text.replace("&", "&amp;").replace("<", "&lt;") + "</div></html>");
        }
    }

    private void applyStyle(Component c, int row, int column) {
        JTable table = getTable();
        if (table == null) {
            return;
        }
        TableModel m = TableModelWrapperUtils.getActualTableModel(table.getModel(), HeaderStyleModel.class);
        if (m == null || !((HeaderStyleModel) m).isHeaderStyleOn()) {
            return;
        }
        int actual = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), m);
        CellStyle style = actual < 0 ? null : ((HeaderStyleModel) m).getHeaderStyleAt(row, actual);
        if (style == null) {
            return;
        }
        if (style.getForeground() != null) {
            c.setForeground(style.getForeground());
        }
        if (style.getBackground() != null) {
            c.setBackground(style.getBackground());
            if (c instanceof JComponent) {
                ((JComponent) c).setOpaque(true);
            }
        }
        if (style.getFont() != null) {
            c.setFont(style.getFont());
        }
        if (c instanceof JLabel) {
            JLabel l = (JLabel) c;
            if (style.getHorizontalAlignment() != -1) {
                l.setHorizontalAlignment(style.getHorizontalAlignment());
            }
            if (style.getIcon() != null) {
                l.setIcon(style.getIcon());
            }
            if (style.getText() != null) {
                l.setText(style.getText());
            }
        }
    }

    /** @return the actual column (in a model of the type in the chain) of a view column, or -1 */
    private int actualColumn(Class<?> type, int column, TableModel[] found) {
        JTable table = getTable();
        if (table == null || column < 0) {
            return -1;
        }
        TableModel m = TableModelWrapperUtils.getActualTableModel(table.getModel(), type);
        found[0] = m;
        return m == null ? -1 : TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), m);
    }

    /** The tooltip of a column comes from a {@link ToolTipSupport} model. */
    @Override
    public String getToolTipText(java.awt.event.MouseEvent e) {
        TableModel[] m = new TableModel[1];
        int c = actualColumn(ToolTipSupport.class, columnAtPoint(e.getPoint()), m);
        String tip = c >= 0 ? ((ToolTipSupport) m[0]).getToolTipText(c) : null;
        return tip != null ? tip : super.getToolTipText(e);
    }

    /** A column that a {@link ColumnDraggableSupport} model does not let move is not dragged. */
    @Override
    public void setDraggedColumn(javax.swing.table.TableColumn column) {
        if (column != null && getTable() != null) {
            TableModel[] m = new TableModel[1];
            int c = actualColumn(ColumnDraggableSupport.class, getTable().convertColumnIndexToView(column.getModelIndex()), m);
            if (c >= 0 && !((ColumnDraggableSupport) m[0]).isColumnDraggable(c)) {
                column = null;
            }
        }
        super.setDraggedColumn(column);
    }

    /** Changes the renderer component of a header cell before it is painted (nothing by default). */
    public void customizeRendererComponent(Component component, int row, int column, Rectangle cellRect) {
    }
}
