// Stand-in for the outside grid library: gives the cell values of a table model.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** Gives the cell values of a table model. */
public class TableModelValueProvider implements ValueProvider {
    private final TableModel m_model;

    public TableModelValueProvider(TableModel model) {
        m_model = model;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return m_model.getValueAt(rowIndex, columnIndex);
    }
}
