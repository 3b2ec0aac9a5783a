/*
 * Creates a serial I/O scan for a link through a dialog and a background task. run refuses while
 * any scan is running. Otherwise it picks the first selected link that has an Rx, opens
 * CreateSioScanDialog, and on OK copies every dialog value into a CreateSioScanTask. A
 * ProgressDialog then runs the task, which hands the settings to LabtoolsCommands.createScan and
 * afterwards selects the new row in the scans view. CreateSioSweep subclasses this handler and
 * reuses its link selection and its overridable multiple-links message.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.serial.CreateSioScanDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

/**
 * <p>Description: <code>CreateSioScan</code> is a command handler (controller) which creates a scan for the given link.</p>
 */
public class CreateSioScan extends ProjectCommandHandler
{
    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public CreateSioScan(ProjectTab projTab)
    {
        super(projTab);
    }

    @Override
    public boolean canRun()
    {
        // The command is enabled when the selection holds at least one link with an Rx, or when
        // the manager reports that a scan can be created without a preselected link.
        // CreateSioSweep inherits this check unchanged.
        return (HardwareSioUtils.selectionContainsLinkWithRx(m_projTab.getSelection()) || HardwareSioManager.canCreateScan());
    }

    @Override
    public boolean canShow()
    {
        return true;
    }

    @Override
    public void run()
    {
        // Only one scan may run at a time, so a running scan blocks the dialog and only the
        // warning is shown.
        if (HardwareSioManager.areAnyScansRunning())
        {
            HardwareSioUtils.displayScanInProgressWarning(m_projTab);
            return;
        }
        else
        {
            // This call may show the multiple-links message before the dialog opens. It returns
            // null when no selected link has an Rx.
            HardwareSioLink link = getFirstLinkWithRx();
    
            // With no usable link, the dialog still opens if the manager allows it, and it
            // receives a null link.
            if (link != null || HardwareSioManager.canCreateScan())
            {
                CreateSioScanDialog scanDlg = new CreateSioScanDialog(m_projTab, link, null);
                scanDlg.showDialog();
    
                if (scanDlg.isOK() == true)
                {
                    // The link is taken from the dialog rather than from the selection, so the
                    // task uses whatever the user chose there. All settings are captured now, so
                    // the task never reads the dialog later.
                    LongTask task = new CreateSioScanTask(scanDlg.getScanType(), scanDlg.getRunScan(), scanDlg.getlink(), scanDlg.getDescription(), scanDlg.getHorzIncrement(), 
                                                          scanDlg.getHorzRange(), scanDlg.getVertIncrement(), scanDlg.getVertRange(), 
                                                          scanDlg.isDwellBer(), scanDlg.getDwellBer(), scanDlg.getDwellTime());

                    if (scanDlg.getRunScan())
                    {
                        // Tells the scans view to open the plot for the new scan, but only when
                        // the user asked for the scan to run immediately.
                        m_projTab.getSioScansView().setOpenScanPlot(true);
                    }
                    
                    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
                    // The progress dialog drives the task's runTask and then its endTask.
                    dlg.startLongTask();
                }
            }
        }
    }
    
    /**
     * Get the first link with an Rx in the selected set.
     * @return the first link
     */
    protected HardwareSioLink getFirstLinkWithRx()
    {
        HardwareSioLink firstLinkWithRx = null;
        
        boolean multipleLinksAreSelected = false;
        Collection<Selectable> alList = m_projTab.getSelection().getAllSelectedObjects();
        
        // The loop stops at the second link with an Rx, so the result depends on the selection
        // collection's iteration order. Example: link A without an Rx, link B with one, a scan,
        // then link C with one returns B and reports multiple links. Selecting only A returns null
        // and shows no message.
        for (Selectable sel : alList)
        {
            if (sel instanceof HardwareSioLink)
            {
                HardwareSioLink link = (HardwareSioLink)sel;
                
                if (link.getRx() != null)
                {
                    if (firstLinkWithRx == null)
                    {
                        firstLinkWithRx = link;
                    }
                    else
                    {
                        multipleLinksAreSelected = true;
                        break;
                    }
                }
            }
        }
        
        if (multipleLinksAreSelected)
        {
            showMultipleLinksMessage(firstLinkWithRx);
        }

        return firstLinkWithRx;
    }
    
    /**
     * Show a message to the user that the link that was first selected will be used for the scan.
     * @param link - the first link that was selected
     */
    protected void showMultipleLinksMessage(HardwareSioLink link)
    {
        String msg = "Multiple links are selected. A scan will only be created for the first link '";
        msg += link.getDescription() + "'.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Multiple Links Selected", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public String getHandlerName()
    {
        return "CreateSioScan";
    }
    
    /**
     * This is an inner class rather than a static one because endTask reaches the outer handler's
     * project tab. Its fields hold a snapshot of the dialog settings.
     */
    private class CreateSioScanTask extends MsgLongTask
    {
        /**
         * Serves as the initial progress message and as the text of the task status.
         */
        static final String m_status = "Creating scan...";
        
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

        public CreateSioScanTask(int scanType, boolean runScan, HardwareSioLink link, String description, String horzIncrement, String horzRange, String vertIncrement, 
                                 String vertRange, boolean isDwellBer, String dwellBer, int dwellTime)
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
        }

        @Override
        public String getTaskTitle()
        {
            return PACommandNames.CREATE_SIO_SCAN.getCaption(true);
        }

        @Override
        public String getTaskInitialMessage()
        {
            return m_status;
        }

        @Override
        public boolean canCancelTask()
        {
            // Scan creation reports itself as not cancellable.
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            TaskStatus ts = new TaskStatus(m_status);
            ts.setDeterminate(false);
            // All the work is delegated to LabtoolsCommands.createScan. Any CommandFailedException
            // it throws propagates to the long-task framework.
            LabtoolsCommands.createScan(m_scanType, m_runScan, m_link, m_description, m_horzIncrement, m_horzRange, m_vertIncrement, m_vertRange, 
                                        m_isDwellBer, m_dwellBer, m_dwellTime);
        }

        @Override
        public void endTask(int state)
        {
            // Runs whatever the end state is and selects the newly added row in the scans view.
            m_projTab.getSioScansView().selectNewRow();
        }

        @Override
        public boolean isIndeterminate()
        {
            return false;
        }
    }
}
