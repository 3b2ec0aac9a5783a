package ui.views.summary;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ui.utils.swing.scroll.HScrollPane;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.summary.dashboard.ProjectDashboardPanel;

/**
 * The project dashboard: the gadgets of the project's current dashboard under its toolbar, beside
 * a column of the overview gadgets that the dashboard's own gadget types do not cover (settings,
 * board, runs). It takes the place of the project summary (same view type).
 */
public class ProjectDashboardView extends HInternalFrame
{
  private static final GadgetView[] OVERVIEW_GADGETS =
    { GadgetView.PROJECT_SETTINGS, GadgetView.BOARD, GadgetView.SYNTH_RUN, GadgetView.IMPL_RUN };

  private ProjectDashboardPanel m_dashboardPane;
  private final ArrayList<BaseGadgetPane> m_gadgets = new ArrayList<BaseGadgetPane>();

  public ProjectDashboardView(ProjectTab tab)
  {
    // This uses the same view type as ProjectSummaryView, so it takes the summary's place.
    super(PAViews.PROJECT_SUMMARY, tab);
    m_dashboardPane = new ProjectDashboardPanel(this);
    // The dashboard may give no toolbar; the north area then stays empty.
    m_toolBar = m_dashboardPane.getToolBar();
    if (m_toolBar != null)
    {
      add(m_toolBar, BorderLayout.NORTH);
    }
    add(m_dashboardPane, BorderLayout.CENTER);
    JPanel column = new JPanel();
    column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
    column.setOpaque(false);
    for (GadgetView gadgetView : OVERVIEW_GADGETS)
    {
      BaseGadgetPane gadget = GadgetFactory.createView(gadgetView, this);
      m_gadgets.add(gadget);
      column.add(gadget);
    }
    HScrollPane scrollPane = new HScrollPane(column);
    scrollPane.setBorder(null);
    // The overview gadgets scroll on their own, to the left of the dashboard.
    add(scrollPane, BorderLayout.WEST);
  }

  public ProjectDashboardPanel getDashboardPane()
  {
    return m_dashboardPane;
  }

  @Override
  public void cleanup()
  {
    // The gadgets are cleaned up before the dashboard and before the frame itself.
    for (BaseGadgetPane gadget : m_gadgets)
    {
      gadget.cleanup();
    }
    m_gadgets.clear();
    if (m_dashboardPane != null)
    {
      m_dashboardPane.cleanup();
      // Nulling the field makes a second cleanup skip the dashboard.
      m_dashboardPane = null;
    }
    super.cleanup();
  }
}
