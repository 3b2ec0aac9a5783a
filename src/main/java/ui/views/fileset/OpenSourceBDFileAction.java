/*
 * Open action that, for selected design-graph nodes of BD type, opens the original BD file behind
 * the node's composite file, skipping nodes without one, and is labelled "Open Source BD File(s)".
 */
package ui.views.fileset;

import javax.swing.Action;

import ui.data.design.SrcFile;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class OpenSourceBDFileAction extends OpenFileAction {

    public OpenSourceBDFileAction(ProjectTab projectTab) {
        super(projectTab);
    }
    
    @Override
    protected SrcFile getBDFile(SrcFile file) {
        // Returning null makes openFiles skip the node.
        if (file.getCompositeFile() == null || file.getCompositeFile().getOriginalBDFile() == null) {
            return null;
        }
        return file.getCompositeFile().getOriginalBDFile();
    }

    @Override
    public Object getValue(String key) {
        if (key != null && key.equals(Action.NAME)) {
            return getSelectionSize() == 1 ? "Open Source BD File" : "Open Source BD Files";
        }
        return super.getValue(key);
    }
}
