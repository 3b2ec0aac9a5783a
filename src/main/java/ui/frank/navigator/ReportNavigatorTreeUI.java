/*
 * Paints the navigator tree with group header rows separated by a horizontal line and their
 * children pulled left, using different expander icons for group nodes and other nodes. getRowX,
 * getPathBounds and paintRow each apply the same left shift of one expander width. paintRow moves
 * group-row content below the separator and recomputes bounds for other rows before delegating.
 */
package ui.frank.navigator;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.frank.navigator.helper.FrankGroupNode;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUI;

class ReportNavigatorTreeUI extends HTreeUI {

	/**
	 * Vertical space above each group row, read from the UI defaults when they are installed; row
	 * 0 uses only half of it.
	 */
	private int m_groupTopIndent;
	
    /**
     * Returns a new instance of ReportNavigatorTreeUI.  ReportNavigatorTreeUI
     * can be used a delegate for a <code>HTree</code>.
     */
	public static HTreeUI createUI(JComponent c) {
		return new ReportNavigatorTreeUI();
	}
			
	@Override
	public Icon getExpandedIcon() {
		return HIcon.TREE_EXPANDER_GREEN_OPEN.get9Icon();
	}

	@Override
	public Icon getCollapsedIcon() {
		return HIcon.TREE_EXPANDER_GREEN_CLOSED.get9Icon();
	}

	private Icon getExpandedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_OPEN.get9Icon();
	}

	private Icon getCollapsedIconSecondLevel() {
		return HIcon.TREE_EXPANDER_SECOND_CLOSED.get9Icon();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		//L&F
		setRightChildIndent(SwingUtils.scaleSize(10));
		setLeftChildIndent(SwingUtils.scaleSize(11));
		
		// A missing key gives 0 from UIDefaults.getInt, which removes the separator gap.
		m_groupTopIndent = UIManager.getDefaults().getInt("HNavigator.indent.groupTop");			
	}

	@Override
	protected int getRowX(int row, int depth) {
		//L&F
		int adjustment = (depth == 1) ? 0 : getExpanderWidth();
		return super.getRowX(row, depth) - adjustment;
	}
	
	@Override
	protected void paintExpandControl(Graphics g, 
									  Rectangle clipBounds, 
									  Insets insets,
					                  Rectangle bounds, 
					                  TreePath path,
					                  int row, 
					                  boolean isExpanded, 
					                  boolean hasBeenExpanded, 
					                  boolean isLeaf) {

		Object value = path.getLastPathComponent();

		// Draw icons if not a leaf and either hasn't been loaded,
		// or the model child count is > 0.
		if (!isLeaf && (!hasBeenExpanded || treeModel.getChildCount(value) > 0)) {

			// Centred one pixel right of the row start minus the right child indent.
			int middleXOfKnob = bounds.x - getRightChildIndent() + 1;
			
			//L&F
			boolean isGroupNode = (value instanceof FrankGroupNode);
			// Group knobs move down so they line up with the content below the separator. If the
			// indent were 8, the offset would be 4 on row 0 and 8 on later rows.
			int topMargin = isGroupNode ? (row == 0) ? m_groupTopIndent / 2 : m_groupTopIndent : 0;
			
			int middleYOfKnob = bounds.y + ((bounds.height / 2)) + topMargin;


			if (isExpanded) {
				//L&F
				Icon expandedIcon = (isGroupNode ? getExpandedIcon() : getExpandedIconSecondLevel());
				if (expandedIcon != null)
					drawCentered(tree, g, expandedIcon, middleXOfKnob, middleYOfKnob);
			} else {
				//L&F
				Icon collapsedIcon = (isGroupNode ? getCollapsedIcon() : getCollapsedIconSecondLevel());
				if (collapsedIcon != null)
					drawCentered(tree, g, collapsedIcon, middleXOfKnob, middleYOfKnob);
			}
		}
	}

	public Rectangle getPathBounds(JTree tree, TreePath path) {
		if (tree != null && treeState != null) {
			return getPathBounds(path, tree.getInsets(), new Rectangle());
		}
		return null;
	}

	private Rectangle getPathBounds(TreePath path, Insets insets,
			Rectangle bounds) {
		
		bounds = treeState.getBounds(path, bounds);
		if (bounds != null) {
			//l&f start
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
			
			// Only children of group nodes are shifted, and only when x exceeds the expander
			// width, so x stays positive.
			if (node.getParent() != null && node.getParent() instanceof FrankGroupNode) {
				int indent = getExpanderWidth();
				if (bounds.x > indent) {
					bounds.x -= indent;
				}
			}
			//l&f end
			bounds.x += insets.left;
			bounds.y += insets.top;
		}
		return bounds;
	}
		
	//l&f start
	private int getExpanderWidth() {
		return getLeftChildIndent() + getRightChildIndent();
	}
	//l&f end
	
	@Override
	protected void paintRow(Graphics g, 
	                        Rectangle clipBounds,
					        Insets insets, 
					        Rectangle bounds, 
					        TreePath path,
					        int row, 
					        boolean isExpanded, 
					        boolean hasBeenExpanded,
					        boolean isLeaf) {

		Object value = path.getLastPathComponent();
		boolean isGroup = false;
		if (value instanceof FrankGroupNode) {
			isGroup = true;
			
			//Paint the delimiter
			//except on the first row
			if (row > 0) {
					int x = clipBounds.x;
					int y = bounds.y;
  					
					// The line's right end is the larger of the row width and the clip width,
					// minus the scaled right indent.
					int x2 = Math.max(bounds.width, clipBounds.width);
					//L&F start
					int rightIndent = SwingUtils.scaleSize(10);
					g.setColor(UIManager.getColor("HSynthetica.darkBorderColor"));
					
					int leftIndent = SwingUtils.scaleSize(15);
					int height = SwingUtils.scaleSize(1);
					g.drawLine(x + leftIndent, y + m_groupTopIndent, x2 - rightIndent, y + m_groupTopIndent);
					//l&f end
					
					//calc
					bounds = new Rectangle(bounds.x, bounds.y + height + m_groupTopIndent, bounds.width, bounds.height	- height - m_groupTopIndent);
			}
		} else {
			// Non-group rows take the shifted bounds from getPathBounds so painting matches the
			// adjusted hit area.
			Rectangle newBounds = getPathBounds(tree, getPathForRow(tree, row));
			if (newBounds != null) {
				bounds = newBounds;
			}
		}
		
		super.paintRow(g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
		
		// The expand control is painted here with the adjusted bounds, and only for rows that are
		// not group rows.
		if (!isGroup && shouldPaintExpandControl(path, row, isExpanded,	hasBeenExpanded, isLeaf)) {
			paintExpandControl(g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
		}
	}
	
}
