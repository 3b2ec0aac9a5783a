/*
 * Executes a given list of constraint objects in order and stops at the first one that fails.
 * runTask runs each constraint whose command string is non-blank and whose canValidate returns
 * true, and progress advances for every constraint reached. When a command throws, that constraint
 * is kept in m_firstErrorConstr and the loop ends. The task then throws CommandFailedException,
 * and getErrorConstrs returns a one-element list holding that constraint. A null or empty list
 * runs nothing and raises no error.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

public class ExecXdcConstrsTask extends AbstractExecXdcTask
{
    private ArrayList<SdcConstrI>   m_constrs;
    /**
     * Null unless the latest run failed; runTask clears it before executing anything.
     */
    private SdcConstrI              m_firstErrorConstr;

    public ExecXdcConstrsTask(ArrayList<SdcConstrI> constrs, PAFloorplan floorplan, boolean isFromXdcEditor)
    {
        super(floorplan, isFromXdcEditor);
        m_constrs = constrs;
    }

    @Override
    public ArrayList<SdcConstrI> getErrorConstrs()
    {
        ArrayList<SdcConstrI> constrs = null;
        
        if (m_firstErrorConstr != null)
        {
            constrs = new ArrayList<SdcConstrI>(1);
            constrs.add(m_firstErrorConstr);
        }
        
        return constrs;
    }

    @Override
    public boolean hasErrors()
    {
        return (m_firstErrorConstr != null);
    }

    @Override
    public boolean canCancelTask()
    {
        return true;
    }

    @Override
    public String getTaskInitialMessage()
    {
        return "Applying XDC constraints...";
    }

    @Override
    public String getTaskTitle()
    {
        return PACommandNames.EXECUTE_XDC.getCaption(true);
    }

    @Override
    public boolean isIndeterminate()
    {
        return false;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
        addMsgListener(false);
        m_firstErrorConstr = null;
        SdcCommands.setCurrentDesign(m_floorplan);
        
        // Set up a counter for a progress indicator
        int count = m_constrs == null ? 0 : m_constrs.size();
        
        if (count > 0)
        {
            final TaskStatus status = CommandsProcessor.getTaskStatus();
            final boolean wasDeterminate = status.isDeterminate();
            status.setDeterminate(true);
            status.changePercentComplete(0);
            status.setState(TaskStatus.RUNNING);
            
            // Iterate over the provided list of constraints and execute each valid command that can be
            // validated, stopping at the first failure.
            int step = 1;
            Iterator<SdcConstrI> itr = m_constrs.iterator();
            while (itr.hasNext())
            {
                // Progress monitor has the right to cancel any running task. We need to keep checking
                // to see if task has been cancelled or not.
                int state = status.getState();
                // A cancel returns straight away, skipping the restore of the saved determinate
                // mode and the error check.
                if (state == TaskStatus.CANCELED)
                {
                    // stop our loop.
                    return;
                }
                
                SdcConstrI constr = itr.next();
                String cmdLine = constr.getCmdStr();
                
                    // Constraints with a blank command or with canValidate false are skipped but
                    // still counted in the progress.
                    if (Strings.isValid(cmdLine) && constr.canValidate() )
                    {
                    int cmdId = constr.getInternalId();
                    // A positive internal id is shown after an extra space, so id 7 yields
                    // "Applying  7: ..." while an id of 0 or less is left out.
                    status.changeStatus("Applying " + (cmdId > 0 ? " " + (cmdId) : "") + ": \"" + cmdLine + "\"...");
                        
                        try
                        {
                            addCmd(cmdLine);
                            SdcCommands.executeSdcCommand(cmdLine, constr.getSrcInfo(), constr.getCurrentCellName(), "", false);
                        }
                        catch (CommandFailedException exp)
                        {
                            // abort the loop with found global error if exception caught.
                            m_firstErrorConstr = constr;
                            // The break skips the progress update for the failing constraint; the
                            // saved mode is still restored below before the exception.
                            break;
                        }
                    }
                    
                status.changePercentComplete(100.0 * step++ / count);
            }
            
            status.setDeterminate(wasDeterminate);
        }
        
        if (hasErrors())
        {
            throw new CommandFailedException(null);
        }
    }
}
