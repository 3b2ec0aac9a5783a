/*
 * Adds a project command that runs the report_ip_status Tcl command for the project shown in a
 * tab. The command is enabled only when the project has an IP manager and is not in pin planning
 * mode. run first checks that there is at least one IP instance, then hands a non-cancelable
 * ReportIPStatusTask to a ProgressDialog. That task makes the tab's project current and sends the
 * built command string to the shared CommandsProcessor.
 */
package ui.views.cmdhandler.core;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.coregen.IPMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.TclUtil;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class ReportIPStatus extends ProjectCommandHandler {
    public ReportIPStatus(ProjectTab projectTab) {
        super(projectTab);
    }

    @Override
    public boolean canShow() {
        // Visibility uses the same test as enablement, so the entry is shown exactly when the
        // command can run.
        return canRun();
    }

    @Override
    protected boolean canRun() {
        Project project = getProject();
        return project != null && project.getIPMgr() != null && !project.isPinPlanningMode();
    }

    @Override
    protected void run() {
        IPMgr ipMgr = m_project.getIPMgr();
        // With zero IP instances no task starts; the user only gets an explanatory message dialog.
        if (ipMgr.getNumberIPInsts() == 0) {
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "You must have IP in your project to run 'Report IP Status'.", PACommandNames.REPORT_IP_STATUS.getCaption(true), 1);
        } else {
            ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), new ReportIPStatusTask(m_projTab), true, !HSystem.isCommandRunning());
            dialog.startLongTask();
        }
    }

    @Override
    public String getHandlerName() {
        return "ReportIPStatus";
    }

    /**
     * This class is the long task ui used to run the report IP status tcl command
     */
    private class ReportIPStatusTask extends MsgLongTask {

        private final static String WAITING_STRING = "(Waiting for Tcl Command)";

        private ReportIPStatusTask(ProjectTab projectTab) {
            super(projectTab);
        }

        @Override
        public String getTaskTitle() {
            return PACommandNames.REPORT_IP_STATUS.getCaption();
        }

        @Override
        public String getTaskInitialMessage() {
            return PACommandNames.REPORT_IP_STATUS.getCaption();
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            super.runTask();
            StringBuilder stringBuilder = new StringBuilder();
            // The command is built as "report_ip_status -name " followed by the report name after
            // TclUtil.cleanTclArg.
            stringBuilder.append("report_ip_status").append(" ");
            stringBuilder.append("-name ").append(TclUtil.cleanTclArg("ip_status")).append(" ");
            // The command text names no project, so the tab's project is made current first.
            // Without this the report would run against whichever project was current before.
            ProjectCommands.setCurrentProject(ReportIPStatus.this.m_projTab.getProject());
            CommandsProcessor.sharedInstance().execTclCommand(stringBuilder.toString());
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
