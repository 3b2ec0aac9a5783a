/*
 * Shows the pages as a tree under a hidden root, nesting each page under the earlier page named as
 * its parent and drawing pages with errors in red. rebuildNavigator fills the tree and records
 * each page's node in m_nodes, which selectInNavigator uses for selections made in code. User
 * picks go from the selection listener to setCurrentPage, and m_isUpdatingSelection keeps
 * code-made changes from looping back.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;

/**
 * Navigator that shows the pages as a tree: a page with a parent page name sits under that page.
 * A page with errors is shown in red.
 */
@SuppressWarnings("serial")
public class PsPmcTreeNavigatorPanel extends PsPmcNavigatorPanel {
	private DefaultMutableTreeNode m_root;
	private DefaultTreeModel m_treeModel;
	private JTree m_tree;
	private final Map<SubcoreBasePage, DefaultMutableTreeNode> m_nodes = new HashMap<SubcoreBasePage, DefaultMutableTreeNode>();

	@Override
	protected JComponent getNavigatorComponent() {
		// Called from the superclass constructor, before field initializers run; m_root,
		// m_treeModel and m_tree have no initializers, so these values survive, while m_nodes is
		// filled only later.
		if (m_tree == null) {
			m_root = new DefaultMutableTreeNode();
			m_treeModel = new DefaultTreeModel(m_root);
			m_tree = new JTree(m_treeModel);
			m_tree.setRootVisible(false);
			m_tree.setShowsRootHandles(true);
			m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			m_tree.setCellRenderer(new DefaultTreeCellRenderer() {
				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
					Object user = ((DefaultMutableTreeNode) value).getUserObject();
					// The hidden root holds no page, so it gets empty text.
					String text = (user instanceof SubcoreBasePage) ? ((SubcoreBasePage) user).getPageName() : "";
					Component c = super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
					if (user instanceof SubcoreBasePage && ((SubcoreBasePage) user).hasErrors()) {
						c.setForeground(Color.RED);
					}
					return c;
				}
			});
			m_tree.addTreeSelectionListener(e -> {
				TreePath path = e.getNewLeadSelectionPath();
				// The lead path is null when the selection is cleared.
				if (!m_isUpdatingSelection && path != null) {
					Object user = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					if (user instanceof SubcoreBasePage) {
						setCurrentPage((SubcoreBasePage) user);
					}
				}
			});
		}
		return m_tree;
	}

	/**
	 * Pages come in order; a page whose parent page name matches an earlier page goes under it.
	 */
	@Override
	protected void rebuildNavigator() {
		m_isUpdatingSelection = true;
		try {
			m_root.removeAllChildren();
			m_nodes.clear();
			Map<String, DefaultMutableTreeNode> byName = new HashMap<String, DefaultMutableTreeNode>();
			for (SubcoreBasePage page : m_pages) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(page);
				// A parent name not yet seen leaves the page at top level: for A, B (parent A), C
				// (parent D), B goes under A and C beside A. With repeated names, the latest node
				// of that name wins.
				DefaultMutableTreeNode parent = (page.getParentPageName() != null) ? byName.get(page.getParentPageName()) : null;
				(parent != null ? parent : m_root).add(node);
				byName.put(page.getPageName(), node);
				m_nodes.put(page, node);
			}
			// Nodes were added without model events, so the tree is told to reload.
			m_treeModel.reload();
			// The row count grows as rows expand, so nested rows are reached too.
			for (int i = 0; i < m_tree.getRowCount(); i++) {
				m_tree.expandRow(i);
			}
		} finally {
			m_isUpdatingSelection = false;
		}
	}

	@Override
	protected void selectInNavigator(SubcoreBasePage page) {
		DefaultMutableTreeNode node = m_nodes.get(page);
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			m_tree.setSelectionPath(path);
			m_tree.scrollPathToVisible(path);
		}
	}
}
