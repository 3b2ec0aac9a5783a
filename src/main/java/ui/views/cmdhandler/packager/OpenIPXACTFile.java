/*
 * Asks the user for an xml file and checks that the host sees it as IP-XACT. If the file is
 * already open, either as a project source in a packager view or through MiscCommands, nothing is
 * loaded again. Otherwise an OpenIPXactFileTask loads it under a progress dialog.
 */
package ui.views.cmdhandler.packager;

import java.io.File;

import ui.data.coregen.MiscCommands;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.frmwork.PACommandNames;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.PlanAheadTab;

/**
 * Opens an IP-XACT component file (xml) that the user chooses, for editing in the IP packager.
 */
public class OpenIPXACTFile extends BaseCommandHandler {

    public OpenIPXACTFile(PlanAheadTab tab) {
        super(tab);
    }

    @Override
    public String getHandlerName() {
        return "OpenIPXACTFile";
    }

    @Override
    protected boolean canRun() {
        // run needs the active project tab for the progress dialog's frame and for the task, so
        // the command is disabled without one.
        return m_project != null && getPlanAheadTab().getActiveProjectTab() != null;
    }

    @Override
    protected void run() {
        ProjectTab projectTab = getPlanAheadTab().getActiveProjectTab();
        String title = PACommandNames.PACKAGER_OPEN_IPXACT_FILE.getCaption(true);
        String path = HFileChooser.selectFile(m_mainWindow, title, new String[] { "xml" }, "IP-XACT Files", false);
        if (!Strings.isValid(path))
            return;
        // All checks and the load use the absolute path, so a relative choice is compared in the
        // same form as open files.
        File file = new File(path);
        if (!MiscCommands.isIpxactFile(file.getAbsolutePath())) {
            HOptionPane.showMessageDialog(m_mainWindow, "'" + path + "' is not an IP-XACT file.", title,
                    HOptionPane.ERROR_MESSAGE);
            return;
        }
        // An already open file is neither reloaded nor reported; isIpxactFileOpen also brings its
        // view to the front.
        if (isIpxactFileOpen(m_project, file) || MiscCommands.isIpxactFileOpened(file.getAbsolutePath()))
            return;
        // The task runs inside a progress dialog owned by the project tab's frame.
        new ProgressDialog(projectTab.getTopLevelFrame(), new OpenIPXactFileTask(projectTab, file.getAbsolutePath())).startLongTask();
    }

    /**
     * True when the file is a source of the project and is open in a packager view; that view is
     * brought to the front.
     */
    public static boolean isIpxactFileOpen(Project project, File file) {
        // A file that is not a project source gives false here even if it is open; run covers that
        // case with MiscCommands.isIpxactFileOpened.
        if (project == null || file == null || project.getFileMgr().findSrcFile(file) == null)
            return false;
        return IPComponentUtils.isComponentAlreadyOpen(file, true);
    }

    /** Loads an IP-XACT file into the packager, which shows it. */
    public static class OpenIPXactFileTask extends PackagerLongTask {
        private final String m_file;

        public OpenIPXactFileTask(ProjectTab projectTab, String file) {
            super(projectTab, null);
            m_file = file;
        }

        @Override
        public void packagerTask() {
            // The host's result goes into m_returnValue, inherited from PackagerLongTask.
            m_returnValue = MiscCommands.openIpxactFile(m_file);
        }

        @Override
        public String getTaskInitialMessage() {
            // m_file holds the absolute path, so the full location is shown while loading.
            return "Loading IP (" + m_file + ")...";
        }
    }
}
