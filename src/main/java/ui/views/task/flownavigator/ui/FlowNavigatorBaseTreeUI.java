package ui.views.task.flownavigator.ui;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import ui.utils.swing.tree.HTreeUI;

/**
 * Base of the flow navigator's tree UIs: keeps track of the row under the mouse (the rollover
 * row), which the subclasses paint with a highlight and rollover expander icons.
 */
public abstract class FlowNavigatorBaseTreeUI extends HTreeUI {
	/**
	 * -1 means no row is under the mouse; isRollover never matches a negative row.
	 */
	private int m_rolloverRow = -1;
	private final MouseAdapter m_rolloverListener = new MouseAdapter() {
		@Override
		public void mouseMoved(MouseEvent e) {
			setRolloverRow(getRowForPoint(e.getX(), e.getY()));
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// The rollover follows the mouse while a button is held, too.
			mouseMoved(e);
		}

		@Override
		public void mouseExited(MouseEvent e) {
			setRolloverRow(-1);
		}
	};

	/** Expander of an expanded node under the mouse; the plain one unless a subclass has one. */
	public Icon getRolloverExpandedIcon() {
		return getExpandedIcon();
	}

	/** Expander of a collapsed node under the mouse; the plain one unless a subclass has one. */
	public Icon getRolloverCollapsedIcon() {
		return getCollapsedIcon();
	}

	/** True when the mouse is over the row. */
	protected boolean isRollover(int row) {
		return row >= 0 && row == m_rolloverRow;
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		tree.addMouseListener(m_rolloverListener);
		tree.addMouseMotionListener(m_rolloverListener);
	}

	@Override
	protected void uninstallListeners() {
		// The same final listener instance added in installListeners is removed, so nothing is
		// left attached to the tree.
		tree.removeMouseListener(m_rolloverListener);
		tree.removeMouseMotionListener(m_rolloverListener);
		super.uninstallListeners();
	}

	/** The row whose full width holds the point, or -1. */
	private int getRowForPoint(int x, int y) {
		// The closest row is returned even for points below the last row; the y test on its bounds
		// turns such points into -1. x is not tested, so the whole width counts.
		int row = tree.getClosestRowForLocation(x, y);
		Rectangle bounds = (row >= 0) ? getPathBounds(tree, getPathForRow(tree, row)) : null;
		return (bounds != null && y >= bounds.y && y < bounds.y + bounds.height) ? row : -1;
	}

	private void setRolloverRow(int row) {
		if (row != m_rolloverRow) {
			// Both the old and the new row are repainted so the highlight moves; an unchanged row
			// repaints nothing.
			repaintRow(m_rolloverRow);
			m_rolloverRow = row;
			repaintRow(row);
		}
	}

	private void repaintRow(int row) {
		// Nothing to repaint for -1, or while no tree is installed.
		if (row < 0 || tree == null) {
			return;
		}
		Rectangle bounds = getPathBounds(tree, getPathForRow(tree, row));
		if (bounds != null) {
			// The highlight spans the whole width of the tree.
			tree.repaint(0, bounds.y, tree.getWidth(), bounds.height);
		}
	}
}
