/*
 * Opens the plot for each selected serial I/O scan that can be shown and warns about each one that
 * cannot. A scan is passed to LabtoolsCommands.displayScan only when it has data, its status is
 * done or stopped, and it reports itself displayable. Otherwise a warning dialog names the first
 * failing condition.
 */
package ui.views.cmdhandler.labtools.serial;

import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioScan;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;

/**
 * <p>Description: <code>DisplaySioScans</code> is a command handler (controller) which displays
 * the scan data for the given scans.</p>
 */
public class DisplaySioScans extends ProjectCommandHandler
{
    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public DisplaySioScans(ProjectTab projTab)
    {
        super(projTab);
    }

    @Override
    public boolean canRun()
    {
        // Enabled only when the selection contains at least one scan.
        return HardwareSioUtils.selectionContainsScans(m_projTab.getSelection());
    }

    @Override
    public boolean canShow()
    {
        return true;
    }

    @Override
    public void run()
    {
        Collection<Selectable> selectedList = m_projTab.getSelection().getAllSelectedObjects();
 
        // Each scan is handled on its own, so selecting three scans without data shows three
        // warning dialogs. Selected objects that are not scans are skipped.
        for (Selectable sel : selectedList)
        {
            if (sel instanceof HardwareSioScan)
            {
                HardwareSioScan scan = (HardwareSioScan)sel;
                
                if (scan.hasScanData())
                {
                    // The status comparison ignores case. Any other status gets the wait warning.
                    if (scan.getStatus().equalsIgnoreCase(HardwareSioScan.STATUS_DONE) ||
                        scan.getStatus().equalsIgnoreCase(HardwareSioScan.STATUS_STOPPED))
                    {
                        if (scan.isDisplayable())
                        {
                            LabtoolsCommands.displayScan(scan, true);
                        }
                        else
                        {
                            String title = "Cannot Display Scan";
                            // The warning names the scan's type, since a scan with finished data
                            // can still be of a type that cannot be plotted.
                            String msg = "Unable to display " + scan.getScanType() + " Scan Type.";

                            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    else
                    {
                        String title = "Scan Not Complete for " + scan.getDescription();
                        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "Please wait until the scan status is 'Done' or 'Stopped'.", title, JOptionPane.WARNING_MESSAGE);
                    }
                }
                else
                {
                    String title = "No Scan Data for " + scan.getDescription();
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "The scan plot cannot be viewed because there is no available scan data.", title, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    @Override
    public String getHandlerName()
    {
        return "DisplaySioScans";
    }
}
