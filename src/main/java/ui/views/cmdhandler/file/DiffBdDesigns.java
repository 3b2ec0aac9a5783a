/*
 * Opens the block-design diff dialog for the current project tab. The command is visible only when
 * the shared parameter manager enables it, and once visible it can always run.
 */
package ui.views.cmdhandler.file;

import ui.data.common.ParamMgr;
import ui.dlg.design.DiffBdDesignsDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class DiffBdDesigns extends ProjectCommandHandler {

    public DiffBdDesigns(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return ParamMgr.sharedInstance().isEnableDiffBdDesigns();
    }

    @Override
    public String getHandlerName() {
        return "DiffBdDesigns";
    }

    @Override
    protected void run() {
        // A new dialog is built on every run, so no dialog state carries over between invocations.
        DiffBdDesignsDialog dlg = new DiffBdDesignsDialog(m_projTab);
        dlg.showDialog();
    }
}
