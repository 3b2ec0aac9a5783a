package ui.views.waveform.namevalue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.views.waveform.WaveformView;
import ui.views.waveform.dialog.WaveformNameDialog;
import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * The name column of the waveform view: the wave objects of the host's name tree message, groups
 * holding their members. Selection, expansion and renaming are passed on to the executive.
 */
public class WaveformNameTree extends JTree {

	/** A row of the tree; holds the host's node. */
	public static class NameTreeNode extends DefaultMutableTreeNode {
		private final WVNameValue.WVNameNode m_node;

		public NameTreeNode(WVNameValue.WVNameNode node) {
			super(node == null ? "" : node.getName());
			m_node = node;
		}

		public WVNameValue.WVNameNode getNode() {
			return m_node;
		}
	}

	private WaveformView m_view;
	private WaveformNameValueContentPanel m_contentPanel;
	private JScrollPane m_scrollPane;
	private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode();
	/** Set while the tree is rebuilt from the host, so the listeners do not echo back. */
	private boolean m_isUpdating;

	public WaveformNameTree(WaveformView view, WaveformNameValueContentPanel contentPanel) {
		m_view = view;
		m_contentPanel = contentPanel;
		// The root is hidden, so the host's top-level nodes show as the first rows of the tree.
		setModel(new DefaultTreeModel(m_root));
		setRootVisible(false);
		setShowsRootHandles(true);
		setBackground(view.m_executive.m_nameValueBgColor);
		// Every user change sends the full list of selected ids. This is skipped while the tree is
		// rebuilt, so a selection restored from the host is not sent back to it.
		addTreeSelectionListener(e -> {
			if (!m_isUpdating && m_view != null) {
				m_view.m_executive.setWaveObjectSelection(getSelectedWaveformIds());
			}
		});
		addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent e) {
				// The hidden root is not a NameTreeNode, so it gives null and is not reported.
				final WVNameValue.WVNameNode n = _getNode(e.getPath());
				if (!m_isUpdating && n != null) {
					m_view.m_executive.expand(n.getWaveObjectID());
				}
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent e) {
				final WVNameValue.WVNameNode n = _getNode(e.getPath());
				if (!m_isUpdating && n != null) {
					m_view.m_executive.collapse(n.getWaveObjectID());
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Renaming by double click needs exactly one selected wave object row.
				if (e.getClickCount() == 2 && canRename()) {
					startEditing();
				}
			}
		});
	}

	public boolean canRename() {
		return getSelectionCount() == 1 && getNameNode(getSelectionPath()) != null;
	}

	/**
	 * After this, updateWaveform returns at once because the view is null; methods that use the
	 * view directly must not be called.
	 */
	public void cleanup() {
		m_root.removeAllChildren();
		m_view = null;
		m_contentPanel = null;
		m_scrollPane = null;
	}

	public void collapseAll() {
		m_view.m_executive.collapseAll();
		// Go from the bottom up: collapsing a row removes only rows below it, so the indices still
		// to visit stay valid.
		for (int i = getRowCount() - 1; i >= 0; i--) {
			collapseRow(i);
		}
	}

	public void expandAll() {
		m_view.m_executive.expandAll();
		// The row count is read again on each pass, so rows revealed by an expansion are expanded
		// in the same loop. These expansions are not marked as updating, so each one also sends
		// expand for its row.
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}

	/** Drops the given simulation objects into the view at a wave object (-1: at the end). */
	public void dropToWaveformView(Collection<Long> simulationObjectIds, int waveObjectId, int relativePosition) {
		m_view.m_executive.drop(simulationObjectIds, waveObjectId, relativePosition);
		// Forced, so the tree is rebuilt even when the host has no new message.
		updateWaveform(true);
	}

	public List<TreePath> getAllSelectedPaths() {
		final List<TreePath> paths = new ArrayList<>();
		final TreePath[] sel = getSelectionPaths();
		if (sel != null) {
			for (TreePath p : sel) {
				paths.add(p);
			}
		}
		return paths;
	}

	/** Returns the row of the given path, or null when it is not a wave object row. */
	public NameTreeNode getNameNode(TreePath path) {
		// A path ending at the hidden root, or a null path, gives null.
		return (path != null && path.getLastPathComponent() instanceof NameTreeNode) ? (NameTreeNode) path.getLastPathComponent() : null;
	}

	/** Returns the host node of the given wave object, or null when the tree does not hold it. */
	public WVNameValue.WVNameNode getNameNode(int waveObjectId) {
		final NameTreeNode n = _findNode(waveObjectId);
		return n == null ? null : n.getNode();
	}

	/** Wave objects are not design objects, so the view offers none to the selection manager. */
	public Collection<Selectable> getSelectables() {
		// A new empty list on each call.
		return new ArrayList<>();
	}

	/** Returns the name of the (first) selected wave object, or "" when none. */
	public String getSelectedItem() {
		final NameTreeNode n = getNameNode(getSelectionPath());
		return n == null ? "" : n.getNode().getName();
	}

	public ArrayList<Integer> getSelectedWaveformIds() {
		final ArrayList<Integer> ids = new ArrayList<>();
		for (TreePath p : getAllSelectedPaths()) {
			final NameTreeNode n = getNameNode(p);
			if (n != null) {
				ids.add(n.getNode().getWaveObjectID());
			}
		}
		return ids;
	}

	public boolean hasSelectedItem() {
		// A selected wave object with an empty name counts as no selection.
		return !getSelectedItem().isEmpty();
	}

	/** Selects in the tree the wave objects that the host has selected (e.g. after select all). */
	public void selectDebugProbes() {
		final List<TreePath> paths = new ArrayList<>();
		// Walks every row, including members of collapsed groups.
		final Enumeration<?> e = m_root.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			final Object o = e.nextElement();
			if (o instanceof NameTreeNode && ((NameTreeNode) o).getNode().getIsSelected()) {
				paths.add(new TreePath(((NameTreeNode) o).getPath()));
			}
		}
		// The selection comes from the host, so it must not be sent back to it.
		m_isUpdating = true;
		try {
			setSelectionPaths(paths.toArray(new TreePath[0]));
		} finally {
			m_isUpdating = false;
		}
	}

	public void selectFirstNode() {
		if (getRowCount() > 0) {
			setSelectionRow(0);
		}
	}

	public void setScrollPane(JScrollPane scrollPane) {
		m_scrollPane = scrollPane;
	}

	/** Renames the selected wave object. */
	public void startEditing() {
		final NameTreeNode n = getNameNode(getSelectionPath());
		if (n != null) {
			startEditing(n.getNode().getWaveObjectID());
		}
	}

	/** Renames the given wave object through the name dialog. */
	public void startEditing(int waveObjectId) {
		new WaveformNameDialog(m_view, waveObjectId).showDialog();
		// Rebuilt after the dialog returns, so the tree shows the new name.
		updateWaveform(true);
	}

	/** Rebuilds the tree from the host's name tree message; unchanged data is skipped unless forced. */
	public void updateWaveform(boolean isForceUpdate) {
		if (m_view == null) {
			return;
		}
		// A null message leaves the tree as it is. When forced, the tree is only repainted.
		final WVNameValue.WVNameTreeMessage msg = m_view.m_executive.getNameTreeMessage();
		if (msg == null && !isForceUpdate) {
			return;
		}
		if (msg == null) {
			repaint();
			return;
		}
		// Held through the reload and the restore, so the expansions and selections taken from the
		// host's flags are not sent back as user actions.
		m_isUpdating = true;
		try {
			// The rebuild drops Swing's expansion and selection state. They are applied again from
			// the host's flags after reload(), because reload() collapses the tree.
			m_root.removeAllChildren();
			for (WVNameValue.WVNameNode n : msg.getNodesList()) {
				_add(m_root, n);
			}
			((DefaultTreeModel) getModel()).reload();
			_restoreState(m_root);
		} finally {
			m_isUpdating = false;
		}
		if (m_scrollPane != null) {
			SwingUtilities.invokeLater(() -> revalidate());
		}
	}

	private void _add(DefaultMutableTreeNode parent, WVNameValue.WVNameNode n) {
		final NameTreeNode child = new NameTreeNode(n);
		parent.add(child);
		for (WVNameValue.WVNameNode c : n.getNodesList()) {
			_add(child, c);
		}
	}

	private void _restoreState(DefaultMutableTreeNode parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// The cast holds because _add puts only NameTreeNodes below the root.
			final NameTreeNode c = (NameTreeNode) parent.getChildAt(i);
			final TreePath p = new TreePath(c.getPath());
			if (c.getNode().getIsExpanded()) {
				expandPath(p);
			}
			if (c.getNode().getIsSelected()) {
				addSelectionPath(p);
			}
			_restoreState(c);
		}
	}

	private NameTreeNode _findNode(int waveObjectId) {
		// A linear search over all rows, collapsed or not. If ids repeat, the first match in
		// post-order is returned.
		final Enumeration<?> e = m_root.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			final Object o = e.nextElement();
			if (o instanceof NameTreeNode && ((NameTreeNode) o).getNode().getWaveObjectID() == waveObjectId) {
				return (NameTreeNode) o;
			}
		}
		return null;
	}

	private WVNameValue.WVNameNode _getNode(TreePath path) {
		final NameTreeNode n = getNameNode(path);
		return n == null ? null : n.getNode();
	}
}
