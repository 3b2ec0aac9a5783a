/*
 * Shows resource utilization for the project's current synthesis and implementation runs as a
 * dashboard gadget, and rebuilds itself whenever run or report state changes. init subscribes the
 * gadget to Tcl broker events and to experiment-manager events for its project, and cleanup
 * removes both subscriptions, so the two must stay paired. Each qualifying event leads to _update,
 * which calls buildPanel to clear the content and title area and rebuild them from scratch.
 * buildPanel chooses between a "no report" overlay, a two-tab Post-Synthesis/Post-Implementation
 * view, or a single implementation panel, depending on which utilization protobufs exist.
 */
package ui.views.summary.utilization.project;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.ProjectTab;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;

public class ProjectSummaryUtilizationGadget extends BaseGadgetPane implements HTclEventListener, HEventListener {
	
  public ProjectSummaryUtilizationGadget(GadgetView parent, ProjectSummaryView owner) {
    super(parent, owner);
  }
  
  public ProjectSummaryUtilizationGadget(GadgetView parent, ProjectDashboardView owner) {
    super(parent, owner);
  }
  
  protected void init() {
    // Registration happens here and not in the constructors; cleanup undoes exactly these two
    // registrations.
    initTclListeners(this);
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
  }
  
  protected void initTclListeners(HTclEventListener listener) {
    super.initTclListeners(listener);
    // Adds RUN_STEP_COMPLETED on top of whatever event types the base class registers, so
    // finishing a run step also triggers a rebuild.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_STEP_COMPLETED, null, listener);
  }
  
  /**
   * rebuilds the entire m_contentPanel
   */
  protected void buildPanel() {
    cleanTitleComponent();
    m_contentPanel.clearAll();
    // Assumes the owner's base tab is a ProjectTab; any other tab type fails this cast.
    Project project = ((ProjectTab)m_owner.getBaseTab()).getProject();
    String synthRptName = null;
    boolean hasSynthRpt = false;
    String implRptName = null;
    boolean hasImplRpt = false;
    // Either run may be null, in which case its report name stays null and its flag stays false.
    ExpRun synthRun = project.getCurrSynthRun();
    ExpRun implRun = project.getCurrImplRun();
    if (synthRun != null) {
      synthRptName = synthRun.getUtilizationSummaryFileName();
      hasSynthRpt = synthRun.hasUtilizationSummaryProtobuf();
    }
    if (implRun != null) {
      implRptName = implRun.getUtilizationSummaryFileName();
      hasImplRpt = implRun.hasUtilizationSummaryProtobuf();
    }
    // With neither protobuf present, the overlay is built from the synthesis run if there is one,
    // otherwise from the implementation run, which may also be null. The title text is then
    // cleared.
    if (!hasSynthRpt && !hasImplRpt) {
      createOverLayContent(synthRun != null ? synthRun : implRun);
      m_overlay.setOverlayVisible(true);
      updateTitleBar("");
    } else {
      m_overlay.setOverlayVisible(false);
      // A synthesis report always gives two tabs. With only an implementation report, report
      // configuration decides: if enabled, two tabs with an overlay on the synthesis tab; if not,
      // a single implementation panel with no tabs.
      if (hasSynthRpt) {
        JComponent tabComponent = buildTabComponent(synthRptName, implRptName, hasImplRpt, implRun);
        m_contentPanel.addComponent(0, 0, tabComponent, true);
      } else if (ParamMgr.isEnableReportConfig()) {
        JComponent tabComponent = buildTabComponent(hasSynthRpt, synthRptName, synthRun, implRptName, hasImplRpt, implRun);
        m_contentPanel.addComponent(0, 0, tabComponent, true);
      } else {
        JPanel panel = new ProjectSummaryUtilizationPanel(implRptName, true, true);
        m_contentPanel.addComponent(0, 0, panel, true, true);
      }
    }
  }
  
  private HDefaultOverlayable createOverLayable(ExpRun run) {
    HDefaultOverlayable overlay = new HDefaultOverlayable(new JPanel(), false);
    overlay.setOpaque(false);
    overlay.setOverlayComponent(createOverlayPanel(run));
    return overlay;
  }
  
  private JComponent buildTabComponent(String synthRptName, String implRptName, boolean hasImplRpt, ExpRun implRun) {
    // Passes a null synthesis run, which is harmless because synthRun is only read when
    // hasSynthRpt is false.
    return buildTabComponent(true, synthRptName, null, implRptName, hasImplRpt, implRun);
  }
  
  private JComponent buildTabComponent(boolean hasSynthRpt, String synthRptName, ExpRun synthRun,
                                       String implRptName, boolean hasImplRpt, ExpRun implRun) {
     String tip = "Project Summary Utilization Gadget Tabbed Pane";
   HTabbedPane tabbedPane = new HTabbedPane(PAResourceOtoP.ProjectSummaryUtilizationGadget_PROJECT_SUMMARY_UTILIZATION_GADGET_TABBED) {
     
     public Insets getInsets() {
       return SwingUtils.createEmptyInsets();     
     }
     
   };
   tabbedPane.disableScrollSelectedTabOnMouseWheel();    
    // The holder shows the selected tab's content and is what this method returns, while the tab
    // strip itself goes into the title bar.
    HPanel tabContentHolder = setupTabbedPaneAndHolder(tabbedPane);    
    
    JComponent sPanel;
    if (hasSynthRpt) {
      tip = "Post-Synthesis";
      sPanel = new ProjectSummaryUtilizationPanel(synthRptName, false, true);
    } else {
      // With no synthesis report, the tab shows a visible overlay on an empty panel, built from
      // the synthesis run.
      HDefaultOverlayable overlay = createOverLayable(synthRun);
      overlay.setOverlayVisible(true);
      sPanel = overlay;
    }
    addToTabbedPane(tabContentHolder, tabbedPane, "Post-Synthesis", sPanel,PAResourceOtoP.ProjectSummaryUtilizationGadget_POST_SYNTHESIS);
    
    JComponent iPanel;
    if (hasImplRpt) {
      iPanel= new ProjectSummaryUtilizationPanel(implRptName, true, true);
    } else {
      HDefaultOverlayable overlay = createOverLayable(implRun);
      overlay.setOverlayVisible(true);
      iPanel = overlay;
    }
    tip = "Post-Implementation";
    addToTabbedPane(tabContentHolder, tabbedPane, "Post-Implementation", iPanel,PAResourceOtoP.ProjectSummaryUtilizationGadget_POST_IMPLEMENTATION);
    
    
    // When an implementation report exists, the last tab (Post-Implementation) is selected in
    // preference to synthesis.
    if (hasImplRpt) {
      tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
    }
    
    // resize to their preferred size, keeping the preferred height
    tabbedPane.setPreferredSize(new Dimension(getTabbedPanePreferredWidth(tabbedPane),tabbedPane.getPreferredSize().height));
    
    // buildPanel calls cleanTitleComponent before every rebuild, so repeated updates do not stack
    // tab strips in the title.
    addTitleComponent(tabbedPane);
    
    return tabContentHolder;
  }
  
  /**
   * rebuilds the panel and revalidates the gadget
   */
  private void _update() {
    // full rebuild
    buildPanel();
    // Revalidates after all children have been replaced so the new layout takes effect.
    m_contentPanel.revalidate();
    revalidate();
  }
  
  //------------------------------------------------------------------------------
  //
  // Implements HTclEventListener
  //
  //------------------------------------------------------------------------------
  
  /**
   * {@inheritDoc}
   */
  public void handleTclEvent(HTclEvent event) {
    switch ((RDITclEventType)event.getType()) {
      case REPORT_DELETE:
        // The before-phase of a report delete is ignored, so the rebuild only runs after the
        // report is actually gone.
        if (event.isBefore()) {
          return;
        }
        // falls through
      case RUN_MODIFY:
      case RUN_CURRENT:
      case RUN_ADD:
      case RUN_STEP_COMPLETED:
      case RUN_DELETE:
      case REPORT_MODIFY:
        // Skips the rebuild when the gadget has no owner, because buildPanel reads the project
        // through m_owner.
        if (m_owner == null) {
          return;
        }
        _update();
        break;
      default:
        break;
    }
  }
  
  public void handleEvent(HEvent event) {
    // Only experiment-manager events of type 157 cause a rebuild; all other types are ignored.
    if (event.getType() == 157) {
      _update();
    }
  }
  
  @Override
  public void cleanup() {
    // Removes every broker registration held by this gadget, including RUN_STEP_COMPLETED.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    super.cleanup();
  }
  

}

// EOF
