/*
 * Base view for one design task in a project's main window: it holds the task, window, project and
 * a single current tab, and reacts to design lifecycle events. The constructor subscribes to
 * design close, new and refresh and run-delete events for its project, except in scoped
 * block-design windows, and also to project and experiment-manager events. Cleanup removes those
 * registrations. Subclasses change behaviour by overriding the hooks isValid, newDesign,
 * closeDesign, checkDesign and getOrCreateTab, which handleTclEvent and openLoadedDesign call. A
 * design refresh comes in two halves: the before-event saves layouts and removes the tab, and the
 * after-event rebuilds the tab and restores that state.
 */
package ui.views.task;

import com.jidesoft.document.DocumentPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.MainWindow;
import ui.data.experiment.ExpMgr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.texteditor.HCodeView;

public class ProjectTaskView implements HEventListener, HTclEventListener {
  public DesignTask m_task;
  public MainWindow m_mainWindow;
  public Project m_project;
  public ProjectTab m_projTab;
  public PlanAheadTab m_planAheadTab;

  /**
   * State carried from the before-refresh to the after-refresh event: whether to rebuild the tab,
   * the saved tab and workspace layout bytes, whether the dock had contents to show again, and the
   * name of the active code view.
   */
  private boolean m_createTabAfterRefresh = false;
  private byte[] m_setLayoutAfterRefresh;
  private byte[] m_setWSLayoutAfterRefresh;
  private boolean m_showTaskAfterRefresh = false;
  private String m_activeWorkspaceName;

  public ProjectTaskView(Project p, PlanAheadTab parent) {
    this(p, DesignTask.PROJECT_MANAGER, parent);
  }

  public ProjectTaskView(Project p, DesignTask task, PlanAheadTab parent) {
    m_task = task;
    m_mainWindow = parent.getMainWindow();
    m_project = p;
    m_planAheadTab = parent;

    HTclEventBroker b = HTclEventBroker.sharedInstance();

    if (!m_mainWindow.isScopedBDWindow()) {
      b.addListener(RDITclEventType.DESIGN_CLOSE, m_project, this);
      b.addListener(RDITclEventType.DESIGN_NEW, m_project, this);
      b.addListener(RDITclEventType.DESIGN_REFRESH, m_project, this);
      b.addListener(RDITclEventType.RUN_DELETE, m_project, this);
    }
    p.addEventListener(this);
    if (ExpMgr.sharedInstance() != null) {
      ExpMgr.sharedInstance().addEventListener(p, this);
    }
  }

  /**
   * Outside scoped block-design windows, the base view builds its tab on the project's empty
   * design.
   */
  protected void createContent() {
    if (m_mainWindow.isScopedBDWindow()) {
      return;
    }
    Design d =  m_project.getEmptyDesign();
    m_projTab = getOrCreateTab(d);
  }

  public ProjectTab getProjectTab() {
    return m_projTab;
  }


  /**
   * Matches on the native pointer from getCPtr rather than object identity, because event handlers
   * build fresh Design wrappers for the same native design. Returns null when no tab matches.
   */
  public  ProjectTab getProjectTab(Design d) {
    Collection<? extends ProjectTab> tabs = getProjectTabs();
    if (tabs == null)
      return null;

    for(ProjectTab tab : getProjectTabs()) {
      if (tab.getDesign().getCPtr() == d.getCPtr())
	return tab;
    }

    return null;
  }


  /**
   * Prefers the current tab's design task and falls back to the task given at construction.
   */
  public DesignTask getTask() {
    ProjectTab tab = getActiveProjectTab();

    if (tab != null)
      return tab.getDesignTask();

    return m_task;
  }

  public ProjectTab getActiveProjectTab() {
    return m_projTab;
  }
  
   public void setPreviousActiveProjectTab(ProjectTab tab) {
  }

  public void setActiveProjectTab(ProjectTab tab) {
    m_projTab = tab;
  }

  // Return a collection of all open ProjectTabs
  public Collection<? extends ProjectTab> getProjectTabs() {
    // The singleton list cannot be modified; with no tab, a new empty list is returned.
    if (m_projTab != null)
      return Collections.singletonList(m_projTab);

    return new ArrayList<ProjectTab>();
  }


  // --- Event handler routines ----------------------------------------------

  public void handleEvent(HEvent event) {
  }

  public void handleTclEvent(HTclEvent event) {
    RDITclEventType type = (RDITclEventType) event.getType();

    switch (type) {
    case DESIGN_CLOSE:
      // Only the before-half of a close is handled: command handlers are reassigned, then the
      // closeDesign hook runs on a wrapper for the event's design.
      if (event.isBefore()) {
        m_mainWindow.assignCommandHandlers();
        Design d = new Design(m_project, event.getDataCPtr());
        closeDesign(d);
      } 
      break;
    case DESIGN_NEW: 
      {
        Design d = new Design(m_project, event.getDataCPtr());

	// The new design opens unless the project is a checkpoint that already has a program-debug
	// tab; both conditions must hold to skip it.
	if (!d.getProject().isCheckpoint() || (m_planAheadTab.getTaskView(DesignTask.PROGRAM_DEBUG).getProjectTabs().size() == 0)) {
          openLoadedDesign(d);
        }
      }
      break;
    case DESIGN_REFRESH: 
      {
        Design design = new Design(m_project, event.getDataCPtr());
        design = m_project.findDesign(design);   // re-map to the project's own design

        // Refresh events for designs the project does not know are ignored.
        if (design == null) {
          break;
        }

        if (event.isBefore()) {
          m_mainWindow.clearCommandHandlers();

          // With no tab showing this design there is nothing to save or rebuild.
          FloorplanTab tab = (FloorplanTab) getProjectTab(design);
          if (tab == null) {
            break;
          }

          // When the refreshed tab is the active one, this records whether the dock had contents
          // and the name of the active code view. It then switches to the project manager task and
          // reactivates that code view there.
          if (getActiveProjectTab() == tab) {
            m_showTaskAfterRefresh = m_planAheadTab.getDockingHolder().hasContents();
            
            HInternalFrame frame = m_planAheadTab.getActiveProjectTab().getWorkspace().getActiveView();
            if (frame != null && frame instanceof HCodeView) {
              m_activeWorkspaceName = frame.getWorkspaceName();
            }
            m_planAheadTab.viewTask(DesignTask.PROJECT_MANAGER);
            
            if (frame instanceof HCodeView) {
              m_planAheadTab.getActiveProjectTab().getWorkspace().activateView(frame);
            }
          }

          // Layout bytes are taken before removeProjectTab, so the tab rebuilt in the after-half
          // can receive them.
          m_setLayoutAfterRefresh = tab.getSavedLayoutData();
          m_setWSLayoutAfterRefresh = tab.getSavedWorkspaceLayoutData();

          tab.setClosing(true);
          m_planAheadTab.removeProjectTab(tab);
          m_createTabAfterRefresh = true;
          
        } else {
          // The after-half rebuilds a tab only if the before-half removed one and set this flag.
          if (m_createTabAfterRefresh) {
            m_createTabAfterRefresh = false;
            ProjectTab tab = getOrCreateTab(design);
            if (m_setLayoutAfterRefresh != null && tab != null) {
              tab.saveLayoutData(m_setLayoutAfterRefresh);
            }
            if (m_setWSLayoutAfterRefresh != null && tab != null) {
              tab.saveWorkspaceLayoutData(m_setWSLayoutAfterRefresh);
            }
            m_mainWindow.assignCommandHandlers();
            // The rebuilt tab is reselected and its code views reloaded only if the dock had
            // contents before the refresh; otherwise the current active tab is selected.
            if (tab != null && m_showTaskAfterRefresh) {
              // Reset the activeProjectTab to the active task for the mainWindow
              m_planAheadTab.setCurrentTab(tab);

              // Reload all code views in the current task
              m_planAheadTab.getActiveProjectTab().getWorkspace().reloadStaleCodeViews();
              
              // Check if a code view was active prior to refresh and activate it
              if (m_activeWorkspaceName != null && !m_activeWorkspaceName.isEmpty()) {
                 DocumentPane pane = m_planAheadTab.getActiveProjectTab().getWorkspace().getDocumentPane();
                 if (pane.isDocumentOpened(m_activeWorkspaceName)) {
                      pane.setActiveDocument(m_activeWorkspaceName, true);
                 }
              }
              
              m_activeWorkspaceName = null;
              m_showTaskAfterRefresh = false;
            } else {
              m_planAheadTab.setCurrentTab(getActiveProjectTab());
            }

            m_planAheadTab.getDockingHolder().showView(PAViews.NETLIST, true);
          }
          // The stale check runs on every after-refresh event that has an active tab, even when
          // nothing was rebuilt.
          if (getActiveProjectTab() != null) {
            m_planAheadTab.checkStale(getActiveProjectTab());
          }
        }
      }
      break; 
    default:
      break;
    }
  }

  /**
   * Re-maps the design to the project's own instance. If isValid accepts it, this runs newDesign
   * and checkDesign, shows the package pins view in pin-planning mode, and updates the diskless
   * state.
   */
  public void openLoadedDesign(Design d) {
    d = m_project.findDesign(d);
    if(isValid(d)) {
      newDesign(d);
    
      checkDesign(d);

      if (m_project.isPinPlanningMode()) {
        m_planAheadTab.getDockingHolder().showView(PAViews.PACKAGE_PINS);
      }

      MainWindow.updateDiskless();
    }
  }

  // Called to perform any additional post processing for the design_new or design_close events
  protected void newDesign(Design d) {
  }

  protected void closeDesign(Design d) {
  }
  
  public void checkDesign(Design d) {
  }

  // Called to verify a design 
  protected boolean isValid(Design d) {
    // The base view accepts only empty designs; subclasses such as the RTL view substitute their
    // own test.
    return d.isEmpty();
  }

  // --- Lifecycle routines --------------------------------------------------

  protected ProjectTab getOrCreateTab(Design d) {
    // The base version always builds a new tab and replaces m_projTab, never reusing one.
    m_projTab = new ProjectTab(m_mainWindow, d.getProject(), d);
    return m_projTab;
  }

  public void switchLayout(String name) {
  }

  public void cleanup() {
    m_project.removeEventListener(this);
    if (ExpMgr.sharedInstance() != null) {
      ExpMgr.sharedInstance().removeEventListener(m_project, this);
    }
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }

  /**
   * Acts only when given the current tab, compared by identity.
   */
  public void cleanupTab(ProjectTab tab) {
    if (tab == m_projTab) {
      m_projTab.cleanup();
      m_projTab = null;
    }
  }
}
