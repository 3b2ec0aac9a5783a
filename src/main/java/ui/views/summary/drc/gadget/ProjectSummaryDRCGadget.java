/*
 * Shows the DRC summary of the current run in a summary or dashboard gadget, and rebuilds it when
 * run or report events arrive. init registers the gadget with the Tcl event broker and with the
 * experiment manager for its project, and cleanup removes both. Both event handlers go through
 * _update, which rebuilds the content with buildPanel and then revalidates.
 */
package ui.views.summary.drc.gadget;

import java.awt.Dimension;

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
import ui.utils.swing.SwingUtils;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;

/**
 * The project summary drc gadget
 */
public class ProjectSummaryDRCGadget extends BaseGadgetPane implements HTclEventListener,
        HEventListener {

  /**
   * The two constructors differ only in the owner view type, so the same gadget can sit in a
   * summary view or a dashboard view.
   */
  public ProjectSummaryDRCGadget(GadgetView view, ProjectSummaryView owner) {
    super(view, owner);
  }

  public ProjectSummaryDRCGadget(GadgetView view, ProjectDashboardView owner) {
    super(view, owner);
  }

  @Override
  protected void init() {
    // Two registrations are made here, and cleanup must remove both, or events would keep reaching
    // a removed gadget.
    initTclListeners(this);
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
  }

  // build the summary panel
  @Override
  protected void buildPanel() {
    // Clearing first keeps each rebuild from stacking another panel beside the old one.
    m_contentPanel.clearAll();

    String fileName = null;
    boolean hasDRCSummary = false;
    String rpxFileName = null;

    // With no current run, every value keeps its default, so the overlay path below is taken.
    ExpRun run = getCurrentRun();

    if (run != null) {
      fileName = run.getDRCSummaryFileName();
      hasDRCSummary = run.hasDRCSummaryProtobuf();
      if (run.hasDRCReportRpx()) {
        rpxFileName = run.getDRCReportRpx();
      }
    }

    // The overlay shows exactly when no summary protobuf exists, and the DRC panel is built only
    // otherwise.
    m_overlay.setOverlayVisible(!hasDRCSummary);

    if (!hasDRCSummary) {
      createOverLayContent(run);
      m_contentPanel.setPreferredSize(SwingUtils.scaleSize(new Dimension(300, 40)));
      return;
    }
    ProjectSummaryDRCPanel panel = new ProjectSummaryDRCPanel(this, fileName, rpxFileName);
    m_contentPanel.addComponent(0, 0, panel, true);
    // Pads the panel's preferred size by 10 scaled pixels in each dimension: a 200 by 80 panel
    // gives 210 by 90 at unit scale.
    m_contentPanel.setPreferredSize(new Dimension(
        panel.getPreferredSize().width + SwingUtils.scaleSize(10f),
        panel.getPreferredSize().height + SwingUtils.scaleSize(10f)));
  }

  /*
   * Update the DRC Gadget Panel.
   */
  private void _update() {

    buildPanel();

    // Revalidating after the rebuild makes the layout pick up the new child and its preferred
    // size.
    m_contentPanel.revalidate();
  }

  //
  // tcl event listener
  //
  @Override
  public void handleTclEvent(HTclEvent event) {
    switch ((RDITclEventType) event.getType()) {
      case REPORT_DELETE:
        // Only the after-notification of a report deletion rebuilds: the before-notification
        // breaks, and the after one falls through into the shared update cases.
        if (event.isBefore()) {
          break;
        }
      case RUN_MODIFY:
      case RUN_CURRENT:
      case RUN_ADD:
      case RUN_DELETE:
      case REPORT_MODIFY:
        // Without an owner there is nothing to rebuild into, so the update is skipped.
        if (m_owner == null) {
          break;
        }
        _update();
        break;
    }
  }

  @Override
  public void cleanup() {
    // Listeners go before the base cleanup, so no event can trigger a rebuild during teardown.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    super.cleanup();
  }

  @Override
  public void handleEvent(HEvent event) {
    // Type 157 always rebuilds, while type 156 rebuilds only for an implementation run whose
    // latest flow step matches by name or by the write_device_image abbreviation.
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
