/*
 * Opens the math engine view. It is offered only when a debug license exists and the parameter
 * enabling the view is set. Running it brings an existing view to the front if there is one, then
 * shows the open dialog over the main window.
 */
package ui.views.cmdhandler.noc;

import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.me.MathEngineView;
import ui.views.me.OpenMathEngineDialog;

@SuppressWarnings("serial")
public class OpenMathEngineView extends ProjectCommandHandler {

    public OpenMathEngineView(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return HSystem.isDebugLicensed() && ParamMgr.isShowMathEngineView();
    }

    @Override
    public String getHandlerName() {
        return "OpenMathEngineView";
    }

    @Override
    protected void run() {

        MathEngineView view = (MathEngineView) m_projTab.getWorkspace()
            .getMathEngineView();
        // With no view open yet, activation is skipped and the dialog still opens.
        if (view != null) {
            m_projTab.getWorkspace().activateView(view);
        }
        OpenMathEngineDialog dlg = new OpenMathEngineDialog(m_baseTab.getMainWindow());
        dlg.showDialog();
    }
}
