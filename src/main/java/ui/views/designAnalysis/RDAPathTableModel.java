/*
 * Table model over path rows. Column 0 returns the row's selectable object, and every other column
 * asks the row, passing this model along.
 */
package ui.views.designAnalysis;

import java.util.ArrayList;

/**
 * Table model for rows of RDAPathTableRow
 */

public class RDAPathTableModel extends RDASelectableTableModel {
	
	public RDAPathTableModel(ArrayList<RDAPathTableRow> rows) {
		super(rows);
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every stored row must be an RDAPathTableRow; any other row type makes this cast fail.
		RDAPathTableRow rowData = (RDAPathTableRow) m_rows.get(rowIndex);
	
		switch (columnIndex) {
			case 0:
				return getSelectable(rowIndex);
			default:
				return rowData.getRowValueAt(columnIndex, this);
		}
	}
}
