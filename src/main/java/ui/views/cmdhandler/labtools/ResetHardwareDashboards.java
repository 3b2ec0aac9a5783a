/*
 * Replaces all hardware dashboards with the parent command's result. canRun requires a tab, an
 * open project that is not closing, a non-empty hardware view, and the parent's canShow. run asks
 * for confirmation and closes every dashboard view only when some exist, then always hands over to
 * the parent's run.
 */
package ui.views.cmdhandler.labtools;

import ui.frmwork.PACommandNames;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.labtools.HardwareView;
import ui.views.workspace.ProgramDebugWorkspace;

public class ResetHardwareDashboards extends DefaultHardwareDashboards
{
  /**
   * Constructor.
   * @param tab the project tab
   */
  public ResetHardwareDashboards(ProjectTab tab)
  {
    super(tab);
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canRun()
   */
  public boolean canRun()
  {
    if (m_projTab == null)
    {
      return false;
    }

    // m_project is inherited. A project in the middle of closing disables the command, as a
    // missing project does.
    if ((m_project == null)
        || m_project.isClosing())
    {
      return false;
    }

    HardwareView hardwareView = m_projTab.getHardwareView();
    return canShow() && hardwareView != null && ! hardwareView.isEmpty();
  }
  
  /**
   * Run the command.
   */
  public synchronized void run()
  {
    // With no dashboards open there is nothing to delete, so the prompt is skipped and the
    // parent's run is called directly.
    if (!((ProgramDebugWorkspace)m_projTab.getWorkspace()).getHardwareDashboards().isEmpty())
    {
      String msg = "OK to delete all dashboards and create default dashboards?";
      int answer = HOptionPane.showConfirmDialog(m_mainWindow, msg,
                                                 PACommandNames.RESET_HARDWARE_DASHBOARDS.getCaption(false), 
                                                 2, 3);
      
      
      // Any answer other than 0 leaves the existing dashboards untouched.
      if (answer != 0)
      {
        return;
      }
      
      ((ProgramDebugWorkspace)m_projTab.getWorkspace()).closeAllHardwareDashboardViews(true);
    }
    
    super.run();
  }

  /**
   * @see ui.frmwork.Nameable#getHandlerName()
   */
  public String getHandlerName()
  {
    return "ResetHardwareDashboards";
  }

} // end reset hardware dashboards
