/*
 * Adapts one timing item to a tree-table row, turning column indexes into column ids through its
 * model and reading values from the item's properties. Folder subclasses override the span and
 * naming methods.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import ui.data.Selectable;
import ui.data.timing.HasSlack;
import ui.data.timing.TimingItem;
import ui.utils.jide.table.HTreeTableRow;

public class TimingItemTreeTableRow extends HTreeTableRow {
	
	protected TimingItem  m_item;
	
	public TimingItemTreeTableRow(TimingItem item, TimingItemTreeTableModel model) {
		super(model);
		setTimingItem(item);
	}
	
	public TimingItem getTimingItem() {
		return m_item;
	}
	
	public void setTimingItem(TimingItem item) {
		m_item = item;
	}
	
	/**
	 * A row without an item counts as not failing.
	 */
	public boolean isFailing() {
		TimingItem timingItem = getTimingItem();
		return timingItem == null ? false : timingItem.isFailing();
	}

	public boolean hasColumnSpan() {
		return false;
	}

	/**
	 * Only a placeholder, because the model reads the span only when hasColumnSpan is true.
	 */
	public int getColumnSpan() {
		return -1;
	}

	@Override
	public Selectable getSelectable() {
		return m_item;
	}
	
	@Override
	public Object getValueAt(int col) {
		// Make String columns return blank string instead of null. This is to enable column width being sized properly.
		Object val = getRowValueAt(col);
		if (val != null) {
			return val;
		}
		if (getTreeTableModel() != null) {
			if (getTreeTableModel().getColumnClass(col).equals(String.class)) {
				return "";
			}			
		}
		return null;
	}
	
	@Override
	public Object getRowValueAt(int col) {
		int columnId = ((TimingItemTreeTableModel)m_model).getColumnId(col);
		// The name column returns the row itself, matching the row class the model sets for column
		// id 1, so its renderer gets the whole row.
		if( columnId == 1)
			return this;
		if (isHeaderOnly()) {
			return null;
		}
		if (columnId == 5) {
			if (getTimingItem() == null)
				return null;
			
			Object val = getTimingItem().getPropertyValue(columnId, false);
			if (val == null) {
				return null;
			}
			// Column id 5 holds a Float, which is shown as the text HasSlack formats from it.
			HasSlack slack = new HasSlack((Float) val);
			return slack.getFormattedFloatValue();
		}

		// Columns 15 and 16 are fetched with the extra flag set to false
		if((columnId == 15) || (columnId == 16))
			return getTimingItem().getPropertyValue(columnId, false);
			
		return getTimingItem().getPropertyValue(columnId);
	}

	@Override
	public String getName(boolean showChildCount) {
		return m_item == null ? null : m_item.toString();
	}
	
}
