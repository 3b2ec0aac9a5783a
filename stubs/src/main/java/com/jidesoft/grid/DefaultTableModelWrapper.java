// Stand-in for the outside grid library: a table model wrapper that shows rows through an index map.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** Shows the wrapped rows through an index array (null shows all rows in order). */
public class DefaultTableModelWrapper extends TableModelWrapperImpl {
    /** visual row to actual row; null means the identity */
    protected int[] _indexes;

    public DefaultTableModelWrapper(TableModel model) {
        super(model);
    }

    public int[] getIndexes() {
        return _indexes;
    }

    public void setIndexes(int[] indexes) {
        _indexes = indexes;
    }

    @Override
    public int getRowCount() {
        return _indexes == null ? super.getRowCount() : _indexes.length;
    }

    @Override
    public int getActualRowAt(int row) {
        if (_indexes == null) {
            return row;
        }
        return row >= 0 && row < _indexes.length ? _indexes[row] : -1;
    }

    @Override
    public int getVisualRowAt(int actualRow) {
        if (_indexes == null) {
            return actualRow;
        }
        for (int i = 0; i < _indexes.length; i++) {
            if (_indexes[i] == actualRow) {
                return i;
            }
        }
        return -1;
    }
}
