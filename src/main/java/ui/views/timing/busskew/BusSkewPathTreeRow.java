package ui.views.timing.busskew;

import ui.data.Selectable;
import ui.data.timing.TimingItem;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * Represents a row in the bus skew paths tree table.
 */
public class BusSkewPathTreeRow extends HTreeTableRow
{
	// Variables
    //----------------------------------------------------------------------
	private Selectable m_selectable;

	public BusSkewPathTreeRow(HTreeTableModel model, Selectable selectable)
	{
		super(model);
		
		// set the object...
		m_selectable = selectable;
	}
	
	@Override
	public String getName(boolean showCount)
	{
		return (m_selectable == null) ? "" : getSelectable().toString();
	}
	
	@Override
	public Selectable getSelectable()
	{
		return m_selectable;
	}
	
	/**
	 * @see ui.utils.jide.table.HTreeTableRow#getRowValueAt(int)
	 */
	public Object getRowValueAt(int col)
	{
		int columnId = ((BusSkewPathTreeTableModel) m_model).getColumnId(col);

		// Column 1 is the tree column, and its renderer expects the row object itself rather than
		// a property value.
		if (columnId == 1)
		{
			// treerow must be non null in the column displaying the tree
			return this;
		}
		// For other columns if its header, return empty
		else if (isHeaderOnly())
		{
			return null;
		}
		// these two columns are fetched with the extra flag off
		if (columnId == 15 || columnId == 16)
		{
			// Columns 15 and 16 are read through the two-argument overload with the flag off;
			// every other column uses the default overload.
			return ((TimingItem) getSelectable()).getPropertyValue(columnId, false);
		}
		return ((TimingItem) getSelectable()).getPropertyValue(columnId);
	}
}
