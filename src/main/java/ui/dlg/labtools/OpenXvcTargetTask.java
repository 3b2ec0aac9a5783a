package ui.dlg.labtools;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.PAUtils;
import ui.views.message.cmd.MsgLongTask;

/**
 * Opens a Xilinx Virtual Cable target, given by host and port, on the current hardware server.
 * When it ends, the given end task is called with the task state.
 */
public class OpenXvcTargetTask extends MsgLongTask
{
    private final String m_host;
    private final String m_port;
    private final LongTask.EndTask m_after;

    /**
     * after may be null. showMessages only decides whether the active tab is recorded for
     * messages.
     */
    public OpenXvcTargetTask(String host, String port, LongTask.EndTask after, boolean showMessages)
    {
        m_host = host;
        m_port = port;
        m_after = after;
        // Critical messages of the open are shown in the active tab when the task ends.
        if (showMessages)
            m_planAheadTab = PAUtils.getActivePlanAheadTab();
    }

    @Override
    public String getTaskTitle()
    {
        return "Open Virtual Cable Target";
    }

    @Override
    public String getTaskInitialMessage()
    {
        return "Opening virtual cable target " + m_host + ":" + m_port + "...";
    }

    @Override
    public boolean canCancelTask()
    {
        // The open cannot be cancelled once started.
        return false;
    }

    @Override
    public void runTask() throws CommandFailedException
    {
        // Base setup runs before the progress bar is made indeterminate and the command runs.
        super.runTask();
        CommandsProcessor.getTaskStatus().setDeterminate(false);
        HardwareServer server = HardwareManager.getCurrentServer();
        // Fails the task instead of opening with no server.
        if (server == null)
            throw new CommandFailedException("No hardware server is connected.");
        ArrayList<String> params = new ArrayList<String>();
        params.add("-xvc_url");
        // Host and port are joined as "host:port", e.g. "localhost:2542", without checking either
        // value.
        params.add(m_host + ":" + m_port);
        LabtoolsCommands.openTarget(server.getName(), server.getUrl(), null, params);
    }

    @Override
    public void endTask(int state)
    {
        // Base end handling runs first, then the caller's end task gets the same state, whether
        // the open succeeded or failed.
        super.endTask(state);
        if (m_after != null)
            m_after.endTask(state);
    }
}
