/*
 * Adapts clock data and folders to the clock tree table's columns. A folder row, or the COMP cell
 * of a data row, returns the row itself so that the column renderer can draw it. Other cells
 * return the data's value for that column, and out-of-range columns give null. Only COMP, CLKSRC
 * and REQFREQ are editable.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Override for Clk configuration specific methods
 */
@SuppressWarnings("serial")
public class ClkConfigTreeTableRow extends ZynqTreeTableRow
{
	public ClkConfigTreeTableRow(Folder f, HTreeTableModel model)
	{
		super(f, model);
	}

	public ClkConfigTreeTableRow(AbstractData obj, HTreeTableModel model)
	{
		super(obj, model);
	}

	@Override
	public Object getRowValueAt(int col)
	{
		if ((col >= 0) && (col < ClkConfigTreeModel.Column
				.getColumns().size()))
		{
			ClkConfigTreeModel.Column column = (ClkConfigTreeModel.Column) ClkConfigTreeModel.Column
					.getColumns().get(col);

			// Every column of a group row yields the row, not data, because folders have no
			// per-column values.
			if (isFolder()) // This is a group row
			{
				return this;
			}
			else
			{
				// Return the Button and apply a custom renderer
				if (column == ClkConfigTreeModel.Column.COMP)
				{
					return this;
				}
				return m_data.getValue(col);
			}
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int columnIndex)
	{
		ClkConfigTreeModel m_model = (ClkConfigTreeModel) this.m_model;
		ClkConfigTreeModel.Column column = (ClkConfigTreeModel.Column) ClkConfigTreeModel.getColumns().get(
				columnIndex);
		// Editable columns match those that getCellEditor returns editors for.
		switch (column)
		{
		case COMP:
			return true;
		case CLKSRC:
			return true;
		case REQFREQ:
			return true;
		default:
			return false;
		}
	}
}
