/*
 * Validates the NoC by running the Tcl command validate_noc inside a MsgLongTask shown through a
 * ProgressDialog over the main window. Once the task ends, the handler registered under NOC_WINDOW
 * on the same project tab is looked up and run if it allows running. The NoC window is therefore
 * opened after validation whatever the task's end state.
 */
package ui.views.cmdhandler.noc;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

@SuppressWarnings("serial")
public class ValidateDesign extends ProjectCommandHandler {
    public ValidateDesign(ProjectTab tab) {
        super(tab);
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public String getHandlerName() {
        return "ValidateDesign";
    }

    @Override
    protected void run() {
        MsgLongTask task = new MsgLongTask(m_projTab) {
            @Override
            public String getTaskTitle() {
                return "Validate NoC";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Validating NoC...";
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The base runTask runs before the validate_noc command is issued.
                super.runTask();
                CommandsProcessor.sharedInstance().execTclCommand("validate_noc");
            }

            @Override
            public void endTask(int state) {
                // Base end handling runs before the NoC window command is looked up.
                super.endTask(state);
                CommandHandler handler = m_projTab
                    .findCommand(PACommandNames.NOC_WINDOW);
                // A missing handler, or one whose canRunCommand is false, finishes validation
                // without opening the NoC window.
                if (handler != null && handler.canRunCommand()) {
                    handler.runCommand();
                }
            }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
        dlg.startLongTask();
    }
}
