// Stand-in for the outside grid library: a table that paints cells with cell styles.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Applies {@link CellStyle}s to the rendered cells: those of a {@link StyleModel} in the model
 * chain, then the table style provider (e.g. row stripes), then the cell style provider.
 * Cells that a span model ({@link AbstractSpanTableModel}, {@link DefaultSpanTableModel}) joins
 * are painted and edited as one cell with the value of the first.
 */
public class CellStyleTable extends ContextSensitiveTable {
    private TableStyleProvider m_tableStyleProvider;
    private TableStyleProvider m_cellStyleProvider;

    public CellStyleTable() {
        this(null, null, null);
    }

    public CellStyleTable(TableModel model) {
        this(model, null, null);
    }

    public CellStyleTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
    }

    public void setTableStyleProvider(TableStyleProvider provider) {
        m_tableStyleProvider = provider;
        repaint();
    }

    public void setCellStyleProvider(TableStyleProvider provider) {
        m_cellStyleProvider = provider;
        repaint();
    }

    /** @return the style of the cell (view indexes) from the style model and the providers, or null */
    public CellStyle getCellStyleAt(int row, int column) {
        CellStyle style = null;
        TableModel m = TableModelWrapperUtils.getActualTableModel(getModel(), StyleModel.class);
        if (m != null && ((StyleModel) m).isCellStyleOn()) {
            int r = TableModelWrapperUtils.getActualRowAt(getModel(), row, m);
            int c = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m);
            style = r < 0 || c < 0 ? null : ((StyleModel) m).getCellStyleAt(r, c);
        }
        style = merge(style, m_tableStyleProvider == null ? null : m_tableStyleProvider.getCellStyleAt(this, row, column));
        return merge(style, m_cellStyleProvider == null ? null : m_cellStyleProvider.getCellStyleAt(this, row, column));
    }

    private static CellStyle merge(CellStyle a, CellStyle b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        CellStyle s = new CellStyle();
        s.setForeground(a.getForeground() != null ? a.getForeground() : b.getForeground());
        s.setBackground(a.getBackground() != null ? a.getBackground() : b.getBackground());
        s.setSelectionForeground(a.getSelectionForeground() != null ? a.getSelectionForeground() : b.getSelectionForeground());
        s.setSelectionBackground(a.getSelectionBackground() != null ? a.getSelectionBackground() : b.getSelectionBackground());
        s.setFont(a.getFont() != null ? a.getFont() : b.getFont());
        s.setHorizontalAlignment(a.getHorizontalAlignment() != -1 ? a.getHorizontalAlignment() : b.getHorizontalAlignment());
        s.setVerticalAlignment(a.getVerticalAlignment() != -1 ? a.getVerticalAlignment() : b.getVerticalAlignment());
        s.setIcon(a.getIcon() != null ? a.getIcon() : b.getIcon());
        s.setText(a.getText() != null ? a.getText() : b.getText());
        return s;
    }

    /** @return the span that joins the cell (view row, model column of its first cell), or null when the cell is not joined */
    public CellSpan getCellSpanAt(int row, int column) {
        int[] s = viewSpan(row, column);
        return s == null ? null : new CellSpan(s[0], convertColumnIndexToModel(s[1]), s[2], s[3]);
    }

    /** @return the column of the innermost model shown at the view column */
    public int getActualColumnAt(int column) {
        return TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column));
    }

    /** @return the span of the cell in view rows and columns {row, column, rows, columns}, or null */
    private int[] viewSpan(int row, int column) {
        TableModel model = getModel();
        if (model == null || row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
            return null;
        }
        TableModel m = TableModelWrapperUtils.getActualTableModel(model, AbstractSpanTableModel.class);
        if (m == null) {
            m = TableModelWrapperUtils.getActualTableModel(model, DefaultSpanTableModel.class);
        }
        if (m == null || (m instanceof AbstractSpanTableModel ? !((AbstractSpanTableModel) m).isCellSpanOn()
                : !((DefaultSpanTableModel) m).isCellSpanOn())) {
            return null;
        }
        int r = TableModelWrapperUtils.getActualRowAt(model, row, m);
        int c = TableModelWrapperUtils.getActualColumnAt(model, convertColumnIndexToModel(column), m);
        if (r < 0 || c < 0) {
            return null;
        }
        CellSpan s = m instanceof AbstractSpanTableModel ? ((AbstractSpanTableModel) m).getCellSpanAt(r, c)
                : ((DefaultSpanTableModel) m).getCellSpanAt(r, c);
        if (s == null || s.getRowSpan() * s.getColumnSpan() <= 1) {
            return null;
        }
        int r0 = TableModelWrapperUtils.getRowAt(model, m, s.getRow());
        int r1 = TableModelWrapperUtils.getRowAt(model, m, s.getRow() + s.getRowSpan() - 1);
        int c0 = convertColumnIndexToView(TableModelWrapperUtils.getColumnAt(model, m, s.getColumn()));
        int c1 = convertColumnIndexToView(TableModelWrapperUtils.getColumnAt(model, m, s.getColumn() + s.getColumnSpan() - 1));
        if (r0 < 0 || r1 < r0 || c0 < 0 || c1 < c0) {
            return null;
        }
        return new int[] {r0, c0, r1 - r0 + 1, c1 - c0 + 1};
    }

    /** A joined cell covers the rectangle of the whole span. */
    @Override
    public java.awt.Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        int[] s = viewSpan(row, column);
        if (s == null) {
            return super.getCellRect(row, column, includeSpacing);
        }
        return super.getCellRect(s[0], s[1], includeSpacing)
                .union(super.getCellRect(s[0] + s[2] - 1, s[1] + s[3] - 1, includeSpacing));
    }

    /** Editing a joined cell edits its first cell. */
    @Override
    public boolean editCellAt(int row, int column, java.util.EventObject e) {
        int[] s = viewSpan(row, column);
        return s == null ? super.editCellAt(row, column, e) : super.editCellAt(s[0], s[1], e);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        int[] span = viewSpan(row, column);
        if (span != null && (span[0] != row || span[1] != column)) {
            return prepareRenderer(getCellRenderer(span[0], span[1]), span[0], span[1]);
        }
        Component c = super.prepareRenderer(renderer, row, column);
        customizeRendererComponent(row, column, c, getCellStyleAt(row, column));
        return c;
    }

    /** Applies the style to the renderer component of a cell. */
    protected void customizeRendererComponent(int row, int column, Component component, CellStyle cellStyle) {
        if (cellStyle == null || component == null) {
            return;
        }
        boolean selected = isCellSelected(row, column);
        Color fg = selected ? cellStyle.getSelectionForeground() : cellStyle.getForeground();
        Color bg = selected ? cellStyle.getSelectionBackground() : cellStyle.getBackground();
        if (fg != null) {
            component.setForeground(fg);
        }
        if (bg != null) {
            component.setBackground(bg);
        }
        if (cellStyle.getFont() != null) {
            component.setFont(cellStyle.getFont());
        }
        if (component instanceof JLabel) {
            JLabel label = (JLabel) component;
            if (cellStyle.getHorizontalAlignment() != -1) {
                label.setHorizontalAlignment(cellStyle.getHorizontalAlignment());
            }
            if (cellStyle.getVerticalAlignment() != -1) {
                label.setVerticalAlignment(cellStyle.getVerticalAlignment());
            }
            if (cellStyle.getIcon() != null) {
                label.setIcon(cellStyle.getIcon());
            }
            if (cellStyle.getText() != null) {
                label.setText(cellStyle.getText());
            }
        }
    }
}
