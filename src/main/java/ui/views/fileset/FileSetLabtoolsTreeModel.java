/*
 * Builds a flat tree for lab-tools standalone mode: every showable file of a set goes under a
 * per-type node below the set's type node, with the set's top file marked, and the root serves as
 * the top node.
 */
package ui.views.fileset;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.project.Project;
import ui.views.fileset.nodes.FileSetBaseNode;
import ui.views.fileset.nodes.FileSetTypeNode;

public class FileSetLabtoolsTreeModel extends FileSetTreeModel {
	public FileSetLabtoolsTreeModel(Project project) {
		super(project);
	}

	@Override
	public ViewType getViewType() {
		return ViewType.LIBRARY;
	}

	@Override
	protected void createModel(FileSet fs) {
		FileSetTypeNode fileSet = getFileSetTypeNode(fs.getType());
		SrcFile topFile = m_fileMgr.getTopFile(fs);
		SrcFileIter iter = fs.getSrcFileIter();
		for (SrcFile srcFile : iter) {
			if (!canShowFile(srcFile)) {
				continue;
			}
			// When the set has no top file, no file is marked as top.
			boolean isTopFile = ((topFile != null) && (topFile.equals(srcFile)));
			SrcFileType fileType = srcFile.getType();
			FileSetBaseNode fileTypeNode = getFileTypeNode(fileSet, fileType, true);
			addFileNode(fileTypeNode, srcFile, false, isTopFile);
		}
		addFileSetAndTypeNodes(fs, fileSet, null);
		m_topTreeNode = getRoot();
	}
}
