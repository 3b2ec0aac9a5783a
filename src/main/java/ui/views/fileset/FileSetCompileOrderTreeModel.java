/*
 * Adds one file set at a time to the tree. Block file sets are skipped. Sets that are neither
 * design nor simulation sets go to createLibModel. Each remaining set lists its files in the order
 * its DesignGraph compiles them, grouped under file-type nodes. In every branch that adds nodes,
 * m_topTreeNode is reset to the root afterwards.
 */
package ui.views.fileset;

import ui.data.design.DesignGraph;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.project.Project;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileSetNode;
import ui.views.fileset.nodes.FileSetTypeNode;

/**
 * Compile order view: the files of each design and simulation set in the order they are
 * compiled, grouped by file type; other sets are shown as library trees.
 */
public class FileSetCompileOrderTreeModel extends FileSetTreeModel {
	public FileSetCompileOrderTreeModel(Project project) {
		super(project);
	}

	@Override
	public ViewType getViewType() {
		return ViewType.COMPILE_ORDER;
	}

	@Override
	protected void createModel(FileSet fileSet) {
		if (isBlockFileset(fileSet)) {
			return;
		}
		if ((!fileSet.getType().isDesignSetType()) && (!fileSet.getType().isSimulationSetType())) {
			createLibModel(fileSet);
			m_topTreeNode = getRoot();
			return;
		}
		FileSetTypeNode fsTypeNode = getFileSetTypeNode(fileSet.getType());
		// A node for the set itself is added only for a simulation set or when there is more than
		// one source set; otherwise files hang straight under the set-type node.
		FileSetNode fsNode = (isSimulation(fileSet) || hasMoreThanOneSourceSet()) ? getFileSetNode(fsTypeNode, fileSet) : null;
		FileSetBaseNode parent = (fsNode != null) ? fsNode : fsTypeNode;

		DesignGraph dg = m_fileMgr.getDesignGraph(fileSet);
		// With no design graph no files are added, but the set and type nodes below are still
		// added.
		if (dg != null) {
			SrcFile topFile = m_fileMgr.getTopFile(fileSet);
			SrcFileIter iter = dg.getCompileOrder();
			for (SrcFile srcFile : iter) {
				// Files that canShowFile rejects are left out without breaking the compile order
				// of the rest.
				if (!canShowFile(srcFile)) {
					continue;
				}
				// The top file is marked bold by the renderer; only the file equal to getTopFile
				// gets that mark.
				boolean isTopFile = (topFile != null) && topFile.equals(srcFile);
				addFileNode(getFileTypeNode(parent, srcFile.getType(), true), srcFile, false, isTopFile);
			}
		}
		addFileSetAndTypeNodes(fileSet, fsTypeNode, fsNode);
		m_topTreeNode = getRoot();
	}
}
