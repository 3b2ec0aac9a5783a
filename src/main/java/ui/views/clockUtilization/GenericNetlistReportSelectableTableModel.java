/*
 * Table model over a fixed list of GenericNetlistReportTableRow objects, with column names,
 * classes and identifiers taken from a ColumnInfoMgr. Each row supplies its cell values and
 * selectable. Every cell reports GenericNetlistReportCellInfo as its class. setColumnInfoMgr must
 * be called before any column query, or those calls throw NullPointerException.
 */
package ui.views.clockUtilization;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ColumnIdentifierTableModel;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.utils.grid.ColumnInfoMgr;

public class GenericNetlistReportSelectableTableModel extends AbstractTableModel 
        implements HeaderLineWrapModel, ColumnDraggableSupport, ContextSensitiveTableModel, ColumnIdentifierTableModel {
   private int m_rowCount;
   private ColumnInfoMgr m_columnInfoMgr;
   protected List m_rows;
   private CellStyle[] m_cellStyles = null;
   public static final int NAME_COL = 0;
   
   public GenericNetlistReportSelectableTableModel(List rows) {
      // The row count is read once here; later changes to the list do not change it.
      m_rowCount = rows.size();
      m_rows = rows;
   }
   
   @Override
   public int getRowCount() { return m_rowCount; }
   
   public CellStyle[] getCellStyles() {
      return m_cellStyles;
   }
   
   public void setColumnInfoMgr(ColumnInfoMgr columnInfoMgr) {
       m_columnInfoMgr = columnInfoMgr;
   }
   
   @Override
   public int getColumnCount() {
       return m_columnInfoMgr.getColumnCount();
   }
   
   @Override
   public String getColumnName(int col) {
       return m_columnInfoMgr.getColumnName(col);
   }
   
   @Override
   public Class getColumnClass(int col) {
       return m_columnInfoMgr.getColumnClass(col);
   }
   
   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
       // Every list element must be a GenericNetlistReportTableRow, otherwise the cast throws
       // ClassCastException.
       GenericNetlistReportTableRow rowData = (GenericNetlistReportTableRow)m_rows.get(rowIndex);
       return rowData.getRowValueAt(columnIndex);
   }
   
   public Selectable getSelectable(int row) {
      return ((GenericNetlistReportTableRow)m_rows.get(row)).getSelectable();
   }
   
   /**
    * The header line-wrap model asks for two lines in every column.
    */
   public int getPreferredRows(int column) {
      return 2;
   }

   @Override
    public int getMaximumRows(int i) {
       return -1;
    }

   public int getMinimumRows(int i) {
      return -1;
   }
   
   public int getPreferredWidth(int column) {
      return -1;
   }
   
   /**
    * Column 0, the name column, stays in place; all other columns can be dragged.
    */
   public boolean isColumnDraggable(int columnIndex) {
      return (columnIndex != NAME_COL);
   }
   
   /**
    * No converter or editor context is supplied for any cell.
    */
   @Override
   public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
      return null;
   }
   
   @Override
   public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
      return null;
   }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return GenericNetlistReportCellInfo.class;
    }

    @Override
    public Object getColumnIdentifier(int columnIndex) {
        return m_columnInfoMgr.getColumnIdentifier(columnIndex);
    }
}
