// Stand-in for the outside grid library: a scroll pane that shows a multi table model as a row header table and a main table.
package com.jidesoft.grid;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Shows one model in two tables that share the rows and the selection: the header columns of a
 * {@link MultiTableModel} in the row header (frozen), the other columns in the main table.
 */
public class TableScrollPane extends JScrollPane {
    private final TableModel m_model;
    private final JTable m_mainTable;
    private final JTable m_rowHeaderTable;

    public TableScrollPane(TableModel model) {
        this(model, false);
    }

    public TableScrollPane(TableModel model, boolean sortable) {
        m_model = model;
        m_mainTable = createTable(model, sortable);
        m_rowHeaderTable = createTable(model, sortable);
        for (JTable t : new JTable[] {m_mainTable, m_rowHeaderTable}) {
            t.setAutoCreateColumnsFromModel(false);
            t.putClientProperty("TableScrollPane.Parent", this);
            customizeTable(t);
        }
        m_rowHeaderTable.setSelectionModel(m_mainTable.getSelectionModel());
        m_rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setViewportView(m_mainTable);
        model.addTableModelListener(e -> {
            if (e.getFirstRow() == javax.swing.event.TableModelEvent.HEADER_ROW) {
                splitColumns();
            }
        });
        splitColumns();
    }

    /** Makes one of the tables. */
    protected JTable createTable(TableModel model, boolean sortable) {
        return sortable ? new SortableTable(model) : new JideTable(model);
    }

    /** Sets up a table after it is made (nothing by default). */
    protected void customizeTable(JTable table) {
    }

    /** Puts each column into the table its column type names. */
    private void splitColumns() {
        for (JTable t : new JTable[] {m_mainTable, m_rowHeaderTable}) {
            while (t.getColumnModel().getColumnCount() > 0) {
                t.getColumnModel().removeColumn(t.getColumnModel().getColumn(0));
            }
        }
        for (int c = 0; c < m_model.getColumnCount(); c++) {
            boolean header = m_model instanceof MultiTableModel && ((MultiTableModel) m_model).getColumnType(c) == MultiTableModel.HEADER_COLUMN;
            TableColumn tc = new TableColumn(c);
            tc.setHeaderValue(m_model.getColumnName(c));
            (header ? m_rowHeaderTable : m_mainTable).addColumn(tc);
        }
        boolean hasHeader = m_rowHeaderTable.getColumnCount() > 0;
        setRowHeaderView(hasHeader ? m_rowHeaderTable : null);
        if (hasHeader) {
            m_rowHeaderTable.setPreferredScrollableViewportSize(m_rowHeaderTable.getPreferredSize());
            setCorner(UPPER_LEFT_CORNER, m_rowHeaderTable.getTableHeader());
        } else {
            setCorner(UPPER_LEFT_CORNER, null);
        }
    }

    public TableModel getModel() {
        return m_model;
    }

    public JTable getMainTable() {
        return m_mainTable;
    }

    /** @return the table of the header columns, or null when there are none */
    public JTable getRowHeaderTable() {
        return m_rowHeaderTable.getColumnCount() > 0 ? m_rowHeaderTable : null;
    }

    /** @return the table of the footer columns (there are none here) */
    public JTable getRowFooterTable() {
        // Always null in this stub, even when the model has footer columns; the library shows the
        // footer columns of a MultiTableModel in a row footer table.
        return null;
    }
}
