/*
 * Row type for the GIC tree table, holding either a Folder or a data object. A folder row, and the
 * PORT cell of any row, yields the row itself for rendering. Other cells come from the data's
 * getValue. Only the PORT column can be edited.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

public class GICTreeTableRow extends ZynqTreeTableRow {

	public GICTreeTableRow(Folder f, HTreeTableModel model) {
		super(f, model);
	}

	public GICTreeTableRow(AbstractData obj, HTreeTableModel model) {
		super(obj, model);
	}

    @Override
	public Object getRowValueAt(int col) {
		// Out-of-range indexes return null before the column list lookup, which would otherwise
		// throw.
		if (col < 0 || col >= GICTreeModel.Column.getColumns().size())
			return null;

		GICTreeModel.Column column = (GICTreeModel.Column)GICTreeModel.Column.getColumns().get(col);
		if (isFolder()) {
		    // use row to draw the folder icon
			return this;
		}
		if (column == GICTreeModel.Column.PORT) {
			// the port column is rendered from the row itself
			return this;
		}
		return m_data.getValue(col);
	}

    /**
     * Only PORT is editable, matching the panel's getCellEditor, which supplies an editor only for
     * that column.
     */
    @Override
	public boolean isCellEditable(int columnIndex) {
		GICTreeModel m_model = (GICTreeModel)this.m_model;
		GICTreeModel.Column column = (GICTreeModel.Column)GICTreeModel.getColumns().get(
				columnIndex);
		switch (column) {
			case PORT:
				return true;
			default:
				return false;
		}
	}


}
