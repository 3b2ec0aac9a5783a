package ui.utils.jide.table;

import com.jidesoft.grid.SortableTableModel;

import javax.swing.table.TableModel;

public class HSortableTableModelWithFixedRows extends SortableTableModel {

	public HSortableTableModelWithFixedRows(TableModel model) {
		
		super(model);

		m_numFixedRows = 0;
	}

	private int m_numFixedRows = 0;
	
	/**
	 * Sets the number of fixed (non-sortable) rows at the end of the table
	 */
	public void setNumFixedRows(int numFixedRows) {
		
		m_numFixedRows = numFixedRows;
	}
	
	/**
	 * Sorts rows 0 up to length minus fixed rows, leaving the last m_numFixedRows in place. With
	 * 10 rows and 2 fixed, the range is 0 to 8.
	 */
	protected int[] getSortRanges() {
		
		return (_indexes == null) ? new int[0] : new int[] { 0, _indexes.length - m_numFixedRows };
	}
}
