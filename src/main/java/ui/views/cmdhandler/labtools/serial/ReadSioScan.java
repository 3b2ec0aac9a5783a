/*
 * Loads a serial I/O scan from a CSV file chosen by the user. run refuses while any scan is
 * running, then asks for a file through HFileChooser. If a file is chosen, it runs a
 * ReadSioScanTask under a ProgressDialog, and the task hands the file name to
 * LabtoolsCommands.readScan.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

/**
 * <p>Description: <code>ReadSioScan</code> is a command handler (controller) which reads a 
 * scan from a file.</p>
 */
public class ReadSioScan extends ProjectCommandHandler
{
    /**
     * Create the command handler.
     * @param projTab - the parent project tab
     */
    public ReadSioScan(ProjectTab projTab)
    {
        super(projTab);
    }

    @Override
    public boolean canShow()
    {
        return true;
    }
    
    @Override
    protected boolean canRun()
    {
        // Disabled while any scan is running.
        return (!HardwareSioManager.areAnyScansRunning());
    }

    @Override
    protected void run()
    {
        // Checked again here because scan state can change between enablement and invocation.
        if (HardwareSioManager.areAnyScansRunning())
        {
            HardwareSioUtils.displayScanInProgressWarning(m_projTab);
            return;
        }

        // get the list of filters for the file chooser
        ArrayList<HFileFilter> filtersA = new ArrayList<>();
        // CSV is the only filter offered in the chooser.
        filtersA.add(0, HFileView.createCsvFileFilter());

        // open a file chooser to get the input file
        String fileName = HFileChooser.selectFile(m_mainWindow, "Read Scan File",
                                                  filtersA, false, HFileChooser.getUserDir(), false);

        
        // A null name means the chooser was dismissed, so nothing happens.
        if (fileName != null)
        {
            LongTask task = new ReadSioScanTask(fileName);
            ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
            dlg.startLongTask();
        }
    }

    @Override
    public String getHandlerName()
    {
        return "WriteSioScan";
    }
    
    /**
     * This is a static nested class because it needs only the file name, not the outer handler. It
     * defines no endTask.
     */
    private static class ReadSioScanTask extends MsgLongTask
    {
        private String m_fileName;
        
        public ReadSioScanTask(String fileName)
        {
            m_fileName = fileName;
        }

        @Override
        public String getTaskTitle()
        {
            return PACommandNames.READ_SIO_SCAN.getCaption(true);
        }

        @Override
        public String getTaskInitialMessage()
        {
            return "Reading scan data...";
        }

        @Override
        public boolean canCancelTask()
        {
            // Reading a scan reports itself as not cancellable.
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            // Any CommandFailedException from the read propagates to the long-task framework.
            LabtoolsCommands.readScan(m_fileName);
        }
    }
}
