package ui.utils.swing.navigablereport;

import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;

/**
 * This is a base class for navigation trees for reports.
 * <p>
 * Tree nodes contain a ReportSectionInfo object that groups their section name with an optional item count relative to the node. If
 * the item count value is null or invalid, it is not used.
 * 
 */
public class ReportNavigationTree extends HTree {
	/**
	 * Pointer to report tab this navigation tree is for.
	 * <p>
	 * This is set once which means that a navigation tree can only be for one report tab.
	 */
	protected NavigableReportTab m_reportTab;

	/** Track our tree model for convenience. */
	protected ReportNavigationTreeModel m_navigationTreeModel;

	/** Whether section item counts are shown next to the section names. */
	protected boolean m_showItemCount;

	/**
	 * Constructor that displays report section item counts by default.
	 * 
	 * @param reportTab
	 *            - may be null
	 */
	public ReportNavigationTree(NavigableReportTab reportTab, ReportNavigationTreeModel model, HResource styleResource) {
		this(reportTab, model, true, styleResource);
	}

	/**
	 * @param reportTab
	 *            - may be null
	 */
	public ReportNavigationTree(NavigableReportTab reportTab, ReportNavigationTreeModel model, boolean showItemCount,
			HResource styleResource) {
		// The superclass constructor may call the overridden setModel, which is what fills
		// m_navigationTreeModel before the fields below are set.
		super(model, styleResource);

		m_reportTab = reportTab;
		setShowItemCount(showItemCount);

		// Defaults
		setRootVisible(false);
		setShowsRootHandles(true);

		// Tooltips
		ToolTipManager.sharedInstance().registerComponent(this);

		// Prefs
		TreeSelectionModel selModel = this.getSelectionModel();
		// Single selection matters because getCurrentNode and getCurrentParentNode read only the
		// one selection path.
		selModel.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The renderer casts the tree to ReportNavigationTree and each value to
		// ReportNavigationTreeNode, so every node in the model must be of that type.
		setCellRenderer(createTreeCellRenderer());

		// Default is to show everything expanded
		expandAll();
	}

	/**
	 * Subclasses can override this to supply their own renderer; it is called from the
	 * constructor, so an override runs before subclass fields are set.
	 */
	protected HTreeUtils.CellRenderer createTreeCellRenderer() {
		return new ui.utils.swing.navigablereport.ReportNavigationTreeCellRenderer();
	}

	public void setShowItemCount(boolean show) {
		m_showItemCount = show;
	}

	public boolean isShowItemCount() {
		return m_showItemCount;
	}

	/**
	 * Set the model for this tree.
	 * <p>
	 * The model must be a ReportNavigationTreeModel or wrap one.
	 * 
	 * @param model
	 */
	@Override
	public void setModel(TreeModel model) {
		// The field is reset first so a model that is neither a ReportNavigationTreeModel nor
		// wraps one cannot leave a stale model behind.
		m_navigationTreeModel = null;
		if (model instanceof ReportNavigationTreeModel) {
			m_navigationTreeModel = (ReportNavigationTreeModel) model;
		}
		// super.setModel is called before the wrapped model is looked up, so listeners fired by it
		// may still see m_navigationTreeModel as null when a wrapper is passed.
		super.setModel(model);

		// If navigation tree model isn't set here, likely using a filter model. Try and get the actual tree model from it.
		if (m_navigationTreeModel == null) {
			// Failed to use the filter model directly, try and get the actual model from the filter model
			TreeModel innerModel = TreeModelWrapperUtils.getActualTreeModel(model, ReportNavigationTreeModel.class);
			// The lookup returns null when no wrapped ReportNavigationTreeModel is found, which is
			// reported just below.
			if (innerModel != null) {
				m_navigationTreeModel = (ReportNavigationTreeModel) innerModel;
			}
		}

		// A null model is allowed and leaves the tree without a navigation model; only a non-null
		// model of the wrong kind is reported.
		if (model != null && m_navigationTreeModel == null) {
			HSystem.throwException("ReportSectionNavigationTreeModel for setModel() of ReportSectionsNavigationTree", true);
		}
	}

	/**
	 * Get the ReportNavigationTreeModel object being used for this tree.
	 * 
	 * @return may be null
	 */
	public ReportNavigationTreeModel getNavigationTreeModel() {
		return m_navigationTreeModel;
	}

	/**
	 * Flag on whether this tree contains any sections.
	 * 
	 * @return true is empty in terms of no sections.
	 */
	public boolean isEmpty() {
		// Counts only direct children of the root, so a root with one empty section node is not
		// empty.
		return (m_navigationTreeModel == null || m_navigationTreeModel.getRoot() == null || m_navigationTreeModel.getChildCount(m_navigationTreeModel
				.getRoot()) <= 0);
	}

	/**
	 * Clear out everything from this navigation tree.
	 * <p>
	 * This removes all children of the root node.
	 */
	public void clear() {
		if (m_navigationTreeModel != null) {
			ReportNavigationTreeNode rootNode = m_navigationTreeModel != null ? (ReportNavigationTreeNode) m_navigationTreeModel.getRoot()
					: null;
			if (rootNode != null) {
				// Removing children directly on the node fires no model events, so the tree
				// display is not told of the change by this call.
				rootNode.removeAllChildren();
			}
		}
	}

	/*****************************************************************************************************************
	 * Section section name stuff
	 ****************************************************************************************************************/

	/**
	 * Get name for the current report section.
	 * <p>
	 * This is the section name of the selected node, or the first section name if nothing is selected.
	 * 
	 * @return null if none
	 */
	public String getCurrentSectionName() {
		DefaultMutableTreeNode currNode = getCurrentNode();
		// With no selection this falls back to the first top-level section, so it is null only
		// when nothing is selected and the root has no children.
		return currNode != null ? getSectionName(currNode) : getFirstSectionName();
	}

	/**
	 * Get section node name for the current section.
	 * <p>
	 * This returns the section name of the currently selected node, or of its parent if the selected node is a leaf.
	 * 
	 * @return null if none
	 */
	public String getCurrentSectionNodeName() {
		DefaultMutableTreeNode currNode = getCurrentNode();
		if (currNode == null) {
			return null;
		}

		// If a leaf, want the parent which is a section name
		if (currNode.isLeaf()) {
			// The root is hidden, so a leaf directly under the root gives the root's section name
			// here.
			currNode = (DefaultMutableTreeNode) currNode.getParent();
		}

		// currNode is non-null here unless a selected leaf had no parent.
		return currNode != null ? getSectionName(currNode) : getFirstSectionName();
	}

	/****************************************************************************************************************
	 * Selection handling
	 ****************************************************************************************************************/

	/**
	 * Get the current node selected.
	 * 
	 * @return ReportNavigationTreeNode for current selected node or null for none.
	 */
	public ReportNavigationTreeNode getCurrentNode() {
		TreeSelectionModel selModel = this.getSelectionModel();
		if (selModel == null) {
			return null;
		}

		TreePath path = selModel.getSelectionPath();
		if (path != null) {
			// The cast fails if the model holds nodes that are not ReportNavigationTreeNode.
			return (ReportNavigationTreeNode) path.getLastPathComponent();
		} else {
			return null;
		}
	}

	/**
	 * Get the node for the current parent of the node selected.
	 * <p>
	 * Returns null if nothing is selected.
	 * <p>
	 * Note this may return back the same node if not a leaf.
	 * 
	 * @return ReportNavigationTreeNode
	 */
	public ReportNavigationTreeNode getCurrentParentNode() {
		TreeSelectionModel selModel = this.getSelectionModel();
		if (selModel == null) {
			return null;
		}

		TreePath path = selModel.getSelectionPath();
		if (path != null) {
			ReportNavigationTreeNode treeNode = (ReportNavigationTreeNode) path.getLastPathComponent();
			if (treeNode != null && treeNode.isLeaf()) {
				// A selected leaf under the root returns the hidden root node.
				return (ReportNavigationTreeNode) treeNode.getParent();
			} else {
				return treeNode;
			}
		} else {
			return null;
		}
	}

	/**
	 * Get name for first section found in the tree.
	 * <p>
	 * This is the section name of the first child of the root. This assumes that the root contains ReportNavigationTreeNode objects.
	 * 
	 * @return null if none
	 */
	public String getFirstSectionName() {
		if (m_navigationTreeModel != null) {
			ReportNavigationTreeNode rootNode = (ReportNavigationTreeNode) m_navigationTreeModel.getRoot();
			if (rootNode != null && ((ReportNavigationTreeNode) rootNode).getChildCount() > 0) {
				ReportNavigationTreeNode firstChild = (ReportNavigationTreeNode) rootNode.getChildAt(0);
				return getSectionName(firstChild);
			}
		}

		return null;
	}

	/**
	 * Get the section name of a node, or the string form of the user object for nodes that are not ReportNavigationTreeNode types.
	 * <p>
	 * This routine should be OK to call with a null node.
	 * 
	 * @return null if not found
	 */
	public String getSectionName(DefaultMutableTreeNode node) {
		if (node != null) {
			if (node instanceof ReportNavigationTreeNode) {
				return ((ReportNavigationTreeNode) node).getSectionName();
			} else {
				Object userObj = node.getUserObject();
				if (userObj != null) {
					return userObj.toString();
				}
			}
		}

		return null;
	}

	/**
	 * Get the display name for a node.
	 * <p>
	 * This should be OK to call with a null node.
	 * <p>
	 * Also, this allows handling of non-ReportNavigationTreeNode types.
	 * 
	 * @return name if found, else null if not found
	 */
	public String getSectionDisplayName(DefaultMutableTreeNode node) {
		if (node != null) {
			if (node instanceof ReportNavigationTreeNode) {
				return ((ReportNavigationTreeNode) node).getSectionDisplayName();
			} else {
				Object userObj = node.getUserObject();
				if (userObj != null) {
					return userObj.toString();
				}
			}
		}

		return null;
	}

	/**
	 * Select the passed section node in the nav tree and make it visible.
	 * <p>
	 * This clears any existing selection, selects the section node, and expands its parents so that it is exposed.
	 * 
	 * @param sectionNode
	 */
	public void selectSection(ReportNavigationTreeNode sectionNode) {
		if (sectionNode == null) {
			return;
		}

		this.clearSelection();
		// The path is built from the node's own ancestors, so the node must belong to this tree's
		// model for the selection to show.
		TreePath path = new TreePath(sectionNode.getPath());
		this.getSelectionModel().setSelectionPath(path);
		// makeVisible expands the ancestors only; it does not scroll the row into view.
		makeVisible(path);
	}

	/**
	 * Select node with passed section name
	 * <p>
	 * This clears any existing selection, selects the section node, and expands its parents so that it is exposed.
	 * <p>
	 * This is for section name. The display name of a section is not considered.
	 * 
	 * @param sectionName
	 */
	public void selectSectionByName(String sectionName) {
		ReportNavigationTreeNode rootNode = getRootNode();
		if (rootNode == null) {
			return;
		}
		// An unknown or null name gives a null node, which selectSection ignores and so leaves the
		// current selection in place.
		selectSection(findNodeWithSectionName(rootNode, sectionName));
	}

	/**
	 * Search for node with passed section name in the children of the passed node and return it if found.
	 * <p>
	 * This will check if the passed search name matches the passed node.
	 * <p>
	 * If the passed section name isn't in the children of this node, then it returns null.
	 * 
	 * @return node for section if found, else null
	 */
	public ReportNavigationTreeNode findNodeWithSectionName(ReportNavigationTreeNode parentNode, String sectionName) {
		if (sectionName == null || parentNode == null) {
			return null;
		}

		// The search is depth-first and checks the node before its children, so the root and then
		// the first match in pre-order wins when names repeat.
		if (sectionName.equals(getSectionName(parentNode))) {
			return parentNode;
		}

		Enumeration children = parentNode.children();
		while (children.hasMoreElements()) {
			ReportNavigationTreeNode node = findNodeWithSectionName((ReportNavigationTreeNode) children.nextElement(), sectionName);
			if (node != null) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Search for node with display name match in the children of the passed node and return it if found.
	 * <p>
	 * This will check if the passed search name matches the passed node.
	 * <p>
	 * If the passed search name isn't in the children of this node, then it returns null.
	 * <p>
	 * 
	 * @return node for section if found, else null
	 */
	public ReportNavigationTreeNode findNodeWithDisplayName(ReportNavigationTreeNode parentNode, String displayName) {
		if (displayName == null || parentNode == null) {
			return null;
		}

		if (displayName.equals(getSectionDisplayName(parentNode))) {
			return parentNode;
		}

		Enumeration children = parentNode.children();
		while (children.hasMoreElements()) {
			ReportNavigationTreeNode node = findNodeWithDisplayName((ReportNavigationTreeNode) children.nextElement(), displayName);
			if (node != null) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Search for node with display name that starts with the passed in the children of the passed node and return it if found.
	 * <p>
	 * This will check if the passed search name matches the passed node.
	 * <p>
	 * If the passed search name isn't in the children of this node, then it returns null.
	 * 
	 * @return node for section if found, else null
	 */
	public ReportNavigationTreeNode findNodeStartingWithDisplayName(ReportNavigationTreeNode parentNode, String displayName) {
		if (displayName == null || parentNode == null) {
			return null;
		}

		String nodeDisplayName = getSectionDisplayName(parentNode);
		// An empty search string matches the first node visited that has a non-null display name,
		// which is the starting node when it has one.
		if (nodeDisplayName != null && nodeDisplayName.startsWith(displayName)) {
			return parentNode;
		}

		Enumeration children = parentNode.children();
		while (children.hasMoreElements()) {
			ReportNavigationTreeNode node = findNodeStartingWithDisplayName((ReportNavigationTreeNode) children.nextElement(),
					displayName);
			if (node != null) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Get the first leaf descendent of the passed node, or the node itself if no descendants.
	 * 
	 * @param parentNode
	 * @return null if passed node is null
	 */
	public ReportNavigationTreeNode findFirstLeafDescendant(ReportNavigationTreeNode parentNode) {
		ReportNavigationTreeNode node = parentNode;
		if (parentNode != null && parentNode.getChildCount() > 0) {
			ReportNavigationTreeNode firstChild = (ReportNavigationTreeNode) parentNode.getFirstChild();
			// Only the first child is followed at each level, so this returns the leftmost leaf; a
			// node with no children returns itself.
			if (firstChild.getChildCount() > 0) {
				node = findFirstLeafDescendant(firstChild);
			} else {
				node = firstChild;
			}
		}

		return node;
	}

	/**
	 * Determine if a section is a leaf.
	 * 
	 * @param sectionName
	 * @return boolean result
	 */
	public boolean isLeafSectionName(String sectionName) {
		ReportNavigationTreeNode rootNode = m_navigationTreeModel != null ? (ReportNavigationTreeNode) m_navigationTreeModel.getRoot()
				: null;
		if (rootNode == null) {
			return false;
		}
		ReportNavigationTreeNode node = findNodeWithSectionName(rootNode, sectionName);
		return (node != null && node.isLeaf());
	}

	/*****************************************************************************************************************
	 * Panel manipulation stuff
	 ****************************************************************************************************************/

	/**
	 * Get the panel for the passed section from the report tab.
	 * 
	 * @param sectionName
	 * @return ReportSectionPanel
	 */
	public ReportSectionPanel getSection(String sectionName) {
		// Throws NullPointerException when the tree was created without a report tab or after
		// cleanup.
		return m_reportTab.getSection(sectionName);
	}

	public List<ReportSectionPanel> getAllSectionPanels() {
		return m_reportTab.getAllSectionPanels();
	}

	/**
	 * Get the root node for this tree.
	 * <p>
	 * This assumes any potential subclass uses a ReportNavigationTreeNode.
	 * 
	 * @return ReportNavigationTreeNode root or null
	 */
	public ReportNavigationTreeNode getRootNode() {
		return m_navigationTreeModel != null ? (ReportNavigationTreeNode) m_navigationTreeModel.getRoot() : null;
	}

	public NavigableReportTab getReportTab() {
		return m_reportTab;
	}

	/**
	 * Clean up and release all resources on this object that might have chained back to the tab class.
	 */
	@Override
	public void cleanup() {
		// Order matters: the renderer, which reads only report nodes, goes before super.cleanup
		// empties the model; clear needs m_navigationTreeModel, so it runs before that field is
		// nulled.
		setCellRenderer(null);
		super.cleanup();

		clear();

		m_navigationTreeModel = null;
		m_reportTab = null;
	}

	/*****************************************************************************************************************
	 * Miscellaneous stuff
	 ****************************************************************************************************************/
	@Override
	public String getToolTipText(MouseEvent event) {
		// true is passed as the second argument to getTruncatedToolTipText.
		return getTruncatedToolTipText(event, true);
	}

}
