/*
 * Tree UI for the flow navigator in the upgraded style. Environment rows get a background band
 * plus, at the right edge, a status icon for a selected or loaded task. Leaf rows move left by the
 * expander width, and the expander icons depend on whether the node is an environment.
 * installDefaults sets the indents and m_topMargin that the painting and bounds methods read.
 * paintRow paints the band and status icon first, then passes the recomputed bounds to the base
 * painter.
 */
package ui.views.task.flownavigator.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUI;
import ui.views.task.DesignTask;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;
import ui.views.task.flownavigator.renderer.FlowNavigatorBaseCellRenderer;

public class FlowNavigatorUpgradedTreeUI extends FlowNavigatorBaseTreeUI {

	public static HTreeUI createUI(JComponent x) {
		return new FlowNavigatorUpgradedTreeUI();
	}

	@Override
	public Icon getExpandedIcon() {
		return HIcon.TREE_EXPANDER_THICK_OPEN.get9Icon();
	}

	@Override
	public Icon getCollapsedIcon() {
		return HIcon.TREE_EXPANDER_THICK_CLOSED.get9Icon();
	}

	@Override
	public Icon getRolloverExpandedIcon() {
		return HIcon.TREE_EXPANDER_THICK_OPEN_ROLLOVER.get9Icon();
	}

	@Override
	public Icon getRolloverCollapsedIcon() {
		return HIcon.TREE_EXPANDER_THICK_CLOSED_ROLLOVER.get9Icon();
	}

	private Icon getExpandedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_OPEN.get9Icon();
	}

	private Icon getCollapsedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_CLOSED.get9Icon();
	}

	private Icon getRolloverExpandedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_OPEN_ROLLOVER.get9Icon();
	}

	private Icon getRolloverCollapsedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_CLOSED_ROLLOVER.get9Icon();
	}

	/**
	 * Read from UIManager in installDefaults. It trims the band of non-project-manager environment
	 * rows and lowers their expander by half of it.
	 */
	private int m_topMargin;

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The indents add up to an expander width of 24 at scale 1.
		setRightChildIndent(SwingUtils.scaleSize(13F));
		setLeftChildIndent(SwingUtils.scaleSize(11F));
		m_topMargin = UIManager.getInt("HFlowNavigator.node.top.margin");
	}

	@Override
	protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row,
			boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
		int x = clipBounds.x;
		int y = bounds.y;
		int x2 = Math.max(bounds.width, clipBounds.width);
		int width = x2;
		int height = bounds.height;
		Object value = path.getLastPathComponent();
		if (value != null && value instanceof FlowNavigatorTreeModel.FlowEnvNode) {
			FlowNavigatorTreeModel.FlowEnvNode item = (FlowNavigatorTreeModel.FlowEnvNode) value;
			boolean selectedTask = item.isSelectedTask();
			Color c = tree.getBackground();
			// Rollover replaces the tree background, and a selected task overrides both.
			if (isRollover(row))
				c = UIManager.getDefaults().getColor("HNavigator.background");
			if (selectedTask) {
				c = UIManager.getDefaults().getColor("HNavigator.active.background");
			}
			g.setColor(c);
			// Project manager rows fill the whole row height; other environment rows leave
			// m_topMargin unfilled at the top.
			int y1 = isProjectManager(item) ? y : y + m_topMargin;
			int height1 = isProjectManager(item) ? height : height - m_topMargin;
			g.fillRect(x, y1, width, height1);

			// The selected task shows the active icon, otherwise a loaded task shows the loaded
			// icon, and otherwise no icon is drawn; selection wins over loaded.
			Icon icon = selectedTask ? HIcon.DESIGN_ACTIVE.get10Icon()
					: item.isTaskLoaded() ? HIcon.DESIGN_LOADED.get10Icon() : null;
			if (icon != null) {
				// The icon centre sits near the right edge of the clip: with a clip width of 300,
				// an icon 16 wide and scale 1, that is 300 - 8 - 12 = 280.
				int middleXOfKnob = (clipBounds.width) - (icon.getIconWidth() / 2) - SwingUtils.scaleSize(12F);
				// Vertically, the icon centres in the bottom REGULAR_NODE_HEIGHT strip of the row:
				// y=40, height=36 and 30 give 40 + 36 - 15 = 61.
				int middleYOfKnob = y + (height - (FlowNavigatorBaseCellRenderer.REGULAR_NODE_HEIGHT / 2));
				drawCentered(tree, g, icon, middleXOfKnob, middleYOfKnob);
			}
		}
		// The bounds are swapped for the overriding getPathBounds result so leaves get their left
		// shift; on null, the incoming bounds stay.
		Rectangle newBounds = getPathBounds(tree, getPathForRow(tree, row));
		if (newBounds != null)
			bounds = newBounds;
		super.paintRow(g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
	}

	private boolean isProjectManager(Object node) {
		if (node instanceof FlowNavigatorTreeModel.FlowEnvNode) {
			return ((FlowNavigatorTreeModel.FlowEnvNode) node).getTask() == DesignTask.PROJECT_MANAGER;
		} else {
			return false;
		}
	}

	@Override
	public Rectangle getPathBounds(JTree tree, TreePath path) {
		if ((tree != null) && (treeState != null)) {
			return getPathBounds(path, tree.getInsets(), new Rectangle());
		}
		return null;
	}

	private Rectangle getPathBounds(TreePath path, Insets insets, Rectangle bounds) {
		bounds = treeState.getBounds(path, bounds);
		if (bounds != null) {
			// The cast requires DefaultMutableTreeNode nodes.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Leaves lack an expander, so they move left by its width, but only while x is larger:
			// at 24, x=60 becomes 36 and x=20 stays.
			if (node.isLeaf()) {
				int indent = getExpanderWidth();
				if (bounds.x > indent)
					bounds.x -= indent;
			}
			bounds.x += insets.left;
			bounds.y += insets.top;
		}
		return bounds;
	}

	private int getExpanderWidth() {
		return getLeftChildIndent() + getRightChildIndent();
	}

	@Override
	protected void paintExpandControl(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path,
			int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
		Object value = path.getLastPathComponent();

		// Draw icons if not a leaf and either hasn't been loaded,
		// or the model child count is > 0.
		if (!isLeaf && (!hasBeenExpanded || treeModel.getChildCount(value) > 0)) {
			// The knob is centred one pixel right of the point one right indent left of the node.
			int middleXOfKnob = bounds.x - getRightChildIndent() + 1;
			boolean isEnvNode = value instanceof FlowNavigatorTreeModel.FlowEnvNode;
			// Offset: +1 for a project manager, half the margin for other environments, and -2 for
			// non-environment nodes.
			int topMargin = isEnvNode ? (isProjectManager(value) ? 1 : m_topMargin / 2) : -2;
			int middleYOfKnob = bounds.y + (bounds.height / 2) + topMargin;
			if (isExpanded) {
				Icon rolloverExpandedIcon = isEnvNode ? getRolloverExpandedIcon()
						: getRolloverExpandedIconSecondLevel();
				Icon expandedIcon = isEnvNode ? getExpandedIcon() : getExpandedIconSecondLevel();
				// The hovered row swaps in the rollover variant of the same icon level.
				Icon icon = isRollover(row) ? rolloverExpandedIcon : expandedIcon;
				if (icon != null)
					drawCentered(tree, g, icon, middleXOfKnob, middleYOfKnob);
			} else {
				Icon rolloverCollapsedIcon = isEnvNode ? getRolloverCollapsedIcon()
						: getRolloverCollapsedIconSecondLevel();
				Icon collapsedIcon = isEnvNode ? getCollapsedIcon() : getCollapsedIconSecondLevel();
				Icon icon = isRollover(row) ? rolloverCollapsedIcon : collapsedIcon;
				if (icon != null)
					drawCentered(tree, g, icon, middleXOfKnob, middleYOfKnob);
			}
		}
	}

}
