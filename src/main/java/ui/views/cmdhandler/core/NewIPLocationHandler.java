/*
 * Opens the new IP project wizard and offers a cancellable task that loads the IP catalog. The
 * handler can always run, but is shown only when the application is not in simulation, waveform or
 * lab-tools standalone mode. OpenCatalogLongTask loads the catalog for a tab's project in runTask.
 * Its endTask then shows the sources and properties views or updates the catalog, for IP-only
 * projects, or adds a core view for other projects.
 */
package ui.views.cmdhandler.core;

import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.data.coregen.IPMgr;
import ui.dlg.core.NewIPProjectWizard;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class NewIPLocationHandler extends BaseCommandHandler {

    public NewIPLocationHandler(PABaseTab tab) {
       super(tab);
    }

    @Override
    protected void run() {
        NewIPProjectWizard wizard = new NewIPProjectWizard( );
        HWizardDialog.showDialog(wizard);
    }

    @Override
    public boolean canShow() {
        // Hidden in each standalone mode, because the wizard concerns IP projects.
        return !super.isSimulationStandaloneMode() && !HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode(); 
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public String getHandlerName() {
        return "NewIPLocationHandler";
    }

    /**
     * Long task whose runTask loads the core catalog and whose endTask refreshes the tab's views;
     * with a null tab both phases do nothing.
     */
    public static class OpenCatalogLongTask extends MsgLongTask {

        private ProjectTab m_projTab;

        public OpenCatalogLongTask(ProjectTab projectTab) {
            m_projTab = projectTab;
        }

        @Override
        public String getTaskTitle() {
            return "Opening IP Catalog";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Loading IP repository...";
        }

        @Override
        public boolean canCancelTask() {
            return true;
        }

        @Override
        public void runTask() throws CommandFailedException {
            if (m_projTab!=null) {
                // The task status is passed in so loading progress reaches the progress dialog.
                IPMgr.loadCoreCatalog(m_projTab.getProject(),CommandsProcessor.getTaskStatus(),true);
            }
        }

        @Override
        public void endTask(int state) {
            if (m_projTab==null) {
                return;
            }
            // IP-only projects keep their existing views: the sources and properties views are
            // shown only when IP sources exist, and an open core view is updated rather than
            // added.
            if (m_projTab.getProject().isIPOnly()) {
                if(m_projTab.getProject().hasIPSources()) {
                    m_projTab.getPlanAheadTab().showSourcesView();
                    m_projTab.showPropertiesView();
                }
                if(m_projTab.getWorkspace().getCoreView()!=null)
                    m_projTab.getWorkspace().getCoreView().updateCatalog();
            }
            else {
                m_projTab.getWorkspace().addCoreView();
            }
        }

        /**
         * Catalog load time is unknown, so progress is indeterminate and the bar appears at once.
         */
        public boolean isIndeterminate() {
            return true;
        }

        public boolean showProgressBarImmediately() {
            return true;
        }

    }


}
