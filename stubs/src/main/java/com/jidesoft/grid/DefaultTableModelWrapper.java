// Stand-in for the outside grid library: a table model wrapper that shows rows through an index map.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** Shows the wrapped rows through an index array (null shows all rows in order). */
public class DefaultTableModelWrapper extends TableModelWrapperImpl {
    /** visual row to actual row; null means the identity */
    protected int[] m_indexes;

    public DefaultTableModelWrapper(TableModel model) {
        super(model);
    }

    public int[] getIndexes() {
        return m_indexes;
    }

    public void setIndexes(int[] indexes) {
        m_indexes = indexes;
    }

    @Override
    public int getRowCount() {
        return m_indexes == null ? super.getRowCount() : m_indexes.length;
    }

    @Override
    public int getActualRowAt(int row) {
        if (m_indexes == null) {
            return row;
        }
        return row >= 0 && row < m_indexes.length ? m_indexes[row] : -1;
    }

    @Override
    public int getVisualRowAt(int actualRow) {
        if (m_indexes == null) {
            return actualRow;
        }
        for (int i = 0; i < m_indexes.length; i++) {
            if (m_indexes[i] == actualRow) {
                return i;
            }
        }
        return -1;
    }
}
