/*
 * Opens the Add Sources wizard already switched to its simulation-source page, when
 * checkReadOnlyProject returns true. The command is shown only outside checkpoint, IP-only and
 * pin-planning projects.
 */
package ui.views.cmdhandler;

import ui.dlg.design.source.AddSrcWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * CommandHandler class to edit simulation sets
 */
public class EditSimulationSets extends ProjectCommandHandler
{
    public EditSimulationSets(ProjectTab tab) {
        super(tab);
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName() {
        return "EditSimulationSets";
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canShow()
     */
    @Override
    public boolean canShow() {
        return !isCheckpoint() && !isIPOnly() && !m_project.isPinPlanningMode();
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        // Runnable under the same conditions as shown, through canShowCommand.
        return canShowCommand();
    }

    /* (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#run()
     */
    @Override
    protected void run() {
        if (m_projTab.checkReadOnlyProject()) {
            // Launch "Add Design Sources" wizard in "Create Simulation Sources" page.
            AddSrcWizard wiz = new AddSrcWizard(m_projTab) {
                @Override
                protected void initialized(AddSrcWizard wizard) {
                    // The base initialization runs first. The simulation radio button is then
                    // selected and the simulation page made current.
                    super.initialized(wizard);
                    wizard.m_simRB.setSelected(true);
                    wizard.setCurrentPage(wizard.m_simPage);
                }
            };
            HWizardDialog.showDialog(wiz);
        }
    }
}
