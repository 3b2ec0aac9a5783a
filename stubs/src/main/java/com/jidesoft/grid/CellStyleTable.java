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

    public TableStyleProvider getTableStyleProvider() {
        return m_tableStyleProvider;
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

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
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
