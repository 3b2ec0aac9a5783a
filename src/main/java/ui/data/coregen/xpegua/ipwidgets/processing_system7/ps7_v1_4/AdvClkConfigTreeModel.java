/*
 * Defines the seven columns of the advanced clock configuration tree table, and a tree-table model
 * whose column count, names and classes come from that list. Each column carries its header text
 * and a position fixed by declaration order. A column can find its TableColumn in a Swing column
 * model by matching header text. Every column is reported as String.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

class AdvClkConfigTreeModel extends HTreeTableModel {

    public enum Column {
        COMP("Component"), CLKSRC("Clock Source"), DIVISOR0("First Divisor"), DIVISOR1("Second Divisor"), ACT_FREQ(
                "Actual Frequency(MHz)"), RANGE("Range(MHz)"), CLASS("Class");

        private Column(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Returns the model index of the view column whose header text matches this column's name,
         * or -1 when the view has no such column.
         */
        public int index(TableColumnModel model) {
            TableColumn column = getTableColumn(model);
            return column != null ? column.getModelIndex() : -1;
        }

        public TableColumn getTableColumn(TableColumnModel model) {
            for (Enumeration<TableColumn> i = model.getColumns(); i.hasMoreElements();) {
                TableColumn column = i.nextElement();
                Object name = column.getHeaderValue();
                if (name instanceof String) {
                    if (name.toString().equals(getName())) {
                        return column;
                    }
                }
            }
            return null;
        }

        public int columnIndex() {
            return m_columnIndex;
        }

        public boolean isValid() {
            return columnIndex() != -1;
        }

        public static List<Column> getColumns() {
            return ALL_COLS;
        }

        /**
         * Set once by the static block below, from 0 for COMP up to 6 for CLASS; -1 would mean the
         * column was never numbered.
         */
        private int m_columnIndex = -1;
        private String m_name;

        private static final List<Column> ALL_COLS;
        static {
            int index = 0;
            List<Column> columns = new ArrayList<Column>();
            for (Column col : Column.values()) {
                columns.add(col);
                col.m_columnIndex = index++;
            }
            ALL_COLS = columns;
        }

    }

    public AdvClkConfigTreeModel(List<AdvClkConfigTreeTableRow> rows) {
        super(rows);
    }

    public static List<Column> getColumns() {
        return Column.getColumns();
    }

    public int getColumnCount() {
        return Column.getColumns().size();
    }

    @Override
    public String getColumnName(int col) {
        // An out-of-range index, such as -1 or 7, gets an empty header instead of an exception.
        boolean inRange = (col >= 0) && (col < Column.getColumns().size());
        return inRange ? Column.getColumns().get(col).getName() : "";
    }

    @Override
    public Class getColumnClass(int col) {
        return String.class;
    }

}
