/*
 * Adds selected source files that belong to no file set and have a VHeader type to the current
 * source set. canRun and run apply the same filter: canRun stops at the first match, and run
 * collects every match. The add runs in a non-cancellable, indeterminate progress dialog.
 */
package ui.views.cmdhandler;

import java.io.File;
import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class AddToProject extends ProjectCommandHandler {

    public AddToProject(ProjectTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "AddToProject";
    }

    @Override
    public boolean canRun() {
        // The command is enabled as soon as one selected file qualifies; null entries are skipped.
        for(SrcFile srcFile : m_projTab.getSelection().findObjects(SrcFile.class)) {
            if(srcFile != null) {
                if((srcFile.getFileSet() == null) && srcFile.getType().isVHeaderType()) {
                    return(true);
                }
            }
        }
        return(false);
    }

    @Override
    public boolean canShow() {
        // canShow also requires RTL mode, and because it reuses canRun the command is hidden when
        // no selected file qualifies.
        return m_project.isRTLMode() && canRun();
    }

    @Override
    public void run() {
        if (m_projTab.checkReadOnlyProject()) {
            // Repeats the canRun filter to gather the files; if none qualify, no task is started.
            ArrayList<File> srcFiles = new ArrayList<>();
            for(SrcFile srcFile : m_projTab.getSelection().findObjects(SrcFile.class)) {
                if(srcFile != null) {
                    if((srcFile.getFileSet() == null) && srcFile.getType().isVHeaderType()) {
                        srcFiles.add(srcFile.getFile());
                    }
                }
            }
            if(srcFiles.size() > 0) {
                add(srcFiles);
            }
        }
    }

    private void add(final ArrayList<File> srcFiles) {
        LongTask task = new LongTask() {

            @Override
            public String getTaskTitle() {
                return PACommandNames.ADD_TO_PROJECT.getCaption(true);
            }

            @Override
            public String getTaskInitialMessage() {
                return "Adding files. Please wait...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The current source set is read when the task runs, and if it is missing nothing
                // is added.
                FileSet fileSet = m_project.getFileMgr().getCurrSrcSet();
                if(fileSet != null) {
                    DesignCommands.addSource(m_project, fileSet, srcFiles, false, false);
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
