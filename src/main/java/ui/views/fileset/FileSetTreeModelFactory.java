/*
 * Chooses the tree model class for a view type. Lab-tools standalone mode overrides the type, and
 * any type that is not hier, flat, IP or partition-def gets the library model.
 */
package ui.views.fileset;

import ui.project.Project;
import ui.utils.HSystem;
import ui.views.fileset.nodes.FileSetPartitionTreeModel;

public class FileSetTreeModelFactory {

	/**
	 * Returns a new model on every call; the hierarchy model builds its tree inside its
	 * constructor.
	 */
	public static FileSetTreeModel get(Project p, FileSetTreeModel.ViewType type) {
		FileSetTreeModel fstm;
		if (HSystem.isLabtoolsStandaloneMode()) {
			fstm = new FileSetLabtoolsTreeModel(p);
		} else if (type.isHier()) {
			fstm = new FileSetHierTreeModel(p);
		} else if (type.isFlat()) {
			fstm = new FileSetCompileOrderTreeModel(p);
		} else if (type.isIP()) {
			fstm = new FileSetIPTreeModel(p);
		} else if (type.isPartitionDef()) {
			fstm = new FileSetPartitionTreeModel(p);
		} else {
			fstm = new FileSetLibraryTreeModel(p);
		}
		return fstm;
	}

}
