package ui.utils.swing.navigablereport;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model for report navigation trees, with ReportNavigationTreeNode nodes.
 */
public class ReportNavigationTreeModel extends DefaultTreeModel {
	public ReportNavigationTreeModel(ReportNavigationTreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	@Override
	public void nodeChanged(TreeNode node) {
		// Exceptions from node change notification are not critical and are ignored
		try {
			// Any exception from the notification is swallowed, so listener failures are never
			// seen by callers.
			super.nodeChanged(node);
		} catch (Exception exc) {
		}
	} //end of nodeChanged()

} //end of ReportNavigationTreeModel
