package ui.views.designAnalysis;

import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;

class RDAPathGroupTreeRow extends RDATreeRow {
	private String m_groupName;
	
	public RDAPathGroupTreeRow(HTreeTableModel model, Selectable selectable, String groupName, RDAData designAnalysisData) {
		super(model, selectable, designAnalysisData);
		m_groupName = groupName;
	}
	
	@Override
	public String getName(boolean showCount) {
		// A null group name is shown as an empty string.
		return m_groupName == null ? "" : m_groupName;
	}
	
	
	
	/**
	 * Return the value for column
	 * 
	 * @param col
	 *            The column index
	 * @return The <code>Object</code>
	 */
	@Override
	public Object getRowValueAt(int col) {
		if (col == 0) {
			// Column 0 returns the row itself, so the tree column can render it through getName.
			return this;
		}
		// Group rows carry no data, so every other column is converted from an empty string.
		return convertToFloatIfApplicable(col, "");
	}
	
	/**
	 * convenience method to retrieve the exact object for column. This is
	 * useful to extract rendering information. Used in combination with
	 * .equals and .toString()
	 * 
	 * @param col
	 *            The column index
	 * @return <code>Object</code>
	 */
	@Override
	public Object getActualRowValueAt(int col) {
		
		return "";
	}
}
