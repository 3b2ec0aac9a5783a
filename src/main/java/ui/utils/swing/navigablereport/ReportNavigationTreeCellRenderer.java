/*
 * Draws each report navigation node with its display name and no icon. When the owning tree has
 * item counts turned on and the node's count is valid, the count is added in parentheses after the
 * name. The folder icon getters return small folder icons.
 */
package ui.utils.swing.navigablereport;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUtils;

/**
 * Cell renderer for the report navigation tree.
 */
public class ReportNavigationTreeCellRenderer extends HTreeUtils.CellRenderer {

	public Icon getClosedWithContentIcon() {
		return HIcon.CLOSED_FOLDER_WITH_CONTENT.getSmallIcon();
	}

	public Icon getOpenWithContentIcon() {
		return HIcon.OPENED_FOLDER_WITH_CONTENT.getSmallIcon();
	}

	@Override
	public Icon getClosedIcon() {
		return HIcon.CLOSED_FOLDER.getSmallIcon();
	}

	@Override
	public Icon getOpenIcon() {
		return HIcon.OPENED_FOLDER.getSmallIcon();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass call runs first to set up selection and focus styling; the text and icon
		// set below then replace what it chose.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Both casts require a ReportNavigationTree holding ReportNavigationTreeNode values, or a
		// ClassCastException is thrown.
		ReportNavigationTree navigationTree = (ReportNavigationTree) tree;
		ReportNavigationTreeNode theNode = (ReportNavigationTreeNode) value;

		String sectionName = navigationTree.getSectionDisplayName(theNode);
		String displayText = sectionName;

		// With display name "Errors" and count 3, the text becomes "Errors (3)". A null or
		// negative count leaves just "Errors".
		if (navigationTree.isShowItemCount() && theNode.isItemCountValid()) {
			Long count = theNode.getSectionItemCount();
			StringBuilder builder = new StringBuilder();
			builder.append(sectionName);
			builder.append(" (");
			builder.append(count);
			builder.append(")");
			displayText = builder.toString();
		}

		setText(displayText);
		// Clears any icon the superclass call set, so rows show text only.
		setIcon(null);
		// Runs after setText so the styling sees the final text, including any count suffix.
		SwingUtils.setTextInParensGray(this);

		return this;
	}

}
