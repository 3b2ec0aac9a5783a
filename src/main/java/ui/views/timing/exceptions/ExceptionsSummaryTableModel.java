/*
 * Table model for the exceptions summary. It has one row per exception type, in the order of
 * ExceptionType.getExceptionTypes(), and six columns whose view index is mapped to a stable column
 * id through ColumnInfoMgr. getValueAt resolves the id, takes the row's type and asks
 * ExceptionsResults for the matching count. The header methods let the column titles wrap onto two
 * lines.
 */
package ui.views.timing.exceptions;

import com.jidesoft.grid.HeaderLineWrapModel;

import javax.swing.table.AbstractTableModel;

import ui.data.timing.ExceptionsResults;
import ui.data.timing.ExceptionsResults.ExceptionType;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.FloorplanTab;

public class ExceptionsSummaryTableModel extends AbstractTableModel implements HeaderLineWrapModel {
   /**
    * These constants are column ids, not view positions; getColumnId converts a view index into
    * one of them, and getValueAt switches on the result.
    */
   public static final int EXCEPTION_COL = 0;
   public static final int VALID_CONSTR_COL = 1;
   public static final int IGNORED_CONSTR_COL = 2;   
   public static final int IGNORED_OBJECTS_COL = 3;   
   public static final int SETUP_ENDPOINTS_COL = 4;
   public static final int HOLD_ENDPOINTS_COL = 5;
   
   protected ColumnInfoMgr m_colnInfoMgr;
   private FloorplanTab m_fpTab;   
   private ExceptionsResults m_exceptionResults;   
   
   public ExceptionsSummaryTableModel(FloorplanTab fpTab, ExceptionsResults exceptionsResults) {
      m_fpTab = fpTab;
      m_colnInfoMgr = new ColumnInfoMgr();
      // initColumnInfo runs before m_exceptionResults is assigned, so an override must not read
      // the results.
      initColumnInfo();
      m_exceptionResults = exceptionsResults;
   }
   
   protected void initColumnInfo() {
      // Only the Exception column holds strings; the five count columns are declared Integer, and
      // the summary panel turns the Valid Constraints, Ignored Constraints and Ignored Objects
      // ones into links.
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(EXCEPTION_COL, String.class, "Exception"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(VALID_CONSTR_COL, Integer.class, "Valid Constraints"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(IGNORED_CONSTR_COL, Integer.class, "Ignored Constraints"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(IGNORED_OBJECTS_COL, Integer.class, "Ignored Objects"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(SETUP_ENDPOINTS_COL, Integer.class, "Number of Setup Endpoints"));
      m_colnInfoMgr.addColumnInfo(new ColumnInfo(HOLD_ENDPOINTS_COL, Integer.class, "Number of Hold Endpoints"));
   }
   
   public int getColumnId(int col)
   {
      return m_colnInfoMgr.getColumnId(col);
   }
   
   public int getColumnNumber(int columnId)
   {
      return m_colnInfoMgr.getColumn(columnId);
   }

   @Override
   public int getColumnCount() {
      return m_colnInfoMgr.getColumnCount();
   }
   
   @Override
   public String getColumnName(int col) {
      return m_colnInfoMgr.getColumnName(col);
   }
   
   @Override
   public Class getColumnClass(int col) {
      return m_colnInfoMgr.getColumnClass(col);
   }

   @Override
   public int getRowCount() {
      // The row count follows the exception type list, clock groups included; if the list holds
      // five types, for example, the table shows five rows.
      return ExceptionType.getExceptionTypes().size();
   }

   @Override
   public Object getValueAt(int row, int col) {
      int columnId = getColumnId(col);
      // The row index is used directly as an index into the same list that getRowCount measures,
      // so row n always shows the n-th type.
      ExceptionType exceptionType = ExceptionType.getExceptionTypes().get(row);
      
      switch (columnId) {
         case EXCEPTION_COL:
            return exceptionType.getName();
         case VALID_CONSTR_COL:
            return m_exceptionResults.getValidExceptionNum(exceptionType);
         case IGNORED_CONSTR_COL:
            return m_exceptionResults.getIgnoredExceptionNum(exceptionType);
         case IGNORED_OBJECTS_COL:
            return m_exceptionResults.getIgnoredObjExceptionNum(exceptionType);
         case SETUP_ENDPOINTS_COL:
            return m_exceptionResults.getSetupEndpointExceptionNum(exceptionType);
         case HOLD_ENDPOINTS_COL:
            return m_exceptionResults.getHoldEndpointExceptionNum(exceptionType);
         default:
            return null;
      }
      
   }
   
   //---------------------------------------------------------------
   // HeaderLineWrapModel methods
   //---------------------------------------------------------------

   public int getPreferredRows(int column) {
      // Two header lines let long titles such as "Number of Setup Endpoints" wrap onto a second
      // line.
      return 2;
   }
   
   @Override
   public int getMaximumRows(int column) {
      return 2;
   }
   
   public int getMinimumRows(int column) {
      return -1;
   }
   
   public int getPreferredWidth(int column) {
      return -1;
   }
}
