/*
 * A sortable Swing table of methodology summary items with columns Rule Id, Severity, Description
 * and Count. setViolationMethodologies installs a model built from a MethodologySummaryVector. The
 * model tells columns apart by marker interfaces returned as column classes, and getValueAt uses
 * them to pick which getter to call. The severity column gets an icon for Error and Critical
 * Warning.
 */
package ui.views.timing.timingsummary;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Table listing the methodology summary items.
 * 
 * 
 */
public class VioMethodologySummaryTable extends HTable {

   /**
    * These empty interfaces only serve as column-class tags, so a column's identity does not
    * depend on its position.
    */
   private interface vioSummaryId {}

   private interface vioSummaryDescription {}

   private interface vioSummarySeverity {}

   private interface vioSummaryCnt {}

   public VioMethodologySummaryTable(HResource res) {
      super(res);
      setSortable(true);
   }

   @Override
   protected Comparator createRowComparator() {
      return Strings.getNaturalComparator();
   }
   
   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      // Converts the view column to the model column, so the icon follows the Severity column
      // (model index 1) even when columns are moved.
      int modelColumn = getColumnModel().getColumn(column).getModelIndex();
      if (modelColumn == 1) {
         // A new renderer is made on each call. It adds an icon when the cell text matches
         // "Critical Warning" or "Error", ignoring case, and other severities keep the default
         // rendering.
         return new HTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                  Object value, boolean isSelected, boolean hasFocus, int row,
                  int column) {
               Component component = super.getTableCellRendererComponent(
                     table, value, isSelected, hasFocus, row, column);
               if (value.toString().equalsIgnoreCase("Critical Warning")) {
                  ((JLabel) component).setIcon(HIcon.CRITICAL_WARNING.getSmallIcon());
               } else if (value.toString().equalsIgnoreCase("Error")) {
                  ((JLabel) component).setIcon(HIcon.ERROR.getSmallIcon());
               }
               return component;
            }
         };
      }
      return super.getCellRenderer(row, column);
   }
   
   public void setViolationMethodologies(MethodologySummaryVector vec) {
      // Setting the model replaces any earlier rows and columns. Selection mode, filter mode and
      // column sizes are then applied to the new model.
      setModel(new VioMethodologySummaryTableModel(vec));
      // can only select one row
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      getFilterableTableModel().setAndMode(true);
      // Columns are sized after the model is set, so widths fit the new contents.
      HTableUtils.sizeAllColumns(this);
   }

   private class VioMethodologySummaryTableModel extends AbstractTableModel {

      private MethodologySummaryVector m_vec;

      private List<String> m_columnNames;

      private List<Class<?>> m_columnTypes;
      
      /**
       * Filled once from the iterator at construction; getValueAt reads rows from this list by
       * index.
       */
      private ArrayList<VioMethodologySummary> m_violationSummaryList;

      public VioMethodologySummaryTableModel(MethodologySummaryVector summaryList) {
         m_vec = summaryList;
         MethodologySummaryItr iter = summaryList.createIter();
         m_violationSummaryList = iter.getAllSummary();
         m_columnNames = new ArrayList<String>();
         m_columnTypes = new ArrayList<Class<?>>();
         buildTable();
      }

      /**
       * The row count comes from the vector's size, while the cell values come from the list taken
       * from it.
       */
      public int getRowCount() {
         return m_vec.size();
      }

      public int getColumnCount() {
         return m_columnNames.size();
      }

      public String getColumnName(int columnIndex) {
         return m_columnNames.get(columnIndex);
      }

      public Class<?> getColumnClass(int columnIndex) {
         return m_columnTypes.get(columnIndex);
      }

      public Object getValueAt(int rowIndex, int columnIndex) {
         // Dispatches on the column's tag class rather than its index. Any unknown column hits the
         // assertion and returns null.
         VioMethodologySummary summary = m_violationSummaryList.get(rowIndex);
         Class<?> type = getColumnClass(columnIndex);
         if(type == vioSummaryId.class){
            return summary.getId();
         }
         else if (type == vioSummaryDescription.class) {
             return summary.getDescription();
         }
         else if(type == vioSummarySeverity.class){
            return summary.getSeverity();
         }
         else if(type == vioSummaryCnt.class){
           return summary.getCount();
         }
         assert (false) : "should never get here";
         return null;
      }

      /**
       * Builds the table columns
       */
      public void buildTable() {
         // Column names and tag classes are kept in two lists in step, so index i in each
         // describes the same column. Clearing first keeps a repeat call from doubling the
         // columns.
         m_columnTypes.clear();
         m_columnNames.clear();
         m_columnNames.add("Rule Id");
         m_columnTypes.add(vioSummaryId.class);
         m_columnNames.add("Severity");
         m_columnTypes.add(vioSummarySeverity.class);
         m_columnNames.add("Description");
         m_columnTypes.add(vioSummaryDescription.class);
         m_columnNames.add("Count");
         m_columnTypes.add(vioSummaryCnt.class);

         // Notifies the table that the columns changed, so it rebuilds its column model from the
         // new names and classes.
         fireTableStructureChanged();
      }
   }
}
