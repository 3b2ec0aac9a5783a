/*
 * Tree-table model whose columns come from a map keyed by column index; every column is typed as
 * String and widths come from each column's size.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.ColumnWidthTableModel;

import java.util.HashMap;
import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class PSSTreeTableModel extends HTreeTableModel implements ColumnWidthTableModel {
	
	private HashMap<Integer, PSSXMLTreeColumn> m_columns;
	
	public PSSTreeTableModel(List<PSSTreeTableRow> rows, HashMap<Integer, PSSXMLTreeColumn> columns) {
		super(rows);
		m_columns = columns;
	}
	
	public HashMap<Integer, PSSXMLTreeColumn> getColumns() {
		return m_columns;
	}
	
	public String getColumnName(int col) {
		// Indexes missing from the map give a blank header; since getColumnCount is the map's
		// size, the keys are expected to run from 0.
		PSSXMLTreeColumn column = m_columns.get(col);
    	if (column != null) {
    		return m_columns.get(col).getName();
    	}
		return "";
    }
    
    public Class getColumnClass(int col) {
        return String.class;
    }

	public int getColumnCount() {
		return m_columns.size();
	}
	
	@Override
	public int getMinimumWidth(int column) {		
		return -1;
	}

	@Override
	public int getPreferredWidth(int column) {		
		// Returns the column's size when it is non-zero and -1 otherwise; with an empty map the
		// loop never runs and the result is -1.
		for (Integer i : m_columns.keySet()) {
			if (m_columns.get(column).getSize() != 0) {
				return m_columns.get(column).getSize();
			}
		}
		return -1;
	}

	@Override
	public int getMaximumWidth(int column) {		
		return -1;
	}

}
