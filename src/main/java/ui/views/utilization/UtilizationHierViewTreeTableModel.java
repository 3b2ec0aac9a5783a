/*
 * Table model for the hierarchical utilization view, with a fixed "Name" column 0 that cannot be
 * dragged. Each later column n takes its header from the ColumnInfoMgr at index n-1, so the column
 * count is the manager's count plus one. setColumnInfoMgr must be called before the column count
 * or names are requested, since both read the manager. Headers prefer two wrapped lines, and every
 * column reports String as its class.
 */
package ui.views.utilization;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.List;

import javax.swing.JLabel;

import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class UtilizationHierViewTreeTableModel extends HTreeTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {
	
	//////////////////////
	//
	// Class attributes
	//
	//////////////////////
	
    public static final int NAME_COL = 0;

	//////////////////////
	//
	// Instance
	//
	//////////////////////
	
	private ColumnInfoMgr m_columnInfoMgr;
	
	public UtilizationHierViewTreeTableModel(List rows) {
		super(rows);
	}
	
    public int getMaximumRows(int column) {
        return -1;
    }
    
    public int getMinimumRows(int column) {
        return -1;
    }
    
    public int getPreferredRows(int column) {
        return 2;
    }
    public boolean isColumnDraggable(int columnIndex) {
		return columnIndex != NAME_COL;  // The name column stays in place; all others can be dragged.
	}
	
	public int getPreferredWidth(int column) {
		JLabel lb = new JLabel("123456");
        return lb.getWidth();
    }
	
	public int getColumnCount() {
		return getMaxColumns();
	}
	
	protected int getMaxColumns() {
		// The extra column is the Name column, which the manager does not list.
		return (m_columnInfoMgr.getColumnCount()+1);
	}
	
	public void setColumnInfoMgr(ColumnInfoMgr columnNames) {
		m_columnInfoMgr = columnNames;
	}

		@Override
	public String getColumnName(int col) {
		if (col == NAME_COL) {
			return "Name";
		}
		// Header lookups shift by one to skip the Name column, e.g. table column 3 reads the
		// manager's column 2.
		String name = m_columnInfoMgr.getColumnName(col - 1);
		return name;
	}
	
	public Class getColumnClass(int col) {
		return String.class;
	}

}
