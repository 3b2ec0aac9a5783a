/*
 * Builds a folder row for a constraint group by passing the folder item and model on to the plain
 * folder row.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.tree;

import ui.views.timing.reporttiming.common.FolderItem;

public class ConstraintFolderTreeTableRow extends FolderTreeTableRow {
	public ConstraintFolderTreeTableRow(FolderItem folderItem, TimingItemTreeTableModel model, boolean failing) {
		super(folderItem, model);
	}
}
