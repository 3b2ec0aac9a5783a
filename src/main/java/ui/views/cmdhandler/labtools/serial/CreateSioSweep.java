/*
 * Creates a serial I/O sweep, reusing the scan handler's flow with a sweep dialog and task. It
 * inherits canRun and getFirstLinkWithRx from CreateSioScan and overrides the multiple-links
 * message with sweep wording. On OK, CreateSioSweepDialog's values, including iteration settings
 * and an Rx reset flag, are copied into a CreateSioSweepTask. A ProgressDialog runs that task
 * through LabtoolsCommands.createSweep and then selects the new row.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.serial.CreateSioSweepDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

/**
 * <p>Description: <code>CreateSioSweep</code> is a command handler (controller) which creates sweeps for the given link.</p>
 */
public class CreateSioSweep extends CreateSioScan
{
    /**
     * Create the command handler.
     * @param projTab - the parent project tab
     */
    public CreateSioSweep(ProjectTab projTab)
    {
        super(projTab);
    }

    @Override
    public void run()
    {
        // Sweeps follow the same one-scan-at-a-time rule, so any running scan blocks them too.
        if (HardwareSioManager.areAnyScansRunning())
        {
            HardwareSioUtils.displayScanInProgressWarning(m_projTab);
            return;
        }
        else
        {
            // Uses the inherited selection logic. With several Rx links, it shows this class's
            // sweep wording through the overridden message method.
            HardwareSioLink link = getFirstLinkWithRx();
    
            // Unlike the inherited canRun, which asks canCreateScan, this branch asks
            // canCreateSweep when no link is selected.
            if (link != null || HardwareSioManager.canCreateSweep())
            {
                CreateSioSweepDialog sweepDlg = new CreateSioSweepDialog(m_projTab, link);
                sweepDlg.showDialog();
    
                if (sweepDlg.isOK() == true)
                {
                    // Besides the scan settings, the sweep carries the dialog's iteration settings
                    // list and its Rx reset flag.
                    LongTask task = new CreateSioSweepTask(sweepDlg.getScanType(), sweepDlg.getRunSweep(), sweepDlg.getlink(), sweepDlg.getDescription(), sweepDlg.getHorzIncrement(), 
                                                           sweepDlg.getHorzRange(), sweepDlg.getVertIncrement(), sweepDlg.getVertRange(), sweepDlg.isDwellBer(), 
                                                           sweepDlg.getDwellBer(), sweepDlg.getDwellTime(), sweepDlg.getIterationSettings(), sweepDlg.isResetRX());
                    
                    // Unlike the scan handler, this sets the plot-open flag for every confirmed
                    // sweep, whatever getRunSweep returned.
                    m_projTab.getSioScansView().setOpenScanPlot(true);
                    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
                    dlg.startLongTask();
                }
            }
        }
    }

    /**
     * Called from the inherited getFirstLinkWithRx when a second link with an Rx is found.
     */
    @Override
    protected void showMultipleLinksMessage(HardwareSioLink link)
    {
        String msg = "Multiple links are selected. A sweep will only be created for the first link '";
        msg += link.getDescription() + "'.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Multiple Links Selected", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public String getHandlerName()
    {
        return "CreateSioSweep";
    }
    
    /**
     * Mirrors the scan task with two extra fields. It is an inner class so that endTask can reach
     * the outer project tab.
     */
    private class CreateSioSweepTask extends MsgLongTask
    {
        static final String m_status = "Creating sweep...";
        
        private int m_scanType;
        private boolean m_runScan;
        private HardwareSioLink m_link;
        private String m_description;
        private String m_horzIncrement;
        private String m_horzRange;
        private String m_vertIncrement;
        private String m_vertRange;
        private boolean m_isDwellBer;
        private String m_dwellBer;
        private int m_dwellTime;
        private boolean m_isResetRX;
        private ArrayList<String> m_iterationSettings;

        public CreateSioSweepTask(int scanType, boolean runScan, HardwareSioLink link, String description, String horzIncrement, String horzRange, String vertIncrement,
                                  String vertRange, boolean isDwellBer, String dwellBer, int dwellTime, ArrayList<String> iterationSettings, boolean isResetRX)
        {
            m_scanType = scanType;
            m_runScan = runScan;
            m_link = link;
            m_description = description;
            m_horzIncrement = horzIncrement;
            m_horzRange = horzRange;
            m_vertIncrement = vertIncrement;
            m_vertRange = vertRange;
            m_isDwellBer = isDwellBer;
            m_dwellBer = dwellBer;
            m_dwellTime = dwellTime;
            m_isResetRX = isResetRX;
            m_iterationSettings = iterationSettings;
        }

        @Override
        public String getTaskTitle()
        {
            return PACommandNames.CREATE_SIO_SWEEP.getCaption(true);
        }

        @Override
        public String getTaskInitialMessage()
        {
            return m_status;
        }

        @Override
        public boolean canCancelTask()
        {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            TaskStatus ts = new TaskStatus(m_status);
            ts.setDeterminate(false);
            // Delegates to LabtoolsCommands.createSweep. Failures reach the task framework as
            // CommandFailedException.
            LabtoolsCommands.createSweep(m_scanType, m_runScan, m_link, m_description, m_horzIncrement, m_horzRange, m_vertIncrement, 
                                         m_vertRange, m_isDwellBer, m_dwellBer, m_dwellTime, m_iterationSettings, m_isResetRX);
        }

        @Override
        public void endTask(int state)
        {
            // Selects the newly added row after the task ends, whatever its state.
            m_projTab.getSioScansView().selectNewRow();
        }

        @Override
        public boolean isIndeterminate()
        {
            return false;
        }
    }
}
