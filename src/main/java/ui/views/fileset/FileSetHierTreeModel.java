/*
 * Builds a Swing tree of each file set's design hierarchy from its design graph. Syntax-error,
 * include, unreferenced and unused sources are grouped under special folder nodes around the
 * hierarchy nodes. updateModel builds only into an empty root: createModel runs initLargeDesign
 * before the inherited build, and postHierUpdate then fires the structure change and the after
 * event on the Swing thread. When the node count passes the limit, nodes with children are added
 * without their subtrees, and expandNode fills them in one level at a time. Missing-file state is
 * gathered during the build and can be recomputed by checkMissingFiles.
 */
package ui.views.fileset;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.DesignGraphNodeIter;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.frmwork.event.HEvent;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.views.fileset.nodes.DGIPLargeDesignNode;
import ui.views.fileset.nodes.DGIPNode;
import ui.views.fileset.nodes.DGLargeDesignNode;
import ui.views.fileset.nodes.DGNode;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileSetNode;
import ui.views.fileset.nodes.FileSetTypeNode;

public class FileSetHierTreeModel extends FileSetTreeModel {

	/**
	 * When true, addNode keeps only missing leaves and nodes that still have kept children, and
	 * initLargeDesign never marks the design large.
	 */
	private boolean m_isFilterMissingFiles;
	/**
	 * Set when any visited graph node is missing; clearTree resets it and checkMissingFiles
	 * recomputes it.
	 */
	private boolean m_hasMissingFiles;
	/**
	 * Set by initLargeDesign when the counted hierarchy nodes exceed the limit; it makes addNode
	 * stop recursing at nodes that have children.
	 */
	private boolean m_largeDesign;

	public FileSetHierTreeModel(Project project) {
		super(project);
		m_isFilterMissingFiles = false;
		m_hasMissingFiles = false;
		m_largeDesign = false;

		// Builds the tree during construction, so the model is populated as soon as it exists.
		updateModel();
	}

	@Override
	public ViewType getViewType() {
		return ViewType.HIER;
	}

	public boolean hasMissingFiles() {
		// Reports true for a large design even when no missing node was seen, because subtrees
		// that were not built were never checked.
		return m_hasMissingFiles || isLargeDesign();
	}

	@Override
	public synchronized void clearAndRebuild() {
		// Fires the before half of the event pair with code 221; postHierUpdate fires the matching
		// after event when updateModel next builds the tree.
		HEvent hevent = new HEvent(221, m_project, getViewType());
		hevent.setBefore();
		m_project.fireEvent(hevent);
		m_hasMissingFiles = false;
		clearTree();
	}

	@Override
	protected synchronized void clearTree() {
		super.clearTree();
		m_hasMissingFiles = false;
	}

	@Override
	public void updateModel() {

		// Returns at once when the root already has children, so a rebuild needs the tree cleared
		// first.
		if (getRoot().getChildCount() > 0)
			return;

		// Sampled before the build so the retry below can tell whether the graph became fresh
		// during it.
		boolean wasStale = m_fileMgr.isStaleDesignGraph();
		createModel();

		try {
			// Tree change notifications must run on the Swing event thread. invokeAndWait blocks
			// until they are done, so the retry check below sees the finished tree.
			if (SwingUtilities.isEventDispatchThread()) {
				postHierUpdate();
			} else {
				SwingUtilities.invokeAndWait(() -> {
					postHierUpdate();
				});
			}
		} catch (InterruptedException e) {
			// On interruption or a failure inside postHierUpdate, the error is only logged and the
			// retry is skipped.
			HSystem.debug(e);
			return;
		} catch (InvocationTargetException e) {
			HSystem.debug(e);
			return;
		}

		// Retries when the graph was stale during the build but is fresh now, no filter is on and
		// the tree is still empty.
		if (wasStale && (!m_fileMgr.isStaleDesignGraph()) && (!isFiltering()) && (getRoot().getChildCount() == 0)) {
			// The recursion ends because the stale flag is false on entry to this call, and the
			// root check returns at once if this pass added any nodes.
			updateModel();
		}
	}

	private synchronized void postHierUpdate() {
		HEvent hevent = new HEvent(221, m_project, getViewType());
		// Tells listeners that everything below the root changed, before the after event goes out.
		nodeStructureChanged(root);
		if (DesignGraphMgr.showDebug()) {
			HSystem.out("nodeStructureChanged(postHierUpdate) UPDATE " + getViewType().getName() + " thread = " + Thread.currentThread().getName());
			HSystem.out(getViewType().getName() + " selectable count = " + m_treeNodeMap.size());
		}
		hevent.setAfter();
		m_project.fireEvent(hevent);
	}

	@Override
	public boolean isFiltering() {
		return m_isFilterMissingFiles;
	}

	/**
	 * Only stores the flag and does not rebuild, so the new setting takes effect on the next
	 * build.
	 */
	public void setFiltering(boolean toFilter) {
		if (toFilter != m_isFilterMissingFiles) {
			m_isFilterMissingFiles = toFilter;
		}
	}

	public boolean isLargeDesign() {
		return m_largeDesign;
	}

	/**
	 * Counts hierarchy nodes across all file sets with one shared counter and stops as soon as the
	 * count passes the limit. Root nodes are counted first, except hidden reference roots, and
	 * then every descendant. For example, with a limit of 3, two roots plus one root child make 3
	 * and the design stays small, but a fourth node sets m_largeDesign.
	 */
	private void initLargeDesign() {
		m_largeDesign = false;

		// Filtering always builds the full tree, so the limit is never applied.
		if (isFiltering()) {
			return;
		}

		int limit = ParamMgr.getSourceHierarchyLimit();
		int nodeCount = 0;
		m_project.getDesignGraphMgr();
		boolean bHideRefRoots = ParamMgr.sharedInstance().getValueAsBool("project.hsv.hideReferenceRoots");

		for (FileSet fileSet : m_fileMgr.getFileSetIter()) {
			DesignGraph dg = m_fileMgr.getDesignGraph(fileSet);
			if (dg == null) {
				continue;
			}
			DesignGraphNodeIter dgIter = dg.createRootNodesIter();

			Deque<DesignGraphNode> nodes = new ArrayDeque<>();
			for (DesignGraphNode dgNode : dgIter) {
				if (bHideRefRoots && dgNode.isReferenceRoot()) {
					continue;
				}
				if (dgNode.getChildrenCount() > 0) {
					// Only roots with children are queued; leaves are counted but need no walk.
					nodes.add(dgNode);
				}
				if (++nodeCount > limit) {
					m_largeDesign = true;
					return;
				}
			}

			while (nodes.size() > 0) {
				// Roots were appended at the tail while children are pushed at the head, so pop
				// visits newly pushed children first, which makes the walk depth-first.
				DesignGraphNode parent = nodes.pop();
				DesignGraphNodeIter nodeIter = dg.createChildrenNodesIter(parent.getNodeID());
				while (nodeIter.hasNext()) {
					DesignGraphNode cNode = nodeIter.next();
					if (++nodeCount > limit) {
						m_largeDesign = true;
						return;
					}
					if (cNode.getChildrenCount() > 0) {
						nodes.push(cNode);
					}
				}
			}
		}
	}

	@Override
	protected synchronized void createModel() {
		// The large-design flag must be set before the build, because addNode reads it to decide
		// whether to recurse.
		initLargeDesign();
		super.createModel();
	}

	@Override
	protected void createModel(FileSet fileSet) {
		// Block file sets get no hierarchy here, and sets that are neither design nor simulation
		// sets are shown as a plain library listing.
		if (isBlockFileset(fileSet)) {
			return;
		}
		if ((!fileSet.getType().isDesignSetType()) && (!fileSet.getType().isSimulationSetType())) {
			createLibModel(fileSet);
			return;
		}

		FileSetTypeNode fsTypeNode = getFileSetTypeNode(fileSet.getType());

		DesignGraph dg = m_fileMgr.getDesignGraph(fileSet);
		if (dg == null) {
			return;
		}

		if (DesignGraphMgr.showDebug()) {
			HSystem.out("build begin " + getViewType().getName() + " (hier model) " + dg.getName() + " thread = " + Thread.currentThread().getName());
		}


		FileSetNode fsNode = null;

		boolean isSims = isSimulation(fileSet);

		// A separate file-set node is made only for simulation sets or when there is more than one
		// source set; otherwise the contents hang directly off the type node.
		if (isSims || hasMoreThanOneSourceSet()) {
			fsNode = getFileSetNode(fsTypeNode, fileSet);
		}

		FileSetBaseNode parent = (fsNode != null) ? fsNode : fsTypeNode;

		//Add SyntaxErrors
		SrcFileIter errIter = dg.createSourcesSyntaxErrorInGraphIter();
		if (errIter.hasNext()) {
			for (SrcFile errFile : errIter) {
				if (canShowFile(errFile)) {
					// The folder is fetched per file inside the visibility check, so no folder is
					// requested when every file is hidden.
					FileSetBaseNode fileParent = getSyntaxErrorNode(parent);
					addFileNode(fileParent, errFile, false, false);
				}
			}
		}

		//Add referenced include files first
		SrcFileIter iter = dg.createReferencedIncludeFileIter();
		if (iter.hasNext()) {
			addNodesByType(parent, iter, true);
		}

		// Add global include files next
		iter = dg.createGlobalIncludeFileIter();
		if (iter.hasNext()) {
			for (SrcFile includeFile : iter) {
				if (canShowFile(includeFile)) {
					FileSetBaseNode fileParent = getGlobalIncludeNode(parent);
					addFileNode(fileParent, includeFile, false, false);
				}
			}
		}

		//Add sources unreferenced in the graph
		iter = dg.createSourcesUnreferencedInGraphIter();
		if (iter.hasNext()) {
			for (SrcFile errFile : iter) {
				if (canShowFile(errFile)) {
					FileSetBaseNode fileParent = getNonModuleNode(parent);
					addFileNode(fileParent, errFile, false, false);
				}
			}
		}

		DesignGraphNodeIter dgIter = dg.createRootNodesIter();

		// Read on every build, so a change to the hide-reference-roots parameter shows after the
		// next rebuild.
		boolean bHideRefRoots = ParamMgr.sharedInstance().getValueAsBool("project.hsv.hideReferenceRoots");

		for (DesignGraphNode dgNode : dgIter) {
			if (bHideRefRoots && dgNode.isReferenceRoot()) {
				continue;
			}
			FileSetBaseNode node = parent;
			// In system view mode, design-set roots from block-design files may be placed under a
			// PLATFORMS or SYSTEMS folder instead of directly under the file-set node.
			if (HSystem.isSystemViewMode() && fileSet.getType().isDesignSetType()) {
				node = addVsiHierNode(parent, dgNode);
			}
			// The file-set level node is passed along separately so that disabled IP sources go to
			// its disabled-sources folder and not into the hierarchy.
			addNode(dg, dgNode, node, parent);
		}

		// still need to add sources not in design graph
		SrcFileIter srcIter = dg.createSourcesNotUsedInGraphIter();
		if (srcIter.hasNext()) {
			addNodesByType(parent, srcIter, false);
		}

		addFileSetAndTypeNodes(fileSet, fsTypeNode, fsNode);
		// Falls back to the first child of the type node when the hierarchy walk marked no top
		// node.
		if ((m_topTreeNode == null) && (fsTypeNode.getChildCount() > 0)) {
			m_topTreeNode = (DefaultMutableTreeNode) fsTypeNode.getChildAt(0);
		}

		if (DesignGraphMgr.showDebug()) {
			HSystem.out("build end " + getViewType().getName() + " (hier model) " + dg.getName() + " thread = " + Thread.currentThread().getName());
		}
	}

	/**
	 * Searches the block-design file for a design_src entry and picks a folder depending on
	 * whether it mentions vsi_platform or vsi_system. Any other content, a missing entry or a read
	 * error keeps the given parent.
	 */
	private FileSetBaseNode addVsiHierNode(FileSetBaseNode parent, DesignGraphNode dgNode) {
		FileSetBaseNode node = parent;
		SrcFile file = dgNode.getSrcFile();
		if (file != null) {
			if (file.getType().isBDType()) {
				try {
					String design = HFileUtils.findInFile(file.getFile(), "design_src");
					if (design != null) {
						if (design.contains("vsi_platform")) {
							node = getFolderNode(parent, "PLATFORMS");
						} else if (design.contains("vsi_system")) {
							node = getFolderNode(parent, "SYSTEMS");
						}
					}
				} catch (IOException e) {
					//ignored, the parent node is used
				}
			}
		}
		return node;
	}

	/**
	 * Adds the children of a node whose subtree was not built in a large design. It climbs to the
	 * enclosing type or file-set node to find the set: a type node means the current source set,
	 * and a file-set node carries its set as user object. If that set has no graph, the first file
	 * set's graph is tried.
	 */
	public void expandNode(DGNode parent) {
		TreeNode pNode = parent.getParent();
		while (!(pNode instanceof FileSetTypeNode || pNode instanceof FileSetNode)) {
			pNode = pNode.getParent();
			if (pNode == null) {
				return;
			}
		}
		FileSet fs;
		if (pNode instanceof FileSetTypeNode) {
			fs = m_fileMgr.getCurrSrcSet();
		} else {
			fs = (FileSet) ((DefaultMutableTreeNode) pNode).getUserObject();
		}
		if (fs == null) {
			return;
		}
		DesignGraph dg = m_project.getFileMgr().getDesignGraph(fs);
		if (dg == null) {
			dg = m_project.getFileMgr().getDesignGraph(m_fileMgr.getFileSetIter().next());
		}
		if (dg == null) {
			return;
		}
		DesignGraphNode dgNode = (DesignGraphNode) parent.getUserObject();
		DesignGraphNodeIter dgIter = dg.createChildrenNodesIter((dgNode).getNodeID());
		boolean isNodeChanged = false;
		// Each child goes through addNode, which in a large design again stops at nodes with
		// children, so expansion proceeds one level at a time.
		for (DesignGraphNode cNode : dgIter) {
			isNodeChanged = true;
			addNode(dg, cNode, parent, (FileSetBaseNode) pNode);
		}
		// Fires a change event only when something was added.
		if (isNodeChanged) {
			nodeStructureChanged(parent);
		}
	}

	/**
	 * Builds the tree node for one graph node and, unless the design is large, its whole subtree
	 * depth-first before attaching it, so filtering can judge the finished subtree. Partition
	 * definition roots that are not instantiated are skipped together with their subtrees.
	 */
	private void addNode(DesignGraph dg, DesignGraphNode dgNode, FileSetBaseNode parent, FileSetBaseNode parentFilesetNode) {
		if (dgNode.isPartitionDefRoot() && !dgNode.isInstantiatedPdef()) {
			return;
		}
		DesignGraphNodeIter dgIter = null;
		if (dgNode.getChildrenCount() > 0) {
			dgIter = dg.createChildrenNodesIter((dgNode).getNodeID());
		}
		DGNode childNode = null;
		boolean needsIPPGraphDisplay = false;
		SrcFile srcFile = dgNode.getSrcFile();
		if (srcFile != null && srcFile.getType().isIpType()) {
			// In a large design, nodes that have children get the large-design node classes, and
			// their children are not built here.
			if (m_largeDesign && dgIter != null && dgIter.hasNext()) {
				childNode = new DGIPLargeDesignNode(dgNode);
			} else {
				DGIPNode ipNode = new DGIPNode(dgNode);
				// Records whether the IP node can show its own child graph; when it can, the
				// disabled composite sources below are not listed.
				needsIPPGraphDisplay = ipNode.couldShowChildGraph();
				childNode = ipNode;
			}
		} else if (m_largeDesign && dgIter != null && dgIter.hasNext()) {
			childNode = new DGLargeDesignNode(dgNode);
		} else {
			childNode = new DGNode(dgNode);
		}
		// Flags missing files for every visited node, including nodes that filtering later drops.
		if (!m_hasMissingFiles && dgNode.isMissing()) {
			m_hasMissingFiles = true;
		}
		// dgIter is non-null here, because it was created whenever the child count is positive.
		if (!m_largeDesign && dgNode.getChildrenCount() > 0) {
			for (DesignGraphNode cNode : dgIter) {
				addNode(dg, cNode, childNode, parentFilesetNode);
			}
		}
		// With filtering on, a node is kept only if it is a missing leaf or still has kept
		// children after the recursion. For example, a module whose two children are both present
		// is dropped, while a module with one missing child stays together with that child.
		if (!isFiltering() || (isFiltering() && ((childNode.isLeaf() && dgNode.isMissing()) || childNode.getChildCount() > 0))) {
			addToNodeMap(dgNode, childNode);
			parent.add(childNode);
			// The first top-marked graph node that is kept becomes the tree's top node.
			if (dgNode.isTop() && m_topTreeNode == null) {
				m_topTreeNode = childNode;
			}
		}
		// Outside filtering, an IP composite without its own child graph lists its disabled
		// sources in the file set's disabled-sources folder.
		if (!isFiltering() && parentFilesetNode != null && !needsIPPGraphDisplay && srcFile != null && srcFile.getType().isIpType() && srcFile.isCompositeFile()) {
			CompositeExt composite = srcFile.getCompositeFile();
			SrcFileIter sIter = composite.createSrcFileIter();
			for (SrcFile file : sIter) {
				if (canShowFile(file)) {
					if (!file.isEnabled()) {
						FileSetBaseNode fileParent = getDisabledSourcesNode(parentFilesetNode);
						addFileNode(fileParent, file, false, false);
					}
				}
			}
		}
	}

	/**
	 * Passing true sets the flag outright. Passing false rescans the graph nodes in the node map
	 * and sets the flag only if one of them is missing, returning at the first match.
	 */
	public void checkMissingFiles(boolean missingFiles) {
		if (!missingFiles) {
			m_hasMissingFiles = false;
			Set<Selectable> selectables = m_treeNodeMap.keySet();
			for (Selectable selectable : selectables) {
				if (selectable instanceof DesignGraphNode) {
					if (((DesignGraphNode)selectable).isMissing()) {
						m_hasMissingFiles = true;
						return;
					}
				}

			}
		} else {
			m_hasMissingFiles = true;
		}
	}
}
