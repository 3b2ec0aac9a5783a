package ui.views.fileset;

import java.util.ArrayList;
import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Table model with a fixed column set taken from Column; every cell is reported as a String.
 */
class OpenSourceTreeModel extends HTreeTableModel {

   /**
    * Columns of the open source tree.
    */
   public enum Column {
      NAME("Name"),
      PATH("Path");

      /**
       * ALL_COLS follows declaration order, so a column's position in this list equals its
       * columnIndex(); reordering the constants reorders the table.
       */
      private static final List<Column> ALL_COLS;
      static {
         // Indices are assigned in the static block because enum constructors cannot read the
         // static counter; until it runs every index stays -1.
         int index = 0;
         List<Column> columns = new ArrayList<Column>();
         for (Column col : values()) {
            columns.add(col);
            col.m_columnIndex = index++;
         }
         ALL_COLS = columns;
      }

      private int m_columnIndex = -1;
      private String m_name;

      /**
       * Constructor
       * 
       * @param name
       */
      private Column(String name) {
         m_name = name;
      }

      /**
       * @return name of column
       */
      public String getName() {
         return m_name;
      }

      /**
       * @return the column index or -1 if header not found
       */
      public int columnIndex() {
         return m_columnIndex;
      }

      /**
       * @return true if column is valid on header list
       */
      public boolean isValid() {
         return columnIndex() != -1;
      }

      /**
       * @return list of all columns
       */
      public static List<OpenSourceTreeModel.Column> getColumns() {
         return ALL_COLS;
      }
   }

   /**
    * Constructor
    * 
    * @param rows
    */
   public OpenSourceTreeModel(List<OpenSourceTreeRow> rows) {
      super(rows);
   }

   /**
    * @see ui.utils.jide.table.HTreeTableModel#getColumnCount()
    */
   @Override
   public int getColumnCount() {
      return OpenSourceTreeModel.Column.getColumns().size();
   }

   /**
    * @see javax.swing.table.AbstractTableModel#getColumnName(int)
    */
   @Override
   public String getColumnName(int col) {
      // Out-of-range indices yield an empty header name instead of throwing.
      boolean inRange = (col >= 0) && (col < OpenSourceTreeModel.Column.getColumns().size());
      return inRange ? OpenSourceTreeModel.Column.getColumns().get(col).getName() : "";
   }

   /**
    * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
    */
   @Override
   public Class getColumnClass(int col) {
      // The NAME cell returns the row object itself, yet String is still reported for every
      // column.
      return String.class;
   }

}
