package ui.frank.navigator;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.frank.navigator.helper.FrankGroupNode;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.navigator.node.DirNode;
import ui.frank.navigator.node.ReportFileNode;
import ui.frank.navigator.node.ReportNode;
import ui.frank.target.helper.IRunnableTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.icon.HIcon;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.HXTreeCellImageObserver;

/**
 * Cell Renderer for the Reports Navigator
 * 
 */
class ReportNavigatorCellRenderer extends HTreeUtils.CellRenderer {

	private final int m_childIndent;

	private final HXTree m_tree;

	// is the current cell selected
	private boolean m_selected;

	// Background colored if rolled over
	private boolean m_rolloverBg;

	// Foreground colored if rolled over
	private boolean m_rolloverFg;

	// Current roll over node
	private FrankNavigatorNode m_rolloverNode = null;

	// used with m_childIndent to compute the layout offset
	private int m_depth;

	// height of a (single) row cell
	private int m_nodeHeight;

	// height of a group node
	private int m_groupNodeHeight;

	// group node?
	private boolean m_isGroupNode;

	// right side indent for leaves
	private int m_rightIndent;

	// extra space above group nodes if not the first row
	private int m_groupTopIndent;

	// Foreground for a group row
	private Color m_groupForeground;

	// Border for the group nodes
	private Border m_groupBorder;

	// Cell renderer row number (tree row)
	private int m_row;

	// is the current node a leaf?
	private boolean m_isLeaf;

	// Animated icon shown while a target is running
	private final ImageIcon m_runningIcon = HIcon.RUN_RUNNING.getLargeIcon();

	// Image observer that triggers repaint when animated icon changes.
	private final HXTreeCellImageObserver m_observer;

	// config flag indicating that the animated gif for a running target must be
	// shown
	private boolean m_showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");

	// colors used for decorating cells
	private Color m_rolloverBgColor, m_rolloverFgColor, m_selectionFgColor;

	// should the selection background be displayed?
	private boolean m_showSelectionBg = false;

	private Color m_selectionBackgroundColor = UIDefaultsLookup.getColor("HNavigator.selection.background");

	/**
	 * The child indent is read once from the tree UI at construction and is not refreshed by
	 * updateUI.
	 */
	ReportNavigatorCellRenderer(final HXTree tree) {
		m_tree = tree;
		m_childIndent = getChildIndent(tree);
		m_observer = new HXTreeCellImageObserver(m_runningIcon);
		updateUIDefaults();
	}

	// Returns the width of the indent to the children at a level.
	private int getChildIndent(final HXTree tree) {
		// Non-basic tree UIs give no indent, so left offsets and the path width ignore tree depth.
		if (tree.getUI() instanceof BasicTreeUI) {
			final BasicTreeUI basicUI = (BasicTreeUI) tree.getUI();
			return basicUI.getLeftChildIndent() + basicUI.getRightChildIndent();
		}
		return 0;
	}

	// On UI update, refresh the default styles
	@Override
	public void updateUI( ) {
		super.updateUI();
		updateUIDefaults();
	}

	// refresh
	private void updateUIDefaults( ) {
		// Called from the constructor and on every look-and-feel change so colors, heights and the
		// group border follow the current UI defaults.
		fillBackground = true;
		setBackgroundSelectionColor(m_selectionBackgroundColor);
		m_selectionFgColor = UIManager.getDefaults().getColor("HNavigator.selection.foreground");
		m_rolloverBgColor = UIManager.getDefaults().getColor("HNavigator.rollover.background");
		m_rolloverFgColor = UIManager.getDefaults().getColor("HNavigator.rollover.foreground");

		m_nodeHeight = UIManager.getDefaults().getInt("HNavigator.nodeHeight");
		m_groupNodeHeight = UIManager.getDefaults().getInt("HNavigator.groupNodeHeight");
		m_rightIndent = UIManager.getDefaults().getInt("HNavigator.indent.right");
		m_groupTopIndent = UIManager.getDefaults().getInt("HNavigator.indent.groupTop");
		m_groupForeground = UIManager.getDefaults().getColor("HNavigator.groupNode.foreground");
		// The group border is rebuilt here because it depends on m_groupTopIndent, which may
		// change with the look and feel.
		m_groupBorder = BorderFactory.createEmptyBorder(m_groupTopIndent, 0, 0, 0);

	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		m_selected = selected;

		// The renderer is one shared component reused for every row, so per-row state is reset
		// before the node is examined; otherwise a previous row's rollover or selection would
		// leak.
		this.m_rolloverBg = false;
		this.m_rolloverFg = false;
		this.m_showSelectionBg = false;
		this.hasFocus = false;

		m_isGroupNode = value instanceof FrankGroupNode;
		m_row = row;
		m_isLeaf = false;

		setBorder(SwingUtils.createEmptyBorder());

		if (value instanceof FrankNavigatorNode) {
			final FrankNavigatorNode node = (FrankNavigatorNode) value;

			// disabled node
			setEnabled(node.isEnabled());

			// rollover management
			{
				// Rollover styling applies only to the row whose node equals the remembered
				// rollover node.
				final boolean thisNode = (m_rolloverNode != null) && m_rolloverNode.equals(node);

				m_rolloverBg = thisNode && isRolloverBg(m_rolloverNode);
				m_rolloverFg = thisNode && isRolloverFg(m_rolloverNode);
			}

			m_showSelectionBg = (node instanceof ReportNode) && !(node instanceof ReportFileNode);

			setBackgroundColor(node);

			m_isLeaf = node.isLeaf();

			// icon :
			ImageIcon icon = node.getIcon();

			// Supports Animation:
			final Selectable data = node.getSelectable();
			if (data instanceof IRunnableTarget) {
				final IRunnableTarget simu = (IRunnableTarget) data;

				if (simu.isRunning()) {
					// show animated in the case of simulation running :
					icon = m_showGif ? m_runningIcon : HIcon.RUN_RUNNING_SIMPLE.getSmallIcon();
					if (m_showGif) {
						m_observer.set(m_tree, row);
					}
				} else {
					// stop idle simulation !
					if (m_showGif) {
						m_observer.remove(row);
					} else {
						m_observer.clear();
					}
				}
			}

			setIcon(icon);

			// fonts
			final Font font = getFontForNode(tree, node, selected);

			// set the font here
			setFont(font);

			m_depth = node.getLevel();

			if (node instanceof FrankGroupNode) {
				setForeground(m_groupForeground);
				setBorder(m_groupBorder);
			}

			String name = node.getCaption();
			// A caption like "name (path)" keeps its prefix and elides the path from the left so
			// the end of the path stays visible in the available width. A "(" at index 0 is not
			// treated as a path.
			final int startIndex = name.indexOf("(");
			if ((startIndex > 0) && (startIndex < name.length())) {
				final String prev = name.substring(0, startIndex + 1);
				String path = name.substring(startIndex + 1);
				final Rectangle r = getPathRectangle(tree, prev, m_depth);
				int pad = 0;
				// The plain-font metrics are used because the path part is drawn in Font.PLAIN by
				// customizeStyledLabel.
				path = Strings.getAbbreviatedString(getFontMetrics(getFont().deriveFont(Font.PLAIN)), path, r, new Insets(0, 0, 0, pad),
						HConstant.ELIDE_STYLE.LEFT);
				name = prev + path;
			}

			customizeStyledLabel(name, isActive(node));

		}
		return this;
	}

	private void setBackgroundColor(final FrankNavigatorNode node) {
		// Report file rows use the non-selection background as their selection color, so selecting
		// them leaves no filled highlight.
		setBackgroundSelectionColor((node instanceof ReportFileNode) ? getBackgroundNonSelectionColor() : m_selectionBackgroundColor);
	}

	private boolean isOpenReportFile(final FrankNavigatorNode node) {
		return node instanceof ReportFileNode && node.getReport() != null && node.getReport().hasView();
	}

	private boolean isActiveReportFile(final FrankNavigatorNode node) {
		// True only when the active workspace's active view is this report file's own view.
		return node != null && FrankUtils.getActiveWorkspace() != null && FrankUtils.getActiveWorkspace().getActiveView() != null
				&& node instanceof ReportFileNode && node.getReport() != null && node.getReport().hasView()
				&& FrankUtils.getActiveWorkspace().getActiveView() != null
				&& FrankUtils.getActiveWorkspace().getActiveView().equals(node.getReport().getView());
	}

	private boolean isOpenReportHolder(final FrankNavigatorNode node) {
		return getReportHolderWorkspace(node) != null;
	}

	private boolean isActive(final FrankNavigatorNode node) {
		return isActiveReportHolder(node) || isActiveReportFile(node);
	}

	private boolean isActiveReportHolder(final FrankNavigatorNode node) {
		// Assumes an active workspace exists whenever a report-holder workspace is found;
		// otherwise the equals call throws.
		return getReportHolderWorkspace(node) != null
				&& FrankUtils.getActiveWorkspace().equals(getReportHolderWorkspace(node));
	}

	private FrankReportHolderWorkspace getReportHolderWorkspace(final FrankNavigatorNode node) {
		return node instanceof FrankReportHolderNode
				? FrankUtils.getReportHolderWorkspace(((FrankReportHolderNode) node).getReportHolder()) : null;
	}

	private Font getFontForNode(final JTree tree, final FrankNavigatorNode node, final boolean selected) {

		if (node instanceof FrankGroupNode) {
			return getFont().deriveFont(Font.BOLD);
		}
		if (isOpenReportHolder(node)) {
			return getFont().deriveFont(Font.BOLD);
		}
		if (isOpenReportFile(node)) {
			return getFont().deriveFont(Font.BOLD);
		}
		// Make the node bold if it is the parent of the selected node.
		final TreePath selectionPath = tree.getSelectionModel().getSelectionPath();
		if (selectionPath != null) {
			final Object selectedNode = selectionPath.getLastPathComponent();
			if ((selectedNode instanceof FrankNavigatorNode) && isParent((FrankNavigatorNode) selectedNode, node)) {
				return getFont().deriveFont(Font.BOLD);
			}
		}

		return getFont().deriveFont(Font.PLAIN);
	}

	/**
	 * Checks only the immediate parent, not further ancestors.
	 */
	private boolean isParent(final FrankNavigatorNode node, final FrankNavigatorNode parent) {
		if ((node == null) || (parent == null)) {
			return false;
		}
		if ((node.getParent() != null) && (node.getParent() instanceof FrankNavigatorNode)
				&& !(node.getParent() instanceof DirNode) && node.getParent().equals(parent)) {
			return true;
		}
		return false;
	}

	/**
	 * Get rectangle that contains the prefix path.
	 */
	private Rectangle getPathRectangle(final JTree tree, final String prev, final int depth) {
		final HLabel tmp = new HLabel(prev, null);
		tmp.setFont(getFont());
		final int iconWidth = getIconWidth();
		final Rectangle visibleRect = tree.getVisibleRect();
		final int leftOffset = getLeftOffset(depth);
		// Available width for the path = visible tree width minus prefix text, icon and depth
		// indent; e.g. 400 - 120 - 20 - 2*20 = 220. The result may be negative on narrow trees.
		final int width = visibleRect.width - tmp.getPreferredSize().width - iconWidth - leftOffset;
		final Dimension preferredSize = getPreferredSize();
		return new Rectangle(0, 0, width, preferredSize.height);
	}

	private int getLeftOffset(final int depth) {
		return m_childIndent * depth;
	}

	private int getIconWidth( ) {
		final Icon icon = getIcon();
		// The icon-text gap is counted even when there is no icon.
		int iconWidth = getIconTextGap(); // default for indent !
		if (icon != null) {
			iconWidth += icon.getIconWidth();
		}
		return iconWidth;
	}

	/**
	 * Roll over management
	 * 
	 * @param node the rolled over node
	 */
	public void setRolloverNode(final FrankNavigatorNode node) {
		this.m_rolloverNode = node; // remember rolled over node

		updateOnRollover();
	}

	/**
	 * Roll over management
	 * 
	 * @param node the rolled over node
	 */
	public void setRollover(final FrankNavigatorNode node) {
		// get new roll over flags for the node
		m_rolloverBg = isRolloverBg(node);
		// Foreground rollover is skipped for disabled rows and for the active report holder, which
		// keeps its own color.
		if (isEnabled() && isRolloverFg(node) && !isActiveReportHolder(node)) {
			setForeground(m_rolloverFgColor);
			setFont(getFont().deriveFont(Font.BOLD));
		}
		updateOnRollover();
	}

	/**
	 * Update according to a roll over operation. Triggered from setRolloverNode or
	 * setRollover()
	 */
	protected void updateOnRollover( ) {
		// hook for subclasses
	}

	private boolean isRolloverFg(final FrankNavigatorNode node) {
		return (node instanceof FrankReportHolderNode) || (node instanceof ReportFileNode);
	}

	private boolean isRolloverBg(final FrankNavigatorNode node) {
		return (node instanceof ReportNode) && !(node instanceof ReportFileNode);
	}

	/**
	 * Customize the StyledLabel with the given 'text' and its active state
	 * 
	 * @param text the text to use
	 * @param isActive whether the node is the active one
	 */
	protected void customizeStyledLabel(final String text, final boolean isActive) {
		clearStyleRanges();
		setText(text);

		// basic foreground color:
		final Color fg = isActive ? m_selectionFgColor
				: (m_rolloverFg) ? m_rolloverFgColor : HColorUtils.getLabelForeground();

		setForeground(fg);

		final int pStartIndex = text.indexOf("(");
		if (pStartIndex > 0) {
			// Everything from "(" to the end is drawn plain, in a smaller style than the caption
			// prefix.
			addStyleRange(new StyleRange(pStartIndex, text.length() - pStartIndex, Font.PLAIN,
					64, 1.1f));
		}

	}

	@Override
	public Dimension getPreferredSize( ) {
		final Dimension size = super.getPreferredSize();

		final int visibleWidth = m_tree.getVisibleRect().width;
		// Cells span the visible width minus the depth indent, so rows fill the tree to its right
		// edge.
		int width = visibleWidth - getLeftOffset(m_depth);

		// leave the right indent for leaves if there is enough room
		if (m_isLeaf && (size.getWidth() < width - m_rightIndent)) {
			width -= m_rightIndent;
		}

		// a group node in the first row gets no top indent:
		final int height = m_isGroupNode ? (m_row == 0 ? (m_groupNodeHeight - m_groupTopIndent) : m_groupNodeHeight) : m_nodeHeight;

		return new Dimension(width, height);
	}

	@Override
	public void paint(final Graphics g) {
		final int imageOffset = -1; // background starts one pixel left of the cell
		// fill cell background:
		final int width = getWidth();
		final int height = getHeight();
		// With offset -1, the background covers x from -1 to width, one pixel wider than the cell.
		final Rectangle bgRect = new Rectangle(imageOffset, 0, width - imageOffset, height);

		// Paint Rollover background if enabled
		if (isEnabled()) {
			// The background is filled before super.paint so text and icon draw over it; the
			// selection outline is drawn afterwards so it stays on top.
			paintBackground(g, bgRect);
		}

		// Paint text and icon using default implementation
		super.paint(g);

		// Paint selection halo if selected
		if (isEnabled() && showSelection()) {
			paintSelectionBackground((Graphics2D) g, bgRect);
		}
	}

	private boolean showSelection( ) {
		return m_selected && m_showSelectionBg;
	}

	private void paintSelectionBackground(final Graphics2D g, final Rectangle bounds) {
		final int s = 1;
		final int stroke = SwingUtils.scaleSize(s);
		final int x = bounds.x + stroke;
		// Shifts the outline by half the scaled stroke so a thick stroke stays inside the cell.
		final int yadj = (int) Math.floor(stroke / 2);
		final int y = bounds.y + yadj;
		final int width = bounds.width - 1 - stroke;
		final int height = bounds.height - yadj - stroke;

		// Border
		g.setColor(m_selectionFgColor);
		g.setStroke(HGraphicsUtils.createScaledLineStroke(s));
		g.drawRoundRect(x, y, width, height, 3, 3);
	}

	private void paintBackground(final Graphics g, final Rectangle bounds) {
		final int w = bounds.width;
		final int h = bounds.height;
		final int x = bounds.x + 1;
		final int y = bounds.y;

		// by default:
		Color bg = getBackground();

		if (isEnabled()) {
			// pure background coloured
			if (showSelection()) {
				bg = getBackgroundSelectionColor();
			} else if (m_rolloverBg) {
				bg = m_rolloverBgColor;
			}
		}

		g.setColor(bg);

		// Starting one pixel right of bounds.x cancels the -1 image offset, so the fill begins at
		// the cell's left edge.
		g.fillRoundRect(x, y, w, h, 3, 3);
	}
}
