/*
 * Shows a folder as one tree-table row whose cell spans every model column and whose label can
 * include its current child count.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import ui.views.timing.reporttiming.common.FolderItem;

public class FolderTreeTableRow extends TimingItemTreeTableRow {

	public FolderTreeTableRow(FolderItem folderItem, TimingItemTreeTableModel model) {
		super(folderItem, model);
	}

	public FolderItem getFolderItem() {
		return (FolderItem) getTimingItem();
	}

	@Override
	public boolean hasColumnSpan() {
		return true;
	}

	@Override
	public int getColumnSpan() {
		return m_model.getColumnCount();
	}

	@Override
	public String getName(boolean showChildCount) {
		FolderItem folder = (FolderItem) m_item;
		if (showChildCount) {
			// The count is written into the folder item before toString, so the label matches the
			// children present at each call.
			folder.setCount(getChildrenCount());
			return folder.toString();
		}
		return folder.getName();
	}

}
