/*
 * Shows each file set as a plain library listing, with the root as the top node.
 */
package ui.views.fileset;

import ui.data.design.FileSet;
import ui.project.Project;

public class FileSetLibraryTreeModel extends FileSetTreeModel {
	public FileSetLibraryTreeModel(Project project) {
		super(project);
	}

	@Override
	public ViewType getViewType() {
		return ViewType.LIBRARY;
	}

	@Override
	protected void createModel(FileSet fs) {
		createLibModel(fs);
		m_topTreeNode = getRoot();
	}
}
