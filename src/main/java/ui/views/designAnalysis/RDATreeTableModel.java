package ui.views.designAnalysis;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

    /**
     * Table model for tree table panels to extend
     */
    public abstract class RDATreeTableModel extends HTreeTableModel implements
            HeaderLineWrapModel, ColumnDraggableSupport {

        //------------------------------------------------------------------
        // Constants
        //------------------------------------------------------------------
        public static final int NAME_COL = 0;
        //------------------------------------------------------------------
        // Members
        //------------------------------------------------------------------

        /**
         * A reference to ColumnInfoMgr for this model
         */
        private ColumnInfoMgr m_columnInfoMgr;

        /**
         * The list of rows for table
         */
        private List m_rows;

        /**
         * Constructor.
         *
         * @param rows the list of rows to add to this model
         */
        public RDATreeTableModel(List rows) {
            super(rows);
            // The same list is kept here and handed to the superclass.
            m_rows = rows;
        }

        /**
         * Set the ColumnInfoMgr for this model
         * @param columnNames the ColumnInfoMgr
         */
        public void setColumnInfoMgr(ColumnInfoMgr columnNames) {
            this.m_columnInfoMgr = columnNames;
        }

        /**
         * Set the sort ColumnClass for each column, matched by index
         *
         * @param columnClass an array of column classes that wants to assign.
         */
        public void setColumnClass(Class[] columnClass) {
            // Requires setColumnInfoMgr to have been called and at least columnClass.length column
            // infos to exist, or this throws.
            for (int i = 0; i < columnClass.length; i++) {
                m_columnInfoMgr.getColumnInfo(i).setColumnClass(columnClass[i]);
            }
        }

        /**
         * Returns the number of columns in this model.
         *
         * @return the number of columns.
         */
        @Override
        public int getColumnCount() {
            // Count, names and classes all come from the manager, so none of them work until
            // setColumnInfoMgr has been called.
            return m_columnInfoMgr.getColumnCount();
        }

        /**
         * Returns the name of the column.
         *
         * @param col the column index
         * @return the name of column
         */
        @Override
        public String getColumnName(int col) {
            return m_columnInfoMgr.getColumnName(col);
        }

        /**
         * Returns the class of the column.
         *
         * @param col the column index.
         * @return the class  of values in the column.
         */
        @Override
        public Class getColumnClass(int col) {
            return m_columnInfoMgr.getColumnClass(col);
        }

        /**
         * Returns the table row at the specified index.
         *
         * @param rowIndex the row index.
         * @return row the table row value.
         */
        @Override
        public RDATreeRow getRowAt(int rowIndex) {
            // Every row in this model must be an RDATreeRow or this cast fails.
            return (RDATreeRow) super.getRowAt(rowIndex);
        }

        /**
         * See HTableModel.getPreferredRows javadoc.
         *
         * @param i
         * @return the number of rows to display in this column
         */
        public int getPreferredRows(int i) {
            // Header text may wrap to two lines by default.
            return 2;    // overridden method required by HeaderLineWrapModel
        }

        /**
         * See HTableModel.getMaximumRows javadoc.
         *
         * @param i
         * @return the maximum number of rows this column can be tall
         */
        @Override
        public int getMaximumRows(int i) {
            // -1 leaves the maximum header height unset.
            return -1;    // overridden method required by HeaderLineWrapModel
        }

        /**
         * See HTableModel.getMinimumRows javadoc.
         *
         * @param i
         * @return the minimum number of rows this column can be tall
         */
        public int getMinimumRows(int i) {
            return -1;    // overridden method required by HeaderLineWrapModel
        }

        /**
         * See HTableModel.getPreferredWidth javadoc.
         *
         * @param i
         * @return the width of the column in columnFont characters.
         */
        public int getPreferredWidth(int i) {
            return -1;    // overridden method required by HeaderLineWrapModel
        }

        /**
         * This method should return true if it is okay to drag this column into a group-by
         * box.  Discovered in {@link ColumnDraggableSupport} interface.
         */
        @Override
        public boolean isColumnDraggable(int columnIndex) {
            // The name column, index 0, cannot be dragged into a group-by box; every other column
            // can.
            return (columnIndex != 0);
        }
    }
