package ui.views.summary;

import java.awt.BorderLayout;

import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.summary.dashboard.ProjectDashboardPanel;

/**
 * The project dashboard: the gadgets of the project's current dashboard under its toolbar. It
 * takes the place of the project summary (same view type).
 */
public class ProjectDashboardView extends HInternalFrame
{
  private ProjectDashboardPanel m_dashboardPane;

  public ProjectDashboardView(ProjectTab tab)
  {
    super(PAViews.PROJECT_SUMMARY, tab);
    m_dashboardPane = new ProjectDashboardPanel(this);
    m_toolBar = m_dashboardPane.getToolBar();
    if (m_toolBar != null)
    {
      add(m_toolBar, BorderLayout.NORTH);
    }
    add(m_dashboardPane, BorderLayout.CENTER);
  }

  public ProjectDashboardPanel getDashboardPane()
  {
    return m_dashboardPane;
  }

  @Override
  public void cleanup()
  {
    if (m_dashboardPane != null)
    {
      m_dashboardPane.cleanup();
      m_dashboardPane = null;
    }
    super.cleanup();
  }
}
