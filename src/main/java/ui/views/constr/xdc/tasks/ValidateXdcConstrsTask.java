/*
 * Validates a list of constraints supplied by the caller, one by one, with determinate progress
 * and cancel support. runTask clears the error list, sets the current design, then walks the list.
 * Each constraint whose validation throws CommandFailedException is collected. At the end the
 * inherited hasErrors decides whether runTask throws CommandFailedException.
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

public class ValidateXdcConstrsTask extends AbstractValidateXdcTask {
    /**
     * Kept as the caller passed it, and a null list is treated as empty.
     */
    private ArrayList<SdcConstrI> m_constrs;
    /**
     * Stays null until the first failure and is reset at each run. getErrorConstrs therefore
     * returns null, not an empty list, when everything validated.
     */
    private ArrayList<SdcConstrI> m_errorConstrs;
    
    public ValidateXdcConstrsTask(ArrayList<SdcConstrI> constrs, PAFloorplan floorplan, boolean hasFollowingDependentTask, boolean fromXdcEditor) {
        super(floorplan, hasFollowingDependentTask, fromXdcEditor);
        m_constrs = constrs;
    }
    
    @Override
    public ArrayList<SdcConstrI> getErrorConstrs() {
        return m_errorConstrs;
    }

    @Override
    public String getTaskInitialMessage() {
        return "Validating XDC commands...";
    }

    @Override
    public String getTaskTitle() {
        return "Validate XDC Commands";
    }
    
    @Override
    public boolean isIndeterminate() {
        return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException {
        addMsgListener(false);
        m_errorConstrs = null;
        SdcCommands.setCurrentDesign(m_floorplan);
        int count = (m_constrs == null)? 0 : m_constrs.size();
        
        if (count > 0) {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            boolean wasDeterminate = status.isDeterminate();
            status.setDeterminate(true);
            status.changePercentComplete(0.0);
            status.setState(TaskStatus.RUNNING);
            int step = 1;

            for (SdcConstrI constr : m_constrs) {
                if (status.getState() == TaskStatus.CANCELED) {
                    // Returns at once without reaching the final error check, so a canceled run
                    // does not throw.
                    return;
                }
                
                String cmdLine = constr.getCmdStr();

                // Constraints with an invalid command or that cannot be validated are skipped, but
                // they still count toward progress.
                if (!Strings.isValid(cmdLine) || !constr.canValidate()) {
                    // nothing to validate
                } else {
                    status.changeStatus("Validating command " + constr.getInternalId() + ": \"" + cmdLine + "\"...");
                    
                    try {
                        addCmd(cmdLine);
                        // A null current cell name is passed as "".
                        String currentInstance = (constr.getCurrentCellName() == null)? "" : constr.getCurrentCellName();
                        SdcCommands.validateSdcConstr(cmdLine, currentInstance);
                    } catch (CommandFailedException exp) {
                        if (m_errorConstrs == null) {
                            // creating array list with a good initial capacity
                            m_errorConstrs = new ArrayList<SdcConstrI>(m_constrs.size());
                        }
                        
                        m_errorConstrs.add(constr);
                    }
                }
                
                // Each constraint, validated or skipped, advances one step. With 4 constraints the
                // progress goes 25, 50, 75 and then 100.
                status.changePercentComplete(100.0 * step++ / count);
            }
            
            status.setDeterminate(wasDeterminate);
        }
        
        if (hasErrors()) {
            // fail
            throw new CommandFailedException(null);
        }
    }
}
