/*
 * Ties a workspace docking holder to one hardware dashboard view and its project tab. A layout
 * that cannot be restored is handled by warning the user and closing that dashboard.
 */
package ui.views.labtools.dashboard;

import com.jidesoft.docking.event.DockableFrameListener;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.workspace.ProgramDebugWorkspace;
import ui.views.workspace.WorkspaceDockingHolder;

public class HardwareWorkspaceDockingHolder extends WorkspaceDockingHolder 
{
    private ProjectTab m_projTab;
    private HardwareDashboardView m_view;
    
    public HardwareWorkspaceDockingHolder(ProjectTab projTab, HardwareDashboardView view, MainWindow mainWindow,
        DockableFrameListener frameListener, String factoryLayoutSubDir)
    {
        super(mainWindow, frameListener, factoryLayoutSubDir);   
        m_projTab = projTab;
        m_view = view;
    }

    /**
     * Notify the user of some issue and close the view.
     * */
    @Override
    public void alertUserAndClose()
    {
        String msg = "Dashboard '" + m_view.getTitle() + "' has a corrupted layout and must be closed. " +
                "No data has been lost. To re create it, use the Dashboard button in the main toolbar."; 
        // The warning is shown before the view is closed; closing goes through the project tab's
        // workspace, which must be a ProgramDebugWorkspace or the cast fails.
        HOptionPane.showMessageDialog(m_view, msg, "Dashboard Layout", JOptionPane.WARNING_MESSAGE);
        ((ProgramDebugWorkspace)m_projTab.getWorkspace()).closeHardwareDashboardView(m_view, true);
    }
}
