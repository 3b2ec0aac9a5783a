/*
 * Wraps one TimingItem as a row in the tree table and gives each cell a value from that item,
 * chosen by the column id that the owning model maps from the view column.
 */
package ui.views.timing.reportcdc;

import ui.data.Selectable;
import ui.data.timing.TimingItem;
import ui.utils.jide.table.HTreeTableRow;

public class CDCItemTreeTableRow extends HTreeTableRow {

	protected TimingItem m_item;
	
	public CDCItemTreeTableRow(TimingItem item, CDCItemTreeTableModel model) {
		super(model);
		setTimingItem(item);
	}
	
	public TimingItem getTimingItem() {
		return m_item;
	}
	
	public void setTimingItem(TimingItem item) {
		m_item = item;
	}
	
	public boolean isFailing() {
		TimingItem timingItem = getTimingItem();
		// A row with no item counts as not failing.
		return timingItem != null && timingItem.isFailing();
	}
	
	public boolean hasColumnSpan() {
		// With false here the model builds no span, so the -1 below is never used to size one.
		return false;
	}

	public int getColumnSpan() {
		return -1;
	}
	
	@Override
	public Selectable getSelectable() {
		return m_item;
	}
	
	@Override
	public Object getValueAt(int col) {
		Object val = getRowValueAt(col);
    	if (val != null) {
    		return val;
    	} else if (getTreeTableModel() != null &&
    			getTreeTableModel().getColumnClass(col).equals(String.class)) {
    		return "";
    	} else return null;
	}
	
	@Override
	public Object getRowValueAt(int col) {
		// Assumes the owning model is a CDCItemTreeTableModel; any other model fails this cast.
		int columnId = ((CDCItemTreeTableModel)m_model).getColumnId(col);
		if (columnId == 1) {
			return this; // name column gets the row object itself
		} else if (isHeaderOnly()) {
			return null;
		} else if (columnId == 15 ||
				columnId == 16) {
			// Column ids 15 and 16 read the item through the two-argument form with false.
			return getTimingItem().getPropertyValue(columnId, false);
		} else return getTimingItem().getPropertyValue(columnId);
	}
	
	@Override
	public String getName(boolean showChildCount) {
        return m_item == null ? null : m_item.toString();
	}
	
}
