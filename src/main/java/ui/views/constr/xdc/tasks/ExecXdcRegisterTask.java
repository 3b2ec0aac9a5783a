package ui.views.constr.xdc.tasks;

import java.util.ArrayList;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.ConstrIter;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

public class ExecXdcRegisterTask extends AbstractExecXdcTask {
    /**
     * The one constraint whose command threw in the last run, marked UNCOMMITTED_FAIL. It is null
     * when nothing failed. hasErrors and getErrorConstrs depend only on this field.
     */
    private SdcConstrI m_firstErrorConstr;
    private boolean m_cmdExecuted;
    /**
     * Records whether the last run issued a reset of timing, either before re-applying or because
     * the register was empty.
     */
    private boolean m_wasTimingReset;
    
    private String m_title = null;
    String m_initialMessage = null;
    
    /**
     * A null or empty title or message falls back to the defaults in getTaskTitle and
     * getTaskInitialMessage.
     */
    public ExecXdcRegisterTask(String title, String initialMessage, PAFloorplan floorplan, boolean isFromXdcEditor) {
    
        this(floorplan, isFromXdcEditor);
        
        m_title = title;
        
        if (initialMessage != null) {
            // Appends an ellipsis unless one is already there, so "Applying" becomes "Applying..."
            // and "Applying..." stays unchanged.
            m_initialMessage = initialMessage.endsWith("...") ? initialMessage : initialMessage + "...";
        }
    }
    
    public ExecXdcRegisterTask(PAFloorplan floorplan, boolean isFromXdcEditor) {
        super(floorplan, isFromXdcEditor);
        m_cmdExecuted = false;
        m_wasTimingReset = false;
        m_firstErrorConstr = null;
    }

    @Override
    public boolean hasErrors() {
        return m_firstErrorConstr != null;
    }
    
    public boolean hasCmdExecuted() {
        return m_cmdExecuted;
    }

    public boolean wasTimingReset() {
        return m_wasTimingReset;
    }

    /**
     * Returns null rather than an empty list when there is no failure, and otherwise a one-element
     * list, because the run stops at the first failure.
     */
    @Override
    public ArrayList<SdcConstrI> getErrorConstrs() {
        ArrayList<SdcConstrI> constrs = null;
        
        if (m_firstErrorConstr != null) {
            constrs = new ArrayList<SdcConstrI>(1);
            constrs.add(m_firstErrorConstr);
        }
        
        return constrs;
    }

    @Override
    public boolean canCancelTask() {
        return true;
    }

    @Override
    public String getTaskInitialMessage() {
        if (m_initialMessage == null || m_initialMessage.isEmpty()) {
            return "Applying XDC constraints...";
        } else {
            return m_initialMessage;
        }
    }

    @Override
    public String getTaskTitle() {
        if (m_title == null || m_title.isEmpty()) {
            return PACommandNames.EXECUTE_XDC_REGISTER.getCaption(true);
        } else {
            return m_title;
        }
    }

    @Override
    public boolean isIndeterminate() {
        return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException {
        // Adding timing constraints stays disabled while commands run. It is re-enabled at the
        // end, also after a cancel.
        m_floorplan.getDesign().setTimingConstrsAddEnabled(false);
        addMsgListener(false);
        
        m_firstErrorConstr = null;
        m_cmdExecuted = false;
        m_wasTimingReset = false;
        
        XdcConstrRegister register = m_floorplan.getXdcConstrRegister();
        int editorConstrCount = register.getConstrCount();
        
        if (editorConstrCount > 0) {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            boolean wasDeterminate = status.isDeterminate();
            ArrayList<SdcConstrI> allEditorConstrs = new ArrayList<SdcConstrI>(register.getConstrCount());
            ArrayList<SdcConstrI> nonAutogenConstrs = new ArrayList<SdcConstrI>(register.getConstrCount());
            int autogenConstrCount = register.getCopyOfConstrs(allEditorConstrs, nonAutogenConstrs, true, true);
            
            Iterator<SdcConstrI> guiConstrItr = allEditorConstrs.iterator();
            boolean shouldResetTiming = true;
            SdcConstrMgr sdcMgr = m_floorplan.getConstraintsHandler().getSdcConstrMgr();
            
            // Guess if there have been any changes to the XDC register since any XDC commands were last applied
            // by comparing the XDC register with the SDC manager constraints.
            int uncommittedCount = editorConstrCount;
            int sdcMgrSize = sdcMgr.size();
            
            if (sdcMgrSize <= editorConstrCount) {
                // The comparison runs with indeterminate progress, because the amount of work is
                // not known until it finishes.
                status.setDeterminate(false);
                status.setState(TaskStatus.RUNNING);
                shouldResetTiming = false;
                ConstrIter enItr = sdcMgr.createConstrIter();
                
                while (enItr.hasNext()) {
                    SdcWrapperConstrBase enConstr = (SdcWrapperConstrBase) enItr.next();
                    // The register iterator is advanced in step with the manager. When no reset is
                    // needed, it is left just past the matched entries, so the execution loop
                    // below continues from the first unmatched one.
                    SdcConstrI constr = guiConstrItr.next();
                

                    if (constr.getState() != SdcCmdState.COMMITTED_UNMODIFIED || !enConstr.equals(constr)) {
                        shouldResetTiming = true;
                        break;
                    } else {
                        --uncommittedCount;
                    }
                }
            }
            
            // This is reached only when every manager constraint matched and the sizes are equal,
            // for example 5 and 5, so nothing is left to apply.
            if (uncommittedCount <= 0) {
                shouldResetTiming = false;
            }
            
            if (shouldResetTiming) {

                uncommittedCount = editorConstrCount - autogenConstrCount;
                guiConstrItr = nonAutogenConstrs.iterator(); // don't apply autogenerated timers

                SdcCommands.executeCommandWithoutEcho("reset_timing");
            }              
            m_wasTimingReset = shouldResetTiming;
            
            // Progress becomes determinate only when there is work to count. With a count of 0 it
            // stays as set above.
            if (uncommittedCount > 0) {
                status.setDeterminate(true);
                status.changePercentComplete(0.0);
            }

            status.setState(TaskStatus.RUNNING);
            SdcCommands.setCurrentDesign(m_floorplan);


            // Iterate over the XDC register to generate the constraints
            int step = 1;
            while (guiConstrItr.hasNext()) {
                int state = status.getState();
                // Cancel is checked only between commands. A command that is already running is
                // not interrupted.
                if (state == TaskStatus.CANCELED) {
                    break;
                }

                SdcConstrI constr = guiConstrItr.next();

                String cmdLine = constr.getCmdStr();
                
                if (!Strings.isValid(cmdLine) || constr.isTimerAutoGenerated()) {
                    // nothing to apply
                } else {
                    m_cmdExecuted = true;
                    status.changeStatus("Processing \"" + cmdLine + "\"...");

                    try {
                        addCmd(cmdLine);
                        // GUI constraints supply their own scope requirement, and any other
                        // constraint kind always requires scope.
                        SdcCommands.executeSdcCommandWithScopeFlag(cmdLine, constr.getSrcInfo(), constr.getCurrentCellName(), constr.getScopedCellName(), 
                                                                   false, (constr instanceof SdcGuiConstrBase)? ((SdcGuiConstrBase) constr).requireScope() : true);
                        m_firstErrorConstr = null;
                        constr.setState(SdcCmdState.COMMITTED_UNMODIFIED);
                    } catch (Exception e) {
                        // The failing constraint is recorded and the loop ends, so later entries
                        // are neither executed nor marked committed.
                        m_firstErrorConstr = constr;
                        m_firstErrorConstr.setState(SdcCmdState.UNCOMMITTED_FAIL);
                        break;
                    }
                }

                if (uncommittedCount > 0) {
                    // The percentage is the step over the uncommitted count. With register 5 and
                    // manager 3 all matching, the count is 2, giving 50% and then 100%.
                    status.changePercentComplete(100.0 * step++ / uncommittedCount);
                }
            }

            // Restores the determinate mode the shared status had before this task changed it.
            status.setDeterminate(wasDeterminate);
        } else {
            SdcCommands.executeCommandWithoutEcho(PACommandNames.RESET_TIMING.getKey());
            m_wasTimingReset = true;
        }
        
        m_floorplan.getDesign().setTimingConstrsAddEnabled(true);

        // Failure here depends only on a command throwing, through the overridden hasErrors, and
        // not on the message listener.
        if (hasErrors()) {
            // fail
            throw new CommandFailedException(null);
        }
    }
}
