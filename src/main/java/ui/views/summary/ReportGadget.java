/*
 * Lists every enabled report of the project's current synthesis run, then of its current
 * implementation run, each as a link or a state label. The list is rebuilt whenever the event
 * broker reports a run or report change. Listeners are registered at construction and all removed
 * in cleanup.
 */
package ui.views.summary;

import java.awt.event.ActionListener;

import ui.PABaseTab;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpRun;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.cmdhandler.file.OpenFile;

/**
 * Gadget of the reports of the current synthesis and implementation runs: a link per generated
 * report that opens its file, and the state of the others.
 */
public class ReportGadget extends BaseGadgetPane implements HTclEventListener
{
  ReportGadget(GadgetView view, ProjectSummaryView owner)
  {
    super(view, owner);
    initialize();
  }

  ReportGadget(GadgetView view, ProjectDashboardView owner)
  {
    super(view, owner);
    initialize();
  }

  /**
   * Rebuilds when the project's runs or reports change.
   */
  private void initialize()
  {
    // The run event is registered for this project only, while the report events are registered
    // with a null second argument.
    Project p = getProject();
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.RUN_MODIFY, p, this);
    broker.addListener(RDITclEventType.REPORT_MODIFY, null, this);
    broker.addListener(RDITclEventType.REPORT_DELETE, null, this);
  }

  /**
   * Left empty because the content is built by buildPanel, which also runs on every event.
   */
  @Override
  protected void init()
  {
  }

  @Override
  protected void buildPanel()
  {
    // Cleared first so that a rebuild replaces the rows instead of adding to them.
    m_contentPanel.clearAll();
    int gridy = 0;
    Project p = getProject();
    if (p != null)
    {
      gridy = addRunReports(p.getCurrSynthRun(), gridy);
      gridy = addRunReports(p.getCurrImplRun(), gridy);
    }
    // gridy is still 0 when there is no project, when both runs are null, or when no enabled
    // report exists.
    if (gridy == 0)
    {
      m_contentPanel.createLabel(0, 0, "No reports are available.", true);
    }
  }

  /**
   * One row per enabled report of the run: its link or state; returns the next free row.
   */
  private int addRunReports(ExpRun run, int gridy)
  {
    if (run == null)
    {
      return gridy;
    }
    for (final ExpReportConfig config : run.getReportConfigs())
    {
      if (!config.isEnabled())
      {
        continue;
      }
      String name = run.getName() + ": " + config.getDisplayName();
      // A generated or stale report gets a link that opens the report file, and a stale one is
      // marked "(out-of-date)". Any other report gets a plain label marked "(failed)" or "(not
      // generated)".
      if (config.isGeneratedOrStale())
      {
        // The path is read when the link is clicked, not when the row is built.
        ActionListener open = e -> OpenFile.openFile((PABaseTab) m_owner.getBaseTab(), config.getReportFullPath());
        HHyperLinkButton link = new HHyperLinkButton(name + (config.isReportStale() ? " (out-of-date)" : ""), open, (HResource) null);
        m_contentPanel.addComponent(0, gridy++, link, true);
      }
      else
      {
        m_contentPanel.createLabel(0, gridy++, name + (config.isReportFailed() ? " (failed)" : " (not generated)"), true);
      }
    }
    return gridy;
  }

  @Override
  public void handleTclEvent(HTclEvent event)
  {
    // Events that arrive once the gadget has no owner are ignored.
    if (m_owner == null)
    {
      return;
    }
    buildPanel();
    m_contentPanel.revalidate();
    m_contentPanel.repaint();
  }

  @Override
  public void cleanup()
  {
    // Listeners are removed before the base cleanup so that a later event cannot rebuild a
    // released panel.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    super.cleanup();
  }
}
