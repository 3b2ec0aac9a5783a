/*
 * Tree-table model that derives the same column layout as RIRTableModel from a protobuf table
 * header: a leading "Name" column plus one column per header entry other than REUSE_STATUS. It
 * holds no rows itself and supplies column names, classes, draggability and header line-wrap
 * hints.
 */
package ui.views.incremental;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import ui.data.reports.protobuf.RIR;
import ui.utils.jide.table.HTreeTableModel;

public class RIRTreeTableModel extends HTreeTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {
    private String[] m_columnNames;

    private Class[] m_classType;

    public RIRTreeTableModel(String[] columns) {
        m_columnNames = columns;
    }

    public RIRTreeTableModel(List<String> columnList, RIR.PB_RIRTableHeader tableHeader) {
        int index = 0;
        // Starts at 1 for the Name column. Example: three header entries with one REUSE_STATUS
        // give 1 + 2 = 3 columns.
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
                    // columnList is indexed by each column's ColumnHeaderName number, so it needs
                    // an entry at every number the header uses.
                    columns[index] = columnList.get(tableHeader.getHeaderColumn(i).getColumnName().getNumber());

                    // STRING, BOOL and DOUBLE map to String, Boolean and Double, and anything else
                    // maps to Object. classes[0] is left null and is never read.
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


    /**
     * A model built from null names reports zero columns.
     */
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
     * Only the names change; the class array keeps its length and is bounds-checked separately in
     * getColumnClass.
     */
    public void setColumnNames(String[] columnNames) {
        m_columnNames = columnNames;
    }

    @Override
    public boolean isColumnDraggable(int columnIndex) {
        // only disable column dragging for the first column
        return columnIndex != 0;
    }

    /**
     * Header line-wrap hint: each column header prefers two lines.
     */
    public int getPreferredRows(int viewIndex) {
        return 2;
    }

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
        // Column 0 and out-of-range indexes report Object.
        if (m_classType != null && column > 0 && column < m_classType.length) {
            return m_classType[column];
        }
        return Object.class;
    }


}
