/*
 * Runs a list of raw command strings one at a time against the floorplan's design and reports each
 * one on the shared task status. runTask sets the current design and executes each non-blank
 * string, with echo when the task came from the XDC editor and without echo otherwise. A failing
 * command sets m_hasError and the loop goes on to the next string. Only after the whole list has
 * run is one CommandFailedException thrown. getErrorConstrs always returns null because the task
 * holds plain strings, not constraint objects.
 */
package ui.views.constr.xdc.tasks;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;

public class ExecXdcCmdLinesTask extends AbstractExecXdcTask
{
    private ArrayList<String>   m_cmdStrs;
    /**
     * Cleared at the start of every runTask and set when any command throws, so it describes only
     * the latest run.
     */
    private boolean             m_hasError = false;
    
    private String              m_title = null;
    String                      m_initialMessage = null;
    
    /**
     * A null or empty title or message falls back to the defaults in getTaskTitle and
     * getTaskInitialMessage. A non-null message gets "..." appended unless it already ends that
     * way, so "Loading" becomes "Loading...".
     */
    public ExecXdcCmdLinesTask(String title, String initialMessage, ArrayList<String> cmdStrs, PAFloorplan floorplan, boolean fromXdcEditor)
    {
        this(cmdStrs, floorplan, fromXdcEditor);
        m_title = title;
        
        if (initialMessage != null)
        {
            m_initialMessage = (initialMessage.endsWith("...")) ? initialMessage : initialMessage + "...";
        }
    }
    
    public ExecXdcCmdLinesTask(ArrayList<String> cmdStrs, PAFloorplan floorplan, boolean fromXdcEditor)
    {
        super(floorplan, fromXdcEditor);
        m_cmdStrs = cmdStrs;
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
        if ((m_initialMessage != null) && !m_initialMessage.isEmpty())
        {
            return m_initialMessage;
        }
        else
        {
            return "Applying XDC constraints...";
        }
    }
    
    @Override
    public String getTaskTitle()
    {
        if ((m_title != null) && !m_title.isEmpty())
        {
            return m_title;
        }
        else
        {
            return PACommandNames.EXECUTE_XDC.getCaption(true);
        }
    }
    
    @Override
    public boolean isIndeterminate()
    {
        return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException
    {
        // An empty list returns before the listener or the status is touched, so nothing is
        // reported and no error is raised.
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
        // The saved mode is put back at the end of the first non-blank command's iteration (see
        // below).
        status.setDeterminate(false);
        status.setState(TaskStatus.RUNNING);
        // Every entry advances progress, blank ones included, so with 4 strings the percentages
        // are 25, 50, 75 and 100.
        int step = 1;
        
        for (String cmdStr : m_cmdStrs)
        {
            // Progress monitor has the right to cancel any running task. We need to keep checking
            // to see if task has been cancelled or not.
            int state = status.getState();
            // A cancel returns without throwing, even if earlier commands failed; hasErrors still
            // reports those failures.
            if (state == TaskStatus.CANCELED)
            {
                // stop our loop.
                return;
            }
            
            // Blank strings are skipped but still counted in the progress.
            if (Strings.isValid(cmdStr))
            {
                status.changeStatus("Applying \"" + cmdStr + "\"...");
                
                try
                {
                    // addCmd is called before execution, so it runs even when the command then
                    // fails.
                    addCmd(cmdStr);
                    if (m_isFromXdcEditor)
                    {
                        // commands from the XDC editor are executed with echo
                        SdcCommands.executeCommand(cmdStr);
                    }
                    else
                    {
                        SdcCommands.executeCommandWithoutEcho(cmdStr);
                    }
                    
                }
                catch (CommandFailedException exp)
                {
                    // The failure is only recorded, and the remaining strings still run.
                    m_hasError = true;
                    
                }
                
                status.setDeterminate(wasDeterminate);
            }
            
            status.changePercentComplete(100.0 * step++ / count);
        }
        
        if (hasErrors())
        {
            throw new CommandFailedException(null);
        }
    }
}
