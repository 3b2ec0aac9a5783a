/*
 * Holds one command string, with an optional current instance, and validates it through
 * SdcCommands while progress is indeterminate and cancel is not offered. An exception from
 * validation is caught so the loop goes on. The inherited hasErrors then decides whether runTask
 * throws CommandFailedException. Error constraints are always null, because the input is a raw
 * string rather than register entries.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

/* Validates a single command line string (from the command line) */
public class ValidateXdcCmdLineTask extends AbstractValidateXdcTask {
    /**
     * This list only ever holds the constructor's string, which may be null. It backs the indexed
     * and copying getters as well as the loop in runTask.
     */
    private ArrayList<String> m_cmdStrs;
    private String m_cmdStr;
    private String m_currentInstance;
    
    public ValidateXdcCmdLineTask(String cmdStr, PAFloorplan floorplan, boolean hasFollowingDependentTask, boolean fromXdcEditor) {
        // Delegates with an empty current instance.
        this(cmdStr, "", floorplan, hasFollowingDependentTask, fromXdcEditor);
    }
    
    public ValidateXdcCmdLineTask(String cmdStr, String currentInstance, PAFloorplan floorplan, boolean hasFollowingDependentTask, boolean fromXdcEditor) {
        super(floorplan, hasFollowingDependentTask, fromXdcEditor);
        m_cmdStrs = new ArrayList<String>();
        m_cmdStr = cmdStr;
        // A null instance becomes "" so that validateSdcConstr always receives a string.
        m_currentInstance = (currentInstance == null)? "" : currentInstance;

        m_cmdStrs.add(cmdStr);
    }
    
    public String getCmd() {
        return m_cmdStr;
    }
    
    /**
     * An out-of-range index returns null instead of throwing.
     */
    public String getCmd(int index) {
        if (index >= 0 && index < m_cmdStrs.size()) {
            return m_cmdStrs.get(index);
        }
        return null;
    }
    
    public ArrayList<String> getCmds() {
        // Returns a copy, so callers cannot change the list the task validates.
        return new ArrayList<String>(m_cmdStrs);
    }
    
    @Override
    public ArrayList<SdcConstrI> getErrorConstrs() {
        return null;
    }

    @Override
    public boolean canCancelTask() {
        return false;
    }
    
    @Override
    public String getTaskInitialMessage() {
        return "Validating \"" + getCmd() + "\"...";
    }

    @Override
    public String getTaskTitle() {
        return "Validate XDC Command";
    }
    
    @Override
    public void runTask() throws CommandFailedException {
        addMsgListener(false);
        SdcCommands.setCurrentDesign(m_floorplan);
        TaskStatus status = CommandsProcessor.getTaskStatus();
        boolean wasDeterminate = status.isDeterminate();
        status.setDeterminate(false);
        status.setState(TaskStatus.RUNNING);

        for (String cmd : m_cmdStrs) {
            // A null or otherwise invalid string is skipped without any status message.
            if (Strings.isValid(cmd)) {
                status.changeStatus("Validating \"" + cmd + "\"...");
                
                try {
                    addCmd(cmd);
                    // A CommandFailedException from this call is swallowed. Whether the task
                    // failed is judged only afterwards, by hasErrors.
                    SdcCommands.validateSdcConstr(cmd, m_currentInstance);
                } catch (CommandFailedException e) {
                }
            }
        }
        
        // Puts back the determinate mode that was saved before validation.
        status.setDeterminate(wasDeterminate);
        
        if (hasErrors()) {
            // fail
            throw new CommandFailedException(null);
        }
    }
}
