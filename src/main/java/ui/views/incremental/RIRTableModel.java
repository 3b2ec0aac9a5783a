/*
 * Table model for RIR results whose column names and classes come either from a plain name array
 * or from a protobuf table header, with a fixed first "Name" column that cannot be dragged. Rows
 * are RIRTableRow objects appended in order. addRow fires no table event, so callers fill the
 * model and then call fireTableDataChanged, as RIRTablePanel does. Cell reads are delegated to the
 * row at that index.
 */
package ui.views.incremental;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.reports.protobuf.RIR;

public class RIRTableModel extends AbstractTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {

    private String[] m_columnNames;
    private Class[] m_classType;

    /**
     * Rows are kept in insertion order, and the filtered models in RIRTablePanel add the same row
     * objects rather than copies.
     */
    private ArrayList<RIRTableRow> m_rows = new ArrayList<RIRTableRow>();

    public RIRTableModel(String[] columns) {
        m_columnNames = columns;
    }

    /**
     * Builds names and classes from a protobuf header, skipping REUSE_STATUS entries and putting
     * "Name" first.
     */
    public RIRTableModel(List<String> columnList, RIR.PB_RIRTableHeader tableHeader) {
        int index = 0;
        // Starts at 1 to reserve the Name column. Example: a header with four entries, one of them
        // REUSE_STATUS, gives 1 + 3 = 4 columns.
        int numRequiredColumns = 1;

        for (int i = 0; i < tableHeader.getHeaderColumnCount(); i++) {
            if (tableHeader.getHeaderColumn(i).getColumnName() != RIR.ColumnHeaderName.REUSE_STATUS) {
                ++numRequiredColumns;
            }
        }

        if (numRequiredColumns > 0) {
            String[] columns = new String[numRequiredColumns];
            Class[] classes = new Class[numRequiredColumns];

            columns[index++] = "Name";

            for (int i = 0; i < tableHeader.getHeaderColumnCount(); i++) {
                if (tableHeader.getHeaderColumn(i).getColumnName() != RIR.ColumnHeaderName.REUSE_STATUS) {
                    // columnList is indexed by the column's ColumnHeaderName number, so it needs
                    // an entry at every number the header uses.
                    columns[index] = columnList.get(tableHeader.getHeaderColumn(i).getColumnName().getNumber());

                    // STRING, BOOL and DOUBLE map to String, Boolean and Double, and any other
                    // value type becomes Object. classes[0] stays null, and getColumnClass never
                    // reads it.
                    if (tableHeader.getHeaderColumn(i).getColumnValueType() == RIR.ColumnValueType.STRING) {
                        classes[index++] = String.class;
                    } else if (tableHeader.getHeaderColumn(i).getColumnValueType() == RIR.ColumnValueType.BOOL) {
                        classes[index++] = Boolean.class;
                    } else if (tableHeader.getHeaderColumn(i).getColumnValueType() == RIR.ColumnValueType.DOUBLE) {
                        classes[index++] = Double.class;
                    } else {
                        classes[index++] = Object.class;
                    }
                }
            }

            this.m_columnNames = columns;
            this.m_classType = classes;
        }
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public void addRow(RIRTableRow row) {
        m_rows.add(row);
    }


    public int getColumnCount() {
        return m_columnNames == null ? 0 : m_columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        if (m_columnNames != null && column >= 0 && column < m_columnNames.length)
            return m_columnNames[column];
        else
            return "";
    }

    /**
     * Replaces the names without touching the class array, so the two lengths may differ;
     * getColumnClass checks bounds against the class array on its own.
     */
    public void setColumnNames(String[] columnNames) {
        m_columnNames = columnNames;
    }

    public void setClassType(Class[] type) {
        m_classType = type;
    }

    @Override
    public boolean isColumnDraggable(int columnIndex) {
        // only disable column dragging for the first column
        return columnIndex != 0;
    }

    /**
     * Header line-wrap hint: each column header prefers two lines.
     */
    public int getPreferredRows(int viewIndex) { return 2;}

    @Override
    public int getMaximumRows(int columnViewIndex) {
        return -1;
    }

    public int getMinimumRows(int columnViewIndex) {
        return -1;
    }

    public int getPreferredWidth(int columnIndex) {
        return -1;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Column 0 and indexes outside the class array report Object.
        if (m_classType != null && column > 0 && column < m_classType.length) {
            return m_classType[column];
        }
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows past the end give null. Cells past a row's own values read as an empty string.
        if (rowIndex < m_rows.size()) {
            return m_rows.get(rowIndex).getValueAt(columnIndex);
        }
        return null;
    }

    public RIRTableRow getRowAt(int rowIndex) {
        if (rowIndex < m_rows.size()) {
            return m_rows.get(rowIndex);
        }
        return null;
    }

    public Selectable getSelectableAt(int rowIndex) {
        RIRTableRow row = getRowAt(rowIndex);
        if (row != null) {
            return row.getSelectable();
        }
        return null;
    }


    /**
     * Both getters return the stored arrays, which RIRTablePanel shares with the filtered models
     * it builds.
     */
    public String[] getColumns(){
        return m_columnNames;
    }

    public Class[] getColumnClasses(){
        return m_classType;
    }
}
