/*
 * Tree-table model over port rows with two fixed String columns, "Name" and "Type". The Column
 * enum numbers its constants by declaration order and can find its matching TableColumn in a
 * view's column model by comparing header text.
 */
package ui.dlg.mig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

class MIGIOPlanningPortTreeModel extends HTreeTableModel {
    public static enum Column{
        BYTE_NAME("Name"),
        BYTE_TYPE("Type");

        private static final List<Column> ALL_COLS;
        private int m_columnIndex = -1;
        private String m_name;
       static {
          int index = 0;
          List<Column> columns = new ArrayList<Column>();
          for(Column col : values()) {
             columns.add(col);
             col.m_columnIndex = index++;
          }
          ALL_COLS = columns;
       }
       Column(String name) {
          m_name = name;
       }
       public String getName(){ return m_name;}
       /**
        * Gives the model index of the view column whose header matches this column's name, or -1
        * if no header matches. This can differ from columnIndex(), which is the declaration
        * position.
        */
       public int index(TableColumnModel model){
          TableColumn column = getTableColumn(model);
          return column != null ? column.getModelIndex() : -1;
       }
 
       /**
        * Returns the first column whose header value is a String equal to the name. Headers that
        * are not String values are skipped.
        */
       public TableColumn getTableColumn(TableColumnModel model) {
          Enumeration<TableColumn> i = model.getColumns();
          while(i.hasMoreElements()) {
             TableColumn column = i.nextElement();
             Object name = column.getHeaderValue();
             if((name instanceof String )) {
                if(name.toString().equals(getName())) {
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
       public static List<Column> getColumns(){
          return ALL_COLS;
       }       
    }
    
    public MIGIOPlanningPortTreeModel(List<MIGIOPlanningPortTreeRow> rows){
        super(rows);
    }
    public static List<Column> getColumns() {
        return Column.getColumns();
    }
    public int getColumnCount() {
        return getColumns().size();
    }

    /**
     * An out-of-range index such as 2 or -1 yields "" instead of throwing an exception.
     */
    public String getColumnName(int col) {
        boolean inRange = col>=0 && col<getColumns().size();
        return inRange ? getColumns().get(col).getName() : "";
    }

    public Class getColumnClass(int col) {
        return String.class;
    }
}
