package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws each column header of the MIO table as the pin button of that column.
 */
@SuppressWarnings("serial")
public class TableHeaderRenderer extends DefaultTableCellRenderer {
	private final MIOTableHeaderData m_headerData;

	public TableHeaderRenderer(MIOTableHeaderData headerData) {
		m_headerData = headerData;
	}

	/**
	 * The button of the column; a column without one gets a plain header cell.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Buttons are indexed by model column, so reordered columns keep their own button. Without
		// a table, the index is used as is.
		int modelColumn = (table != null) ? table.convertColumnIndexToModel(column) : column;
		// An index past the button array gets the plain header instead of an exception.
		MIOButton button = (modelColumn >= 0 && modelColumn < m_headerData.m_buttons.length) ? m_headerData.getButtonAtPin(modelColumn) : null;
		if (button != null) {
			return button;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
