package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

public class GenSettingTreeTableRow extends ZynqTreeTableRow {
	
	public GenSettingTreeTableRow(Folder f, HTreeTableModel model) {
		super(f, model);
	}
	public GenSettingTreeTableRow(AbstractData obj, HTreeTableModel model) {
		super(obj, model);
	}
	/**
	 * An out-of-range column gives null. A folder row returns itself for every column, so the
	 * renderer receives the row rather than a cell value.
	 */
	@Override
	public Object getRowValueAt(int col) {
		if (col < 0 || col >= GenSettingTreeModel.Column.getColumns().size())
			return null;
		if (isFolder()) {
			return this;
		} else {
			return m_data.getValue(col);
		}
	}
	/**
	 * Returns true if the cell in <code>columnIndex</code> is editable.
	 * Only the parameter column is editable.
	 * 
	 * @param columnIndex
	 *            the column whose value to be queried
	 * 
	 * @return true if the cell is editable
	 */

	public boolean isCellEditable(int columnIndex) {

		// This local variable shadows the field and is not used afterward.
		GenSettingTreeModel m_model = (GenSettingTreeModel) this.m_model;
		// The column list is indexed directly, so an index beyond its size throws before the
		// switch runs.
		GenSettingTreeModel.Column column = GenSettingTreeModel.getColumns()
				.get(columnIndex);
		switch (column) {
			case PARAM:
				return true;
			default:
				return false;
		}
	}
}
