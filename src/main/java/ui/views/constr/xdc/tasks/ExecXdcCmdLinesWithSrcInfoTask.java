/*
 * Executes a list of raw command strings through SdcCommands.executeSdcCommand, passing the same
 * SrcInfo with every string. It also passes empty current and scoped cell names and false as the
 * last argument for every command. runTask reports progress on the shared task status and keeps
 * going after a failure, recording it in m_hasError. Once the list is done it throws a single
 * CommandFailedException if any command failed. getErrorConstrs always returns null.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.SrcInfo;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

public class ExecXdcCmdLinesWithSrcInfoTask extends AbstractExecXdcTask
{
    private ArrayList<String>   m_cmdStrs;
    private boolean             m_hasError = false;
    /**
     * Source information attached to every command in the list; it is set once at construction and
     * the same object is used for each execution.
     */
    private SrcInfo             m_srcInfo;
    
    public ExecXdcCmdLinesWithSrcInfoTask(ArrayList<String> cmdStrs, SrcInfo srcInfo, PAFloorplan floorplan, boolean fromXdcEditor)
    {
        super(floorplan, fromXdcEditor);
        m_cmdStrs = cmdStrs;
        m_srcInfo = srcInfo;        
    }
    
    @Override
    public ArrayList<SdcConstrI> getErrorConstrs()
    {
        return null;
    }
    
    @Override
    public boolean hasErrors()
    {
        return m_hasError;
    }
    
    @Override
    public boolean canCancelTask()
    {
        return false;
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
        // With no strings the task returns at once, leaving the status untouched and raising no
        // error.
        if (m_cmdStrs.isEmpty())
        {
            // we have nothing to do.
            return;
        }
        
        final int count = m_cmdStrs.size();
        addMsgListener(false);
        m_hasError = false;
        SdcCommands.setCurrentDesign(m_floorplan);
        
        final TaskStatus status = CommandsProcessor.getTaskStatus();
        final boolean wasDeterminate = status.isDeterminate();
        status.setDeterminate(false);
        status.setState(TaskStatus.RUNNING);
        // Progress advances for every entry, including blank ones skipped below; for example, 5
        // entries give steps of 20%.
        int step = 1;
        
        for (String cmdStr : m_cmdStrs)
        {
            // Progress monitor has the right to cancel any running task. We need to keep checking
            // to see if task has been cancelled or not.
            int state = status.getState();
            // A cancel ends the run without throwing, although m_hasError keeps any failure
            // already seen.
            if (state == TaskStatus.CANCELED)
            {
                // stop our loop.
                return;
            }
            
            if (Strings.isValid(cmdStr))
            {
                status.changeStatus("Applying \"" + cmdStr + "\"...");
                
                try
                {
                    addCmd(cmdStr);
                    // The cell-name arguments are empty and the last flag is false for every
                    // string, so only the shared SrcInfo ties each command to its origin.
                    SdcCommands.executeSdcCommand(cmdStr, 
                                                  m_srcInfo, 
                                                  "", 
                                                  "", 
                                                  false);
                }
                catch (CommandFailedException exp)
                {
                    m_hasError = true;
                }
                status.setDeterminate(wasDeterminate);
            }
            
            status.changePercentComplete(100.0 * step++ / count);
        }
        
        if (hasErrors())
        {
            // The exception is raised once, after every string has been tried.
            throw new CommandFailedException(null);
        }
    }
}
