/*
 * Wraps the RTL linter call as a long-running task and turns an elaboration-failure event into an
 * error dialog. The constructor subscribes this object to ELABORATE_FAIL for the project.
 * handleTclEvent sets a flag when that event arrives, and endTask unsubscribes before checking the
 * flag. The dialog therefore reflects only failures reported while this task was registered.
 */
package ui.views.cmdhandler.linter;

import ui.cmd.DesignCommands;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class LinterLongTask extends MsgLongTask implements HTclEventListener {

    private PlanAheadTab m_planAheadTab;
    private Project m_project;
    /**
     * Set only by handleTclEvent and read once in endTask; stays false when no failure event
     * arrives.
     */
    private boolean m_linterFailed = false;

    public LinterLongTask(PlanAheadTab planAheadTab) {
        m_planAheadTab = planAheadTab;
        m_project = planAheadTab.getProject();

        // Registration happens at construction, before runTask, so a failure raised during the
        // linter call reaches this listener.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.ELABORATE_FAIL, m_project, this);
    }

    @Override
    public String getTaskTitle() {
        return "Run Linter";
    }

    @Override
    public String getTaskInitialMessage() {
        return "Opening Linter";
    }

    @Override
    public void runTask() throws CommandFailedException {
        DesignCommands.runRtlLinter(m_project);
    }

    @Override
    public void endTask(int state) {
        // Removing every listener for this object first keeps later elaboration failures from
        // reaching a finished task.
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        if (m_linterFailed) {
            String msg = "Run Linter Failed. Check Messages for details.";
            HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), msg, "Run Linter Failed", 0);
        }

        super.endTask(state);
    }

    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType type = (RDITclEventType) event.getType();
        // Other event types are ignored and leave the flag unchanged.
        if (RDITclEventType.ELABORATE_FAIL.equals(type)) {
            m_linterFailed = true;
        }
    }

}
