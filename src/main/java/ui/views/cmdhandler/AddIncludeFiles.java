/*
 * Runs DesignCommands.addSource on the current source set inside a non-cancellable, indeterminate
 * progress dialog, for RTL projects whose hierarchy is not updated automatically. The command is
 * enabled only when a current source set exists, its top module name is valid and the project has
 * sources, and it runs only after checkReadOnlyProject returns true.
 */
package ui.views.cmdhandler;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class AddIncludeFiles extends ProjectCommandHandler {

    public AddIncludeFiles(ProjectTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "AddIncludeFiles";
    }

    @Override
    public boolean canRun() {
        FileSet srcSet = m_projTab.getProject().getFileMgr().getCurrSrcSet();
        // Without a current source set there are no options to read, so the command is disabled.
        if (srcSet == null)
            return false;
        ElaborateOptions opts = srcSet.getOptions();
        String name = opts.getTopModule();
        return(Strings.isValid(name) && m_project.hasSources());
    }

    @Override
    public boolean canShow() {
        return m_project.isRTLMode() && !m_project.isAutoUpdateHierarchy();
    }

    @Override
    public void run() {
        if (m_projTab.checkReadOnlyProject()) {
            reorder();
        }
    }

    private void reorder() {
        LongTask task = new LongTask() {

            @Override
            public String getTaskTitle() {
                return PACommandNames.AUTO_FILE_ORDER.getCaption(true);
            }

            @Override
            public String getTaskInitialMessage() {
                return "Analyzing files. Please wait...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The source set is fetched again at run time, and if it is missing the task does
                // nothing.
                FileSet fileSet = m_project.getFileMgr().getCurrSrcSet();
                if(fileSet != null) {
                    DesignCommands.addSource(m_project, fileSet, true);
                }
            }

            @Override
            public void endTask(int state) {
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
        dlg.startLongTask();
    }
}
