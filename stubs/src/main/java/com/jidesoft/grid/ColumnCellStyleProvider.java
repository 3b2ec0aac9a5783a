// Stand-in for the outside grid library: styles the cells of each column of a model.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** Gives each cell the style of its column (a column of the given model, under any wrappers). */
public class ColumnCellStyleProvider implements TableStyleProvider {
    private final TableModel m_model;
    private CellStyle[] m_styles;

    public ColumnCellStyleProvider(TableModel model) {
        m_model = model;
    }

    /** @param styles the style of each column of the model */
    public void setCellStyles(CellStyle[] styles) {
        m_styles = styles;
    }

    public CellStyle getCellStyleAt(JTable table, int row, int column) {
        if (m_styles == null || column < 0) {
            return null;
        }
        int c = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), m_model);
        return c >= 0 && c < m_styles.length ? m_styles[c] : null;
    }
}
