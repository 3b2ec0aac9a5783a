/*
 * Tree UI for the flow navigator in the synth style. It fills full-width bands behind environment
 * rows, moves leaf rows left by the expander width, and draws thick expander icons for environment
 * nodes and second-level icons for all others. installDefaults must run before painting, because
 * it sets the indents and m_topMargin that paintRow, getPathBounds and paintExpandControl read.
 * paintRow recomputes the row bounds through the overriding getPathBounds before handing them to
 * the base painter.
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

public class FlowNavigatorSynthTreeUI extends FlowNavigatorBaseTreeUI {

	/**
	 * Swing's factory hook; it ignores the component and returns a new instance on each call.
	 */
	public static HTreeUI createUI(JComponent x) {
		return new FlowNavigatorSynthTreeUI();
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
	 * Gap read in installDefaults. Non-project-manager environment rows leave this many pixels
	 * unfilled at the top, and their expander moves down by half of it.
	 */
	private int m_topMargin;

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// These indents add up to the expander width, 21 at scale 1, which getPathBounds takes off
		// leaf rows.
		setRightChildIndent(SwingUtils.scaleSize(10F));
		setLeftChildIndent(SwingUtils.scaleSize(11F));
		m_topMargin = UIManager.getInt("HFlowNavigator.node.top.margin");
	}

	@Override
	protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row,
			boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
		Object value = path.getLastPathComponent();
		int indenty = 0;
		int x = clipBounds.x;
		int y = bounds.y + indenty;
		// The band starts at the clip x and is as wide as the larger of the row and clip widths,
		// so it covers the visible width.
		int x2 = Math.max(bounds.width, clipBounds.width);
		int width = x2;
		int height = bounds.height - indenty;
		Color c = tree.getBackground();
		// Only environment rows get a band. The tree background is the default, rollover replaces
		// it, and selection replaces both, so a hovered selected row uses the active background.
		if (value != null && value instanceof FlowNavigatorTreeModel.FlowEnvNode) {
			boolean selectedTask = ((FlowNavigatorTreeModel.FlowEnvNode) value).isSelectedTask();
			if (isRollover(row))
				c = UIManager.getDefaults().getColor("HNavigator.background");
			if (selectedTask) {
				c = UIManager.getDefaults().getColor("HNavigator.active.background");
			}
			g.setColor(c);

			// Project manager rows fill the whole row. Others skip the top margin: with y=40,
			// height=30 and margin 6, the fill runs from 46 for 24 pixels.
			int y1 = isProjectManager(value) ? y : y + m_topMargin;
			int height1 = isProjectManager(value) ? height : height - m_topMargin;
			g.fillRect(x, y1, width, height1);
		}
		// The bounds are replaced by this class's own computation so leaf rows get their shift; if
		// that yields null, the given bounds are kept.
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
			// The cast requires the model's nodes to be DefaultMutableTreeNode.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Leaves have no expander, so they move left by its width, but only when x exceeds it:
			// at indent 21, x=50 becomes 29 and x=15 stays.
			if (node.isLeaf()) {
				int indent = getExpanderWidth();
				if (bounds.x > indent)
					bounds.x -= indent;
			}
			// The layout cache works without the tree's insets, so they are added here.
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
			// Vertical offset: +1 for a project manager, half the margin for other environments
			// (margin 6 gives 3) so the knob centres in the filled band, and -2 for
			// non-environment nodes.
			int topMargin = isEnvNode ? (isProjectManager(value) ? 1 : m_topMargin / 2) : -2;
			int middleYOfKnob = bounds.y + (bounds.height / 2) + topMargin;
			if (isExpanded) {
				Icon rolloverExpandedIcon = isEnvNode ? getRolloverExpandedIcon()
						: getRolloverExpandedIconSecondLevel();
				Icon expandedIcon = isEnvNode ? getExpandedIcon() : getExpandedIconSecondLevel();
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
