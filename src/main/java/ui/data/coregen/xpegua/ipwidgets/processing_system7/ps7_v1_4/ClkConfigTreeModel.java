package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Tree table model whose columns come from the Column enum; each column's index is its enum order.
 */
class ClkConfigTreeModel extends HTreeTableModel{

    /** Names and order of various table columns regardless of the filter/visibility status*/
	public enum Column{
		COMP("Component"), 
		CLKSRC("Clock Source"), 
		REQFREQ("Requested Frequency(MHz)"), 
		ACTFREQ("Actual Frequency(MHz)"), 
		RANGE("Range(MHz)"), 
		CLASS("Class"), 
		
		;
		/**
		 * Built once in declaration order, so for example RANGE gets index 4. The list is returned
		 * as is, without a copy.
		 */
		private static final List<Column> ALL_COLS;
		/**
		 * Stays -1 only until the static block runs, so isValid is true for every constant after
		 * class initialization.
		 */
		private int m_columnIndex = -1;
		private String m_name;
		static {
			List<Column> cols = new ArrayList<>();
			int index = 0;
			for (Column col: values()) {
				cols.add(col);
				col.m_columnIndex = index++;
			}
			ALL_COLS = cols;
		}
		
		Column(String name) {
			m_name = name;
		}
		
		/**
		 * 
		 * @return the column name as displayed in the header
		 */
		public String getName() {
			return m_name;
		}
		
		/**
		 * 
		 * @param model
		 * @return The model index of the VISIBLE column or -1 if not found 
		 */
		public int index(TableColumnModel model) {
			TableColumn column = getTableColumn(model);
			return column!=null?column.getModelIndex():-1;
		}
		
		/**
		 * Return the table column which represents this column in model
		 * @param model
		 * @return the VISIBLE column or null if not found
		 */
		public TableColumn getTableColumn(TableColumnModel model) {
			// Matches on the header text, not on position, so renaming a column's display name
			// breaks the lookup. If several headers match, the first one found wins.
			Enumeration<TableColumn> columnEnum = model.getColumns();
			TableColumn column;
			while(columnEnum.hasMoreElements()) {
				column = columnEnum.nextElement();
				Object name  = column.getHeaderValue();
				if (name instanceof String && name.toString().equals(getName())) {
					return column;
				}
			}
			return null;
		}
		
		/**
		 * 
		 * @return the unique column index as configured 
		 * at startup regardless of filter and visibility.
		 * This index is NOT equivalent to getModelIndex of a TableColumn 
		 */
		public int columnIndex() {
			return m_columnIndex;
		}
		
		/**
		 * Checks if this column is valid in a particular
		 * program session
		 * @return if column is valid or not
		 */
		public boolean isValid() {
			return columnIndex() != -1;
		}
		
		/**
		 * 
		 * @return the list of the various columns of the table.
		 */
		public static List<Column> getColumns() {
			return ALL_COLS;
		}
	};
	public ClkConfigTreeModel(List<ClkConfigTreeTableRow> rows) {
		super(rows);
	}
	public static List<Column> getColumns() {
		return Column.getColumns();
	}
	
    public int getColumnCount() {
            return getColumns().size();
        }
    
    public String getColumnName(int col) {
        // Out-of-range indexes, including negative ones, get an empty name instead of throwing.
        boolean inRange = col>=0 && col< getColumns().size();
        return inRange?getColumns().get(col).getName():"";
    }

    /**
     * All columns hold text values
     * @param col
     */    
    public Class getColumnClass(int col) {
    	// All columns report String as their class.
    	return String.class;
    }
}
