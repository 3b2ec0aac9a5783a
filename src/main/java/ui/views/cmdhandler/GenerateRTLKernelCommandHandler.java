/*
 * Opens the RTL kernel generation dialog for a project that is RTL-kernel-only. Whether the
 * command is shown and whether it can run both come from that project flag. The dialog is built on
 * the first run and shown again on later runs.
 */
package ui.views.cmdhandler;

import ui.utils.vitiside.rtlkernel.GenerateRTLKernelDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * <p>
 * Command handler to generate an RTL kernel.
 */
public class GenerateRTLKernelCommandHandler extends ProjectCommandHandler {
    /**
     * Created by the first run and kept for the handler's lifetime, so later runs show the same
     * dialog instance.
     */
    private GenerateRTLKernelDialog m_dialog = null;

    /**
     * Constructor
     */
    public GenerateRTLKernelCommandHandler(ProjectTab projTab) {
        super(projTab);
    }

    @Override
    public boolean canRun() {
        return canShow();
    }

    @Override
    public boolean canShow() {
        return m_project != null && m_project.isRTLKernelOnly();
    }

    @Override
    public boolean canShowInTask(DesignTask task) {
        // Not offered in any design task view, so it appears only where canShow decides.
        return false;
    }

    @Override
    public String getHandlerName() {
        return "GenerateRTLKernelCommandHandler";
    }

    @Override
    public void run() {
        super.run();
        _run();
    }

    private void _run() {
        if (m_dialog != null) {
            // reuse the existing dialog
            m_dialog.showDialog();
        } else {
            // lazy load dialog
            m_dialog = new GenerateRTLKernelDialog(m_projTab.getMainWindow(), m_project);
            m_dialog.showDialog();
        }
    }
}
