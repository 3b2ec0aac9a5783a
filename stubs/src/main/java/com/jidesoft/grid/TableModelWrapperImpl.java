// Stand-in for the outside grid library: a table model wrapper that hands everything on.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** Hands every call (also the cell contexts) to the wrapped model and passes its changes on. */
public class TableModelWrapperImpl extends AbstractTableModel
        implements TableModelWrapper, ContextSensitiveTableModel, TableModelListener {
    private TableModel m_model;

    public TableModelWrapperImpl(TableModel model) {
        m_model = model;
        if (model != null) {
            model.addTableModelListener(this);
        }
    }

    public TableModel getActualModel() {
        return m_model;
    }

    public int getRowCount() {
        return m_model == null ? 0 : m_model.getRowCount();
    }

    public int getColumnCount() {
        return m_model == null ? 0 : m_model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return m_model.getColumnName(getActualColumnAt(column));
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return m_model.getColumnClass(getActualColumnAt(column));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        int r = getActualRowAt(row);
        return r >= 0 && m_model.isCellEditable(r, getActualColumnAt(column));
    }

    public Object getValueAt(int row, int column) {
        int r = getActualRowAt(row);
        return r < 0 ? null : m_model.getValueAt(r, getActualColumnAt(column));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        int r = getActualRowAt(row);
        if (r >= 0) {
            m_model.setValueAt(value, r, getActualColumnAt(column));
        }
    }

    public ConverterContext getConverterContextAt(int row, int column) {
        int r = getActualRowAt(row);
        return r < 0 || !(m_model instanceof ContextSensitiveTableModel) ? null
                : ((ContextSensitiveTableModel) m_model).getConverterContextAt(r, getActualColumnAt(column));
    }

    public EditorContext getEditorContextAt(int row, int column) {
        int r = getActualRowAt(row);
        return r < 0 || !(m_model instanceof ContextSensitiveTableModel) ? null
                : ((ContextSensitiveTableModel) m_model).getEditorContextAt(r, getActualColumnAt(column));
    }

    public Class<?> getCellClassAt(int row, int column) {
        int r = getActualRowAt(row);
        return r < 0 || !(m_model instanceof ContextSensitiveTableModel) ? getColumnClass(column)
                : ((ContextSensitiveTableModel) m_model).getCellClassAt(r, getActualColumnAt(column));
    }

    /** Passes a change of the wrapped model on. */
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }
}
