/*
 * Manages the single program-and-debug tab of a project: it builds that tab on a hardware design,
 * opens it when a hardware session starts and tears it down when the session closes. The
 * constructor subscribes to session open and close events on the shared Tcl event broker, and
 * handleTclEvent turns them into openHardwareManager or closeHardwareManager. Opening runs several
 * window checks and returns early when any main window already shows a program-debug design.
 * Closing saves dashboard views, destroys the current hardware server and closes the design on the
 * Swing event thread. It can then close the project, either directly or from inside a progress
 * dialog.
 */
package ui.views.task;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.SelectionMgr;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.labtools.HardwareView;
import ui.views.labtools.serial.HardwareSioLinksView;
import ui.views.labtools.serial.HardwareSioScansView;

public class ProgramDebugTaskView extends ProjectTaskView {
  /**
   * The one tab this view owns. It is null until getOrCreateTab builds it and again after
   * cleanupTab, and it is mirrored into m_projTab so base-class lookups such as getProjectTab see
   * it.
   */
  private ProgramDebugTab m_programDebugTab;

  public ProgramDebugTaskView(Project p, PlanAheadTab parent) {
    this(p, DesignTask.PROGRAM_DEBUG, parent);
  }

  public ProgramDebugTaskView(Project p, DesignTask task, PlanAheadTab parent) {
    super(p, task, parent);
    // Both subscriptions are removed by cleanup through removeAllListeners.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_SESSION_OPEN, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_SESSION_CLOSE, null, this);
  }

  /**
   * Reuses the existing tab when there is one, so the passed design then only gets its
   * program-debug flag set. Otherwise it builds the tab with its probes, hardware, serial links
   * and sweeps frames and stores it in both fields. The properties view is added to the selection
   * listeners on every call, including reuse.
   */
  protected ProjectTab getOrCreateTab(Design d) {
    ProgramDebugTab tab = m_programDebugTab;
    // Set before the null check so the design is marked even when an existing tab is returned.
    d.setProgramDebug(true);
    if(tab == null) {
      tab = new ProgramDebugTab(m_mainWindow, d.getProject(), d);
      tab.createProbesFrame();
      tab.createHardwareFrame();
      tab.createHardwareSioLinksFrame();
      tab.createHardwareSioSweepsFrame();
      m_programDebugTab = tab;
      m_projTab = tab;
    }
    PropertiesView propertiesView = tab.getPropertiesView();
    if(propertiesView != null) {
      SelectionMgr selection = tab.getSelection();
      if(selection != null) {
        selection.addEventListener(propertiesView);
      }
    }
    return tab;
  }

  protected void createContent() {
    // Scoped block-design windows get no tab at all.
    if (m_mainWindow.isScopedBDWindow()) {
      return;
    }
    // A tab is built only when no main window anywhere already shows a program-debug design.
    if (getProgramDebugMainWindow() == null) {
      m_projTab = createTab();
    }
  }

  /**
   * Chooses the design in this order: the existing tab's design, then the project's hardware
   * design, then a newly created hardware design.
   */
  public ProjectTab createTab() {
    Design d = m_programDebugTab != null ? m_programDebugTab.getDesign() :
      (m_project.findHardwareDesign() != null ? m_project.findHardwareDesign() :
       m_project.createHardwareDesign());
    d.setProgramDebug(true);
    return getOrCreateTab(d);
  }

  public ProgramDebugTab getProgramDebugTab(){
    return m_programDebugTab;
  }

  /**
   * Returns a fresh list of zero or one tab, so a caller changing it leaves this view untouched.
   */
  public Collection<? extends ProjectTab> getProjectTabs() {
    ArrayList<ProgramDebugTab> tabs = new ArrayList<ProgramDebugTab>();
    if (m_programDebugTab != null) {
      tabs.add(m_programDebugTab);
    }
    return tabs;
  }

  public void switchLayout(String name) {
  }

  /**
   * Does nothing without a tab. With isLongTask false the tab closes on the calling thread and the
   * project close is queued straight after. Otherwise the close runs in runTask under a
   * ProgressDialog, and the project close is queued from endTask once runTask has finished.
   */
  public void closeAllProgramDebugTabs(boolean isLongTask,
                                       final LongTask endTask,
                                       final boolean isCloseProject,
                                       final boolean isSilent) {
    if (m_programDebugTab == null) {
      return;
    }
    // In lab-tools standalone mode the project is flagged as closing before any teardown starts.
    if(HSystem.isLabtoolsStandaloneMode() && m_project != null) {
      m_project.setClosing(true);
    }

    // Eye-slicer updates are ignored and dashboard views saved while the workspace still exists.
    m_programDebugTab.getWorkspace().ignoreEyeSlicerUpdateEvent(true);
    m_programDebugTab.getWorkspace().saveHardwareDashboardViews(true);
    
    if (!isLongTask) {
      _closeProgramDebugTabs(isCloseProject, isSilent);

      if (isCloseProject) {
        closeProject(endTask);
      }
    } else {
      LongTask task = new LongTask() {
        @Override
        public String getTaskTitle() {
          return "Close Program and Debug";
        }
        @Override
        public String getTaskInitialMessage() {
          return "Closing Program and Debug...";
        }
        @Override
        public boolean canCancelTask() {
          return false;
        }
        @Override
        public void runTask() throws CommandFailedException {
          _closeProgramDebugTabs(isCloseProject, isSilent);
        }
        @Override
        public void endTask(int state) {
          if (isCloseProject) {
            closeProject(endTask);
          }
        }
        @Override
        public boolean isIndeterminate() {
          return true;
        }
        @Override
        public boolean showProgressBarImmediately() {
          return false;
        }
      };

      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
  }

  /**
   * startSourceCommand runs now and finishSourceCommand only inside the queued runnable, so the
   * pair spans the wait for the event thread. When endTask's title equals the close-project
   * command caption, ProjectCommands.closeProject is not called here. A given endTask is then
   * started in its own progress dialog.
   */
  private void closeProject(final LongTask endTask) {
    CommandsProcessor.sharedInstance().startSourceCommand();
    SwingUtilities.invokeLater(() -> {
      CommandsProcessor.sharedInstance().finishSourceCommand();
      boolean needToCloseProject = true;
      if (endTask != null) {
        needToCloseProject = !endTask.getTaskTitle().equals(PACommandNames.CLOSE_PROJECT.getCaption(true));
      }
      if (needToCloseProject) {
        ProjectCommands.closeProject(m_project, false);
      }
      if (endTask != null) {
        ProgressDialog dlg = new ProgressDialog(m_mainWindow, endTask, true, false);
        dlg.startLongTask(); 
      }
    });
  }

  /**
   * Destroys the current hardware server first, then closes the design on the event dispatch
   * thread. It calls closeDesign directly when already on that thread, and otherwise uses
   * invokeAndWait so the caller, such as the long task's runTask, blocks until the close is done.
   */
  private void _closeProgramDebugTabs(final boolean isCloseProject, final boolean isSilent) {
    if (m_programDebugTab != null) {
      HardwareServer server = HardwareManager.getCurrentServer();
      if (server != null) {
        HardwareManager.destroyServer(server);
      }
      if (SwingUtilities.isEventDispatchThread()) {
        closeDesign(m_programDebugTab.getDesign(), isCloseProject);
      } else {
        try {
          SwingUtilities.invokeAndWait(() -> closeDesign(m_programDebugTab.getDesign(), isCloseProject));
        }
        catch (InterruptedException e) { }
        catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Replaces the base handler entirely, so the design close, new and refresh events the superclass
   * registers fall into the default branch here and are ignored.
   */
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType)event.getType();
    switch (eventType) {
      case HW_SESSION_OPEN:
        openHardwareManager();
        break;
      case HW_SESSION_CLOSE:
        closeHardwareManager();
        break;
      default:
        break;
    }
  }

  public void closeHardwareManager() { 
    // Delegates to the parent tab with all three flags false and no end task.
    m_planAheadTab.closeProgramDebugTask(false, null, false, false);
  }

  /**
   * True when at least one open main window passes the per-window check below.
   */
  private boolean canOpenHardwareManager() {
    for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
      if (canOpenHardwareManager(mw)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Walks every tab of every main window and returns the owning window of the first program-debug
   * design, or null when none exists.
   */
  public MainWindow getProgramDebugMainWindow() {
    for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
      for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
        if (tab.getDesign().isProgramDebug()) {
          return tab.getMainWindow();
        }
      }
    }
    return null;
  }

  /**
   * Returns true and shows a warning when a program-debug design already lives in a window of a
   * different project, bringing that window to the front unless it is this one. Returns false
   * otherwise, including when that design belongs to this project.
   */
  public boolean checkProgramDebugExists() {
    final MainWindow mw = getProgramDebugMainWindow();
    if (mw != null && !mw.getProject().equals(m_mainWindow.getProject())) {
      final String msg = "Hardware Manager cannot be opened for more than one project.\n" +
        "Please close  Hardware Manager for project '" + mw.getProject().getName() + "' and try again.";
      HOptionPane.showMessageDialog(m_mainWindow.getTopLevelAncestor(), msg, "Unable to open Hardware Manager",
                                    JOptionPane.WARNING_MESSAGE);
      if (mw != m_mainWindow) {
        mw.toFront();
      }
      return true;
    }
    return false;
  }

  /**
   * A window qualifies only with a project that is not a checkpoint, pin-planning or scratch
   * project, and only when it is not a scoped block-design window.
   */
  private boolean canOpenHardwareManager(MainWindow mw) {
    Project p = mw.getProject();

    return p != null && !p.isCheckpoint() && !p.isPinPlanningMode() && !p.isScratchMode() && !mw.isScopedBDWindow();
  }
  
  /**
   * The steps run in order. If the tab already exists but the active tab is not program-debug,
   * only the task is switched to. The method stops if any window already shows a program-debug
   * design, or if the active main window qualifies and is not this one. If no window qualifies, a
   * new main window opens on this project and views the task. Only then is the tab built and its
   * views loaded.
   */
  public void openHardwareManager() {
    if (getProjectTabs().size() > 0
        && !(m_mainWindow.getPlanAheadTab().getActiveProjectTab().getDesign().isProgramDebug())) {
      m_mainWindow.getPlanAheadTab().viewTask(m_task);
      return;
    }

    // if Hardware Manager already open for a different project, don't allow opening for the current one
    if (getProgramDebugMainWindow() != null) {
      return;
    }

    // let the main window open the hardware manager, if possible
    MainWindow mw = PAUtils.getActiveMainWindow();
    if ((canOpenHardwareManager(mw)) && !m_mainWindow.equals(mw)) {
      return;
    }
    // find any window that can support opening the hardware manager
    if (!canOpenHardwareManager()) {
      mw = PlanAhead.sharedInstance().createMainWindow(m_mainWindow.getProject());
      mw.getPlanAheadTab().viewTask(m_task);
      return;
    }

    createTab();
    // Reads m_projTab, which getOrCreateTab assigned when it built the tab, since createTab's
    // return value is not kept here.
    HardwareView view = m_projTab.getHardwareView();
    if (view != null) {
      view.checkForOpenTarget(false);
    }
    HardwareSioLinksView linksView = m_projTab.getSioLinksView();
    if (linksView != null) {
      linksView.loadAll();
    }
    HardwareSioScansView sweepsView = m_projTab.getSioScansView();
    if (sweepsView != null) {
      sweepsView.loadAll();
    }
    m_planAheadTab.viewTask(DesignTask.PROGRAM_DEBUG);
  }

  /**
   * Overload that takes a project-close flag and is called from _closeProgramDebugTabs. It clears
   * command handlers and marks the window as closing only when the project is closing. If the tab
   * is active, it moves to the last visible task before closeTab removes the tab.
   */
  protected void closeDesign(Design d, boolean isCloseProject) {
    ProjectTab tab = getProjectTab(d);
    if (tab == null)
      return;

    m_mainWindow.clearCommandHandlers();

    m_mainWindow.setIsClosing(isCloseProject);   // indicate that we are closing the project

    boolean isActive = m_planAheadTab.getActiveProjectTab() == tab;
    if (isActive) {
      m_planAheadTab.gotoLastVisibleTask();
    }

    m_planAheadTab.closeTab(tab);
  }

  /**
   * Clears both fields only when the given tab is this view's program-debug tab.
   */
  public void cleanupTab(ProjectTab tab) {
    if (m_programDebugTab.equals(tab)) {
      m_programDebugTab.cleanup();
      m_programDebugTab = null;
      if (m_projTab == tab) {
        m_projTab = null;
      }
    }
  }

  /**
   * Base cleanup detaches the project and experiment listeners, and broker listeners, including
   * the session subscriptions, are removed here as well.
   */
  public void cleanup() {
    super.cleanup();
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }

}
