/*
 * Builds a tree of the top-level composite source files in design and block file sets, grouped
 * under file-type nodes and then by generation target. For each composite file it adds a folder
 * node with one target node per visible generation target that produced files, followed by
 * externally added sources. It also records in the file manager whether any block-design file was
 * seen. Type nodes are sorted after all files of a set are added.
 */
package ui.views.fileset;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraphMgr;
import ui.data.design.FileSet;
import ui.data.design.GenerationTarget;
import ui.data.design.GenerationTargetIter;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.fileset.nodes.CompositeFolderNode;
import ui.views.fileset.nodes.FileNode;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileTypeNode;
import ui.views.fileset.nodes.IPFolderNode;
import ui.views.fileset.nodes.TargetNode;

public class FileSetIPTreeModel extends FileSetTreeModel {

	public FileSetIPTreeModel(Project project) {
		super(project);
	}

	@Override
	public ViewType getViewType() {
		return ViewType.IP;
	}

	@Override
	protected synchronized void clearTree() {
		super.clearTree();
		// Clears the block-design flag held by the file manager; createModel sets it again when it
		// meets a block-design file.
		m_fileMgr.setHasBDFile(false);
	}

	@Override
	protected void createModel(FileSet fileSet) {
		// Accepts design sets and block sets and skips every other set.
		if ((!fileSet.getType().isDesignSetType()) && !isBlockFileset(fileSet)) {
			return;
		}

		if (DesignGraphMgr.showDebug()) {
			HSystem.out("build begin " + getViewType().getName() + " (IP model) " + fileSet.getName() + " thread = " + Thread.currentThread().getName());
		}
		SrcFileIter iter = fileSet.getSrcFileIter();
		ArrayList<FileTypeNode> nodesToSort = new ArrayList<>();
		for (SrcFile srcFile : iter) {
			if (!canShowFile(srcFile)) {
				continue;
			}
			if (!srcFile.isCompositeFile()) {
				//needs to be an ip file
				continue;
			}
			SrcFileType type = srcFile.getType();
			if (type.isBDType()) {
				m_fileMgr.setHasBDFile(true);
			}
			FileTypeNode fileNode = getFileTypeNode(getRoot(), type, true);
			// Each file overwrites this, so the last added file's type node ends up as the top
			// node.
			m_topTreeNode = fileNode;
			// The list check keeps each type node once, so each is sorted once.
			if (!nodesToSort.contains(fileNode)) {
				nodesToSort.add(fileNode);
			}
			addTargetGroupedIPFileNode(fileNode, srcFile);
		}

		for (FileTypeNode node : nodesToSort) {
			node.sort(false);
		}

		if (DesignGraphMgr.showDebug()) {
			HSystem.out("build end " + getViewType().getName() + " (IP model) " + fileSet.getName() + " thread = " + Thread.currentThread().getName());
		}
	}

	@Override
	protected boolean canShowFile(SrcFile srcFile) {
		// Only files with no parent composite are listed at the top level.
		return super.canShowFile(srcFile) && srcFile.getParentCompositeFile() == null;
	}

	/**
	 * Returns null and adds nothing when the file has no composite data; otherwise the folder node
	 * is registered in the node map before its target groups are added.
	 */
	private FileNode addTargetGroupedIPFileNode(FileSetBaseNode fileTypeNode, SrcFile srcFile) {
		FileNode addedNode = null;
		CompositeExt ipFile = srcFile.getCompositeFile();
		if (ipFile == null) {
			return addedNode;
		}
		if (srcFile.getType().isIpType()) {
			addedNode = new IPFolderNode(srcFile);
		} else {
			addedNode = new CompositeFolderNode(srcFile);
		}
		addToNodeMap(srcFile, addedNode);
		fileTypeNode.add(addedNode);
		FileSetBaseNode parent = addedNode;
		GenerationTargetIter giter = ipFile.getGenerationTargetsIter();
		while (giter.hasNext()) {
			GenerationTarget gt = giter.next();
			if (gt.isHiddenInGui()) {
				continue;
			}
			// Targets hidden in the GUI get no group.
			addTargetGroup(parent, ipFile, gt.getName());
		}
		for (SrcFile file : ipFile.getExternallyAddedSources()) {
			addFileNode(parent, file, false, false);
		}
		return addedNode;
	}

	private void addTargetGroup(FileSetBaseNode fileTypeNode, CompositeExt parent, String target) {
		TargetNode cfsNode;
		SrcFileIter iter = parent.createGeneratedBySrcIter(target);
		// A target group is created only when the target generated at least one file.
		if (iter.hasNext()) {
			CompositeExt.GenerationState gstate = CompositeExt.GenerationState.UNSUPPORTED;
			String targetNiceName;
			// The empty target name collects files that belong to no target; it keeps the
			// UNSUPPORTED state and a fixed label.
			if (target.equals("")) {
				targetNiceName = "Non-target Files";
			} else {
				gstate = parent.getGeneratedStateFor(target);
				targetNiceName = parent.getGenerationTargetPrettyName(target);
			}
			cfsNode = getTargetNode(fileTypeNode, target, targetNiceName, gstate);

			for (SrcFile srcFile : iter) {
				// IPX-type files are left out of the group listing.
				if (srcFile.getType().isIPXType()) {
					continue;
				}
				addCompositeFile(cfsNode, false, null, srcFile, target);
			}
		}
	}

	private TargetNode getTargetNode(FileSetBaseNode parent, String targetName, String targetNiceName, CompositeExt.GenerationState gstate) {
		// Looks nodes up by display name, so two targets sharing a pretty name share one node and
		// keep the first target's state.
		FileSetBaseNode root = findChildNode(parent, targetNiceName);
		if (root == null) {
			HFolder targetNode = new HFolder(RDISelectableType.NONE, targetNiceName);
			root = new TargetNode(targetNode, targetNiceName, targetName, gstate);
			addToNodeMap(targetNode, root);
			parent.add(root);
		}
		return (TargetNode) root;
	}

	@Override
	public void redoSpecialNodes(FileSet fs) {
	}
}
