/*
 * Shows the file set view; canRun returns true unconditionally and the handler opts into scratch
 * mode, while visibility depends on the mode.
 */
package ui.views.cmdhandler.view;

import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class ShowFileSetView extends ShowView {
    public ShowFileSetView(ProjectTab tab) {
        super(tab,PAViews.FILESET);
    }
    public boolean canRun() { return true; }
    public boolean canShow() {
        // In labtools standalone mode the view is shown only for a SALT project in the Hwx flow;
        // in other modes it is hidden for checkpoints.
        if( HSystem.isLabtoolsStandaloneMode() ) {
            return ParamMgr.isProjectHwxFlow() && m_project.isSALTProject();
        }
        return !isCheckpoint();
    }

    protected boolean allowScratchMode() { return true; }    
}
