/*
 * Hosts a searchable report navigator tree in a scroll pane and keeps its expansion and selection
 * in step as the model is rebuilt. Nodes are found by a breadth-first search for a matching file,
 * report or report holder, and the first match is returned. updateTree records the selected file
 * and the expanded files before the model changes, then restores them afterwards. While several
 * report holders are opening, expansion, selection and report opening are all skipped.
 */
package ui.frank.navigator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.helper.FrankGroupNode;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.task.PlanAheadTab;

public class ReportNavigatorTreePanel extends AbstractSearchablePanel {

	/**
	 * Created by init through createTree; every other method assumes it is non-null.
	 */
	protected ReportNavigatorTree m_tree;
	private ReportNavigatorTreeModel m_treeModel;
	
	public ReportNavigatorTreePanel(PlanAheadTab planAheadTab) {
		// init runs inside the constructor, so the tree and model exist once construction returns.
		super(FrankResource.ReportNavigatorTreePanel_REPORT_NAVIGATOR_TREE);
		init();
	}
	
	protected void init() {
		setBorder(SwingUtils.createEmptyBorder(0, 5, 0, 0));
		
		createTree();
		
		JComponent scrollComp = m_tree;
		HScrollPane scrollPane = new HScrollPane(scrollComp);
		// With horizontal scrolling off, the 25 extra pixels of preferred width keep rows from
		// being clipped by the vertical scroll bar.
		scrollPane.setHorizontalScrollBarPolicy(HScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		Dimension prefSize = scrollPane.getPreferredSize();
		scrollPane.setPreferredSize(new Dimension(prefSize.width + 25, prefSize.height));
		
		scrollPane.setBorder(SwingUtils.createEmptyBorder());
		add(scrollPane, BorderLayout.CENTER);		
	}
	
	public void updateSize() {
		// Deferred to the event thread so the cached row sizes are dropped after any pending
		// layout changes, before the tree is relaid out and repainted.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_tree != null) {
					m_tree.invalidateCellSizeCache();
					m_tree.revalidate();
					m_tree.repaint();
				}
			}
		});
	}	
	
	public Filterable getFilterable() {
		return m_tree;
	}
	
	public ReportNavigatorTree getTree() {
		return m_tree;
	}
	
	private void createTree() {
		String tip = "Report Navigator Tree";
		// getTreeModel also creates the model here, which is why openReportHolder and the find
		// calls can read m_treeModel directly.
		m_tree = new ReportNavigatorTree(tip, getTreeModel(), getResource());
	}
	
	public FrankReportHolderNode selectFirstReportHolderNode() {
		FrankReportHolderNode node = findFirstReportHolderNode((DefaultMutableTreeNode)getTreeModel().getRoot());
		if (node != null) {
			m_tree.setSelection(node.getTreePath());
			// This both selects and opens the report, unless several report holders are being
			// opened, in which case only the setSelection above takes effect.
			selectAndOpenReport(node);
		}
		
		return node;
	}
		
	public void updateTree() {
		if (getTreeModel() == null) {
			return;
		}
		
		// Both values must be captured before the model update, because the update replaces the
		// nodes they were read from.
		File selectedFile = getSelectedFile();
		ArrayList<File> expandedFiles = getExpandedFiles();
		
		m_tree.saveExpandedState();
		m_tree.update();
		getTreeModel().updateModel();
		
		//Don't mess with the tree expansion if there are multiple reports opened
		if (!FrankUtils.isOpeningMultipleReportHolders()) {
			// Expanding everything first and then restoring saved state means nodes new to this
			// update start expanded.
			m_tree.expandAll();
			m_tree.restoreExpandedState();
			restoreExpandedFiles(expandedFiles);
			restoreSelectedFile(selectedFile);
		}
	}
	
	public void updateTarget(FrankTarget target) {
		if (getTreeModel() == null) {
			return;
		}
		
		getTreeModel().updateTarget(target);
	}
	
	private ArrayList<File> getExpandedFiles() {
		ArrayList<File> files = new ArrayList<File>();
		// Only expanded nodes that are not leaves and carry a file are recorded, so they can be
		// matched again by file after the nodes are rebuilt.
		Enumeration<TreePath> expNodesEnum = m_tree.getExpandedDescendants(new TreePath(getTreeModel().getRoot().getPath()));
		while (expNodesEnum != null && expNodesEnum.hasMoreElements()) {
			TreePath nodePath = expNodesEnum.nextElement();
			if (!getTreeModel().isLeaf(nodePath.getLastPathComponent()) &&
				(nodePath.getLastPathComponent() instanceof FrankNavigatorNode) &&
				((FrankNavigatorNode)nodePath.getLastPathComponent()).hasFile()) {
				files.add(((FrankNavigatorNode)nodePath.getLastPathComponent()).getFile());
			}
		}
		
		return files;
	}
	
	private void restoreExpandedFiles(ArrayList<File> files) {
		// Matching is by File.equals, so a node whose file changed path stays collapsed.
		if (files.size() == 0) return;
		
		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) getTreeModel().getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			
			if ((node instanceof FrankNavigatorNode) &&
				((FrankNavigatorNode)node).getFile() != null &&
				files.contains(((FrankNavigatorNode)node).getFile())) {		
				m_tree.expandNode(node);
			}
		}
	}
	
	private void restoreSelectedFile(File file) {
		// If the previously selected file is gone, findNode returns null and nothing is selected.
		// If no file was selected at all, the first report holder is selected and its report
		// opened.
		if (file != null) {
			DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode)getTreeModel().getRoot(), file);
			if (node instanceof FrankNavigatorNode) {
				m_tree.setSelection(((FrankNavigatorNode)node).getTreePath());
			}
		} else {
			selectFirstReportHolderNode();
		}
	}
	
	private FrankReportHolderNode findFirstReportHolderNode(DefaultMutableTreeNode parent) {
		if (parent == null) {
			return null;
		}
		
		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) parent.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			if (node instanceof FrankReportHolderNode) {
				return (FrankReportHolderNode)node;
			}
		}
		
		return null;
	}
	
	private FrankReportHolderNode findReportHolderNode(DefaultMutableTreeNode parent, IFrankReportHolder reportHolder) {
		if (parent == null) {
			return null;
		}
		
		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) parent.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			if (node instanceof FrankReportHolderNode &&
				((FrankReportHolderNode)node).getReportHolder() != null &&
				((FrankReportHolderNode)node).getReportHolder().equals(reportHolder)) {
				return (FrankReportHolderNode)node;
			}
		}
		
		return null;		
	}
	
	private File getSelectedFile() {
		// Only the lead selection path is read; with several rows selected the others are ignored.
		TreePath selectionPath = m_tree.getSelectionModel().getSelectionPath();
		if (selectionPath != null) {
			Object object = selectionPath.getLastPathComponent();
			if (object instanceof FrankNavigatorNode) {
				return ((FrankNavigatorNode)object).getFile();
			}
		}
		
		return null;
	}
	
	protected ReportNavigatorTreeModel getTreeModel() {
		if (m_treeModel == null) {
			// Lazily built so that createTree, called from init, gets a model before any other
			// field is used.
			m_treeModel = new ReportNavigatorTreeModel();
		}
		
		return m_treeModel;
	}
	
	
	public void openReportHolder(IFrankReportHolder reportHolder) {
		final FrankReportHolderNode node = findReportHolderNode((DefaultMutableTreeNode)m_treeModel.getRoot(), reportHolder);
		if (node != null) {
			selectAndOpenReport(node);
		}
	}

	private void selectAndOpenReport(final FrankReportHolderNode node) {
		if (node == null) {
			return;
		}
		
		//Don't open a report while several report holders are being opened
		if (FrankUtils.isOpeningMultipleReportHolders()) {
			return;
		}
		
		// The report is opened on a later event-thread pass, after the expansion and selection
		// below have been applied.
		m_tree.expandNode(node, true);
		selectNode(node.getPath());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				node.openReport();
			}						
		});		
	}

	private void selectNode(TreeNode[] treeNodes) {
		if (FrankUtils.isOpeningMultipleReportHolders()) {
			return;
		}
		
		TreePath path = new TreePath(treeNodes);
		m_tree.setSelection(path);
		m_tree.scrollPathToVisible(path);
	}
	
	IFrankReportHolder getSelectedReportHolder() {
		TreePath selectionPath = m_tree.getSelectionModel().getSelectionPath();
		if (selectionPath != null) {
			// Resolves the owning report holder from any selected node below it; a selected group
			// node yields null.
			FrankNavigatorNode node = (FrankNavigatorNode)selectionPath.getLastPathComponent();
			FrankReportHolderNode parent = getReportHolderParent(node);
			if (parent != null) {
				return parent.getReportHolder();
			}
		}
		
		return null;
	}
	
	private FrankReportHolderNode getReportHolderParent(FrankNavigatorNode node) {
		if (node == null) {
			return null;
		}
		
		// Walks up through navigator-node parents and stops with null at a group node, the root,
		// or any parent that is not a navigator node.
		if (node instanceof FrankReportHolderNode) {
			return (FrankReportHolderNode)node;
		}
		
		TreeNode parent = node.getParent();
		if (!(parent instanceof FrankGroupNode) && parent != null && (parent instanceof FrankNavigatorNode)) {
			FrankReportHolderNode reportHolderNode = getReportHolderParent((FrankNavigatorNode)parent);
			return reportHolderNode;
		} else {
			return null;
		}
	}
	
	void selectReportNode(FrankReport report) {
		DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode)m_treeModel.getRoot(), report);
		if (node != null) {
			selectNode(node.getPath());
		}		
	}
	
	void setRolloverObject(Object object) {
		// A null object clears the rollover; an object with no matching node leaves the current
		// rollover as it is.
		if (object == null) {
			m_tree.setRolloverNode(null);
			return;
		}
		
		DefaultMutableTreeNode node = null;
		if (object instanceof FrankReport) {
			node = findNode((DefaultMutableTreeNode)m_treeModel.getRoot(), (FrankReport)object);
		} else if (object instanceof IFrankReportHolder) {
			node = findNode((DefaultMutableTreeNode)m_treeModel.getRoot(), (IFrankReportHolder)object);
		}
		
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			// A selected row never shows the rollover highlight, so rolling over it clears any
			// highlight.
			if (!m_tree.getSelectionModel().isPathSelected(path)) {
				m_tree.setRolloverNode((FrankNavigatorNode)path.getLastPathComponent());
			} else {
				m_tree.setRolloverNode(null);
			}
		}
	}
	
	private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parentNode, FrankReport report) {
		if (parentNode == null) {
			return null;
		}

		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) parentNode.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			if ((node instanceof FrankNavigatorNode) &&
				((FrankNavigatorNode)node).getReport() != null &&
				((FrankNavigatorNode)node).getReport().equals(report)) {
				return node;
			}
		}
		
		return null;		
	}
	
	private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parentNode, IFrankReportHolder reportHolder) {
		if (parentNode == null) {
			return null;
		}

		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) parentNode.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			if ((node instanceof FrankReportHolderNode) &&
				((FrankReportHolderNode)node).getReportHolder() != null &&
				((FrankReportHolderNode)node).getReportHolder().equals(reportHolder)) {
				return node;
			}
		}
		
		return null;		
	}
	
	private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parentNode, File file) {
		if (parentNode == null) {
			return null;
		}

		for (@SuppressWarnings("unchecked")
		Enumeration<DefaultMutableTreeNode> e = (Enumeration) parentNode.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = e.nextElement();
			if ((node instanceof FrankNavigatorNode) &&
				((FrankNavigatorNode)node).getFile() != null &&
				((FrankNavigatorNode)node).getFile().equals(file)) {
				return node;
			}
		}
		
		return null;		
	}
	
	public void expandAll() {
		m_tree.expandAll();
	}

	public void expandNext() {
		m_tree.expandNext();
	}
	
	public void collapseNext() {
		m_tree.collapseNext();
	}
	
	public void collapseAll() {
		m_tree.collapseAll();
	}

	public void expandFirstLevel() {
		m_tree.expandFirstLevel();
	}

	void setGroupByDir(boolean enabled) {
		// Ignored until the model exists.
		if (m_treeModel != null) {
			m_treeModel.setGroupByDir(enabled);
		}
	}
}
