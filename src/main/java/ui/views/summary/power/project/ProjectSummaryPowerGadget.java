/*
 * Shows the power summary of the project's current run in a summary or dashboard gadget, and
 * rebuilds it on run, report and project events. init subscribes to Tcl events and to the
 * experiment manager's events for the project, and cleanup undoes both before the base cleanup.
 * Every handled event ends in _update, which calls buildPanel to clear and refill the content
 * panel and then revalidates it. buildPanel picks the run itself, preferring the implementation
 * run over the synthesis run.
 */
package ui.views.summary.power.project;

import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;

/**
 * The project summary power gadget
 */
public class ProjectSummaryPowerGadget extends BaseGadgetPane implements HTclEventListener,
    HEventListener {

  /**
   * Both constructors pass straight to the base pane, and only the owner view type differs.
   */
  public ProjectSummaryPowerGadget(GadgetView view, ProjectSummaryView owner) {
    super(view, owner);
  }

  public ProjectSummaryPowerGadget(GadgetView view, ProjectDashboardView owner) {
    super(view, owner);
  }

  @Override
  protected void init() {
    // Both subscriptions made here are removed in cleanup, and they must stay paired.
    initTclListeners(this);
    // add handler here to get update on implementation power report
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
  }

  // build the summary panel
  @Override
  protected void buildPanel() {

    // Clearing first keeps repeated rebuilds from adding a second panel.
    m_contentPanel.clearAll();

    // The owner's base tab is cast to ProjectTab, so buildPanel needs an owner that lives in a
    // project tab.
    Project project = ((ProjectTab) m_owner.getBaseTab()).getProject();
    String fileName = null;
    boolean hasPowerSummary = false;
    String rpxFileName = null;

    // The implementation run wins when one exists: a project with both runs reports implementation
    // power, one with only a synthesis run reports synthesis power, and one with neither gets null
    // and the overlay.
    ExpRun run = project.getCurrImplRun() != null ? project.getCurrImplRun() : project
        .getCurrSynthRun();

    if (run != null) {
      fileName = run.getPowerSummaryFileName();
      hasPowerSummary = run.hasPowerSummaryProtobuf();
      if (run.hasPowerReportRpx()) {
        rpxFileName = run.getPowerReportRpx();
      }
    }

    // The overlay is visible exactly when the chosen run has no power summary protobuf.
    m_overlay.setOverlayVisible(!hasPowerSummary);

    if (!hasPowerSummary) {
      createOverLayContent(run);
      // Only the height is fixed, at 40 scaled pixels, and the width is left to the layout.
      m_contentPanel.setPreferredHeight(SwingUtils.scaleSize(40f));
      return;
    }
    ProjectSummaryPowerPanel panel = new ProjectSummaryPowerPanel(this, fileName, rpxFileName);
    m_contentPanel.addComponent(0, 0, panel, true);
    // The height follows the panel with no extra padding.
    m_contentPanel.setPreferredHeight(panel.getPreferredSize().height);
  }

  /*
   * Update the Power Gadget Panel.
   */
  private void _update() {

    buildPanel();

    // Revalidating makes the rebuilt content take effect in the layout.
    m_contentPanel.revalidate();
  }

  //
  // tcl event listener
  //
  @Override
  public void handleTclEvent(HTclEvent event) {
    switch ((RDITclEventType) event.getType()) {
      case REPORT_DELETE:
        // The before-notification of a report deletion is ignored, and the after-notification
        // falls through to rebuild like the other run and report events.
        if (event.isBefore()) {
          break;
        }
      case RUN_MODIFY:
      case RUN_CURRENT:
      case RUN_ADD:
      case RUN_DELETE:
      case REPORT_MODIFY:
        // Without an owner, buildPanel could not reach the project tab, so no update is made.
        if (m_owner == null) {
          break;
        }
        _update();
        break;
    }
  }

  @Override
  public void cleanup() {
    // These removals mirror the two registrations made in init.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    super.cleanup();
  }

  @Override
  public void handleEvent(HEvent event) {
    // Type 157 always rebuilds, while type 156 rebuilds only when the current implementation run's
    // latest flow step is named Write Bitstream or has the abbreviation write_device_image.
    if (event.getType() == 157) {
      _update();
    } else if (event.getType() == 156) {
      // update on implementation write bitstream step complete
      ExpRun run = getCurrentRun();
      if (run.isImplementation()) {
        ExpRunStep latestStep = run.getLatestStep();
        if (latestStep != null) {
          ExpFlowStep flowStep = latestStep.getFlowStep();
          if (flowStep != null) {
            if ("Write Bitstream".equals(flowStep.getName())
                || "write_device_image".equals(flowStep.getAbbrev())) {
              _update();

            }
          }
        }

      }
    }
  }
}
