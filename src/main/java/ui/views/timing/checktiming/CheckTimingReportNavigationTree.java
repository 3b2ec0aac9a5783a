/*
 * Renders the check timing navigation tree with icons driven by each node's status and severity,
 * and with a tighter child indent. updateUI sets the scaled right child indent again after every
 * UI refresh. The anonymous renderer picks each node's icon in a fixed order, and each later rule
 * can replace the choice of an earlier one: failing or missing state first, then the check-timing
 * severity, then the methodology summary override, and finally a fallback icon.
 */
package ui.views.timing.checktiming;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;

import ui.data.timing.CheckTimingResult;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.TimingReportNavigationTree;
import ui.views.timing.TimingReportNavigationTreeNode;

/**
 * Navigation tree for the check timing section in the Timing Report
 */
public class CheckTimingReportNavigationTree extends TimingReportNavigationTree {

	public CheckTimingReportNavigationTree(NavigableTimingReportTab resTab, ReportNavigationTreeModel treeModel, HResource resource) {
		super(resTab, treeModel, resource);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// super.updateUI can install a new UI delegate, which drops the earlier indent, so the
		// 11-unit indent is scaled and set again each time, but only when the delegate is a
		// BasicTreeUI.
		if (m_UI instanceof BasicTreeUI) {
			m_UI.setRightChildIndent(SwingUtils.scaleSize(11.0f));
		}
		invalidate();
	}

	@Override
	protected HTreeUtils.CellRenderer createTreeCellRenderer() {
		return new ReportNavigationTreeCellRenderer() {

			@Override
			public int getIconTextGap() {
				return SwingUtils.scaleSize(4.0f);
			}

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				// The superclass call sets the text and colours; this override only replaces the
				// icon and returns this renderer as the component.
				super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

				// Values that are not timing report nodes keep whatever icon the superclass
				// renderer set.
				if (value instanceof TimingReportNavigationTreeNode) {
					TimingReportNavigationTreeNode treeNode = (TimingReportNavigationTreeNode) value;

					Icon icon = null;
					// Failing takes precedence over missing: a failing leaf gets ERROR, a failing
					// group gets the open error-folder icon, and a missing node gets WARNING.
					if (treeNode.isFailing()) {
						icon = treeNode.isLeaf() ? HIcon.ERROR.getSmallIcon() : HIcon.PROGRAM_GROUP_ERROR_OPEN.getSmallIcon();
					} else if (treeNode.isMissing()) {
						icon = HIcon.WARNING.getSmallIcon();
					}

					// For check-timing nodes, a non-null severity icon overrides the failing or
					// missing icon; when getIcon returns null, the earlier choice stays.
					if (treeNode instanceof CheckTimingReportNavigationTreeNode) {
						boolean isGroup = !treeNode.isLeaf();
						CheckTimingResult.WarningSeverity worstSeverity = ((CheckTimingReportNavigationTreeNode) treeNode).getWorstSeverity();
						HIcon nIcon = worstSeverity.getIcon(isGroup);
						if (nIcon != null) {
							icon = nIcon.getSmallIcon();
						}
					}

					// The match is on the node's text, ignoring case. A maximum severity of 1
					// gives CRITICAL_WARNING and 2 gives ERROR; any other value keeps the icon
					// chosen above.
					if (value.toString().equalsIgnoreCase("Methodology Summary")) {
						int vioMethodologyMaxSeverity = treeNode.getVioMethodologyMaxSeverity();
						if (vioMethodologyMaxSeverity == 1)
							icon = HIcon.CRITICAL_WARNING.getSmallIcon();
						else if (vioMethodologyMaxSeverity == 2)
							icon = HIcon.ERROR.getSmallIcon();
					}

					if (icon == null) {
						// Show a "dummy" icon that preserves the indentation
						icon = treeNode.isLeaf() ? HIcon.getDummyIcon(HIcon.getSmallSize()) : HIcon.OPENED_FOLDER.getSmallIcon();
					}

					setIcon(icon);
				}
				return this;
			}
		};
	}
}
