/*
 * Validates every constraint in the floorplan's XDC register, one by one, with determinate
 * progress shown at once and cancel support. runTask fills a local list from the register,
 * validates each entry and collects the entries whose validation throws. At the end the inherited
 * hasErrors decides whether runTask throws CommandFailedException.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

public class ValidateXdcRegisterTask extends AbstractValidateXdcTask {
    /**
     * Stays null until a failure occurs, is cleared at the start of each run, and is returned as
     * it stands by getErrorConstrs.
     */
    private ArrayList<SdcConstrI> m_errorConstrs;

    public ValidateXdcRegisterTask(PAFloorplan floorplan, boolean hasFollowingDependentTask, boolean isFromXdcEditor) {
        super(floorplan, hasFollowingDependentTask, isFromXdcEditor);
        m_errorConstrs = null;
    }

    @Override
    public ArrayList<SdcConstrI> getErrorConstrs() {
        return m_errorConstrs;
    }

    @Override
    public String getTaskInitialMessage() {
        return "Validating all XDC commands...";
    }

    @Override
    public String getTaskTitle() {
        return "Validate All XDC Commands";
    }
    
    @Override
    public boolean isIndeterminate() {
        return false;
    }
    
    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }
    
    @Override
    public void runTask() throws CommandFailedException {
        addMsgListener(false);
        m_errorConstrs = null;
        SdcCommands.setCurrentDesign(m_floorplan);
        XdcConstrRegister constrRegister = m_floorplan.getXdcConstrRegister();
        // An empty register skips the loop, but the final error check still runs.
        int count = constrRegister.getConstrCount();

        if (count > 0) {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            boolean wasDeterminate = status.isDeterminate();
            ArrayList<SdcConstrI> constrs = new ArrayList<SdcConstrI>(count);
            // No second list is asked for. The loop iterates this local list instead of the
            // register itself.
            constrRegister.getCopyOfConstrs(constrs, null, true, true);
            status.setDeterminate(true);
            status.changePercentComplete(0.0);
            status.setState(TaskStatus.RUNNING);
            int step = 1;
            
            for (SdcConstrI constr : constrs) {
                if (status.getState() == TaskStatus.CANCELED) {
                    // Cancel returns at once without the final check, so a canceled run never
                    // throws.
                    return;
                }
                
                String cmdLine = constr.getCmdStr();

                // Entries that cannot be validated are skipped, but they still take a progress
                // step.
                if (!Strings.isValid(cmdLine) || !constr.canValidate()) {
                    // nothing to validate
                } else {
                    status.changeStatus("Validating command " + constr.getInternalId() + ": \"" + cmdLine + "\"...");

                    try {
                        addCmd(cmdLine);
                        String currentInstance = (constr.getCurrentCellName() == null)? "" : constr.getCurrentCellName();
                        SdcCommands.validateSdcConstr(cmdLine, currentInstance);
                    } catch (Exception exp) {
                        if (m_errorConstrs == null) {
                            // creating array list with a good initial capacity
                            m_errorConstrs = new ArrayList<SdcConstrI>(constrs.size());
                        }
                        
                        m_errorConstrs.add(constr);
                    }
                }
                
                // Progress is measured against the register count read before copying. With 8
                // entries, each step adds 12.5%.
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
