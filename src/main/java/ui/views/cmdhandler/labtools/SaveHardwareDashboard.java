/*
 * Saves the hardware dashboard views of a program-and-debug project through its workspace, enabled
 * only while that project is open and its hardware view holds content.
 */
package ui.views.cmdhandler.labtools;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;
import ui.views.workspace.ProgramDebugWorkspace;

public class SaveHardwareDashboard extends ProjectCommandHandler
{

  public SaveHardwareDashboard(ProjectTab projTab)
  {
    super(projTab);
  }

  @Override
  public boolean canRun()
  {
    // Disabled while the project is absent or closing, so the hardware view is not read during
    // shutdown.
    if (m_projTab != null && m_project != null && !m_project.isClosing())
    {
      HardwareView hardwareView = m_projTab.getHardwareView();
      return canShow() && !hardwareView.isEmpty();
    }
    return false;
  }

  @Override
  public boolean canShow()
  {
    return m_projTab.isProgramDebug();
  }

  @Override
  public synchronized void run()
  {

    ((ProgramDebugWorkspace) m_projTab.getWorkspace()).saveHardwareDashboardViews(false);
  }

  @Override
  public String getHandlerName()
  {
    return "SaveHardwareDashboard";
  }

}
