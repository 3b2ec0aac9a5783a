/*
 * Command handler that switches the main tab to one fixed design task. canRun decides whether the
 * current project state allows entering the task, and canShow decides whether the command is
 * offered at all. run chooses between three paths: a direct switch, closing the current planner
 * first, or asking to save the project and then switching. Both canRun and canShow short-circuit
 * on the tab's project flags, so they only touch the project after hasProject (or a null check)
 * succeeds.
 */
package ui.views.cmdhandler;

import ui.frmwork.cmd.CommandName;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.systembuilder.SystemTab;
import ui.views.task.ClosePlanner;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.task.SaveProjectUtils;

public class ViewTask extends BaseCommandHandler {  

  /**
   * Target task for this handler, fixed at construction; every switch below branches on it.
   */
  protected DesignTask m_task;
  protected PlanAheadTab m_planAheadTab;
   
  public ViewTask(PlanAheadTab tab, DesignTask task) {
    super(tab);
    m_planAheadTab = tab;
    m_task = task;
  }
    
  /**
   * If the target task already has a view with an active tab, the switch is always allowed, even
   * without a project. Otherwise each task has its own rule: NETLIST_PLANNING in RTL mode needs a
   * finished synthesis run, while gate-level mode qualifies on its own.
   */
  protected boolean canRun() {
    ProjectTaskView taskView = m_planAheadTab.getTaskView(m_task);
    if (taskView != null && taskView.getActiveProjectTab() != null)  return true;

    Project project = m_planAheadTab.getProject();
    boolean hasProj = m_planAheadTab.hasProject();

    switch (m_task) {
      case RESULTS_ANALYSIS:
        return hasProj && project.getCurrImplRun() != null && project.getCurrImplRun().canImport();
      case NETLIST_PLANNING:
        return hasProj && ((project.isRTLMode() && project.isCurrSynthRunDone()) || project.isGateLevelMode());
      case RTL_PLANNING:
      case RTL_DATAFLOW:
        return hasProj && project.isRTLMode();
      case PROGRAM_DEBUG:    
        // Debug depends only on labtools mode, not on whether a project is open.
        return HSystem.isLabtoolsMode();
      case IP_INTEGRATOR:
        // The integrator needs the project to hold at least one system.
        return hasProj && project.getAllRSBSystem().size() > 0;
      default: 
        return hasProj;
    }
  }
  
  /**
   * canOpen requires a project that is neither diskless nor IP-only, outside labtools standalone
   * mode. The debug and simulation cases read m_project, while the others read the planner tab's
   * project.
   */
  public boolean canShow() {
    Project project = m_mainWindow.getProject();
    boolean canOpen = (project != null) && (!project.isDiskless()) && (!project.isIPOnly()) && !HSystem.isLabtoolsStandaloneMode();
    switch (m_task) {
      case RESULTS_ANALYSIS:
      case NETLIST_PLANNING:
        return m_planAheadTab.hasProject() && !m_planAheadTab.getProject().isPinPlanningMode() && canOpen && !HSystem.isLabtoolsStandaloneMode();
      case RTL_PLANNING:
      case RTL_DATAFLOW:
        return m_planAheadTab.hasProject() && m_planAheadTab.getProject().isRTLMode() && canOpen && !HSystem.isLabtoolsStandaloneMode();
      case PROGRAM_DEBUG:    
        return (m_project == null) || !m_project.isPinPlanningMode();
      case IP_INTEGRATOR:
        // In lite mode the integrator is hidden only while a SystemTab is the active project tab,
        // whatever the project state.
        if (HSystem.isVivadoLiteMode()) {
          return !(m_planAheadTab.getActiveProjectTab() instanceof SystemTab);
        }
        return !HSystem.isLabtoolsStandaloneMode() && m_planAheadTab.hasProject() && !m_planAheadTab.getProject().isCheckpoint();
      case IO_EMPTY_PLANNING:
        return m_planAheadTab.hasProject() && m_planAheadTab.getProject().isPinPlanningMode() && !HSystem.isLabtoolsStandaloneMode();
      case SIMULATION:
        return (m_project != null) && (!m_project.isPinPlanningMode()) && (!HSystem.isLabtoolsStandaloneMode()) && !m_project.isCheckpoint();
      case PROJECT_MANAGER:
        return m_planAheadTab.hasProject() && !m_planAheadTab.getProject().isCheckpoint();
      default:
        return super.canShow();
    }
  }
    
  
  /**
   * Both arguments are ignored; the run is gated only by canRunCommand.
   */
  public void runInTask(CommandName cmd, DesignTask task) 
  {
    if (canRunCommand()) {
      runCommand();
    }
  }


  protected void run() {
    ProjectTaskView taskView = m_planAheadTab.getTaskView(m_task);    
    DesignTask curTask = m_planAheadTab.getTask();

    // Outside labtools mode the debug task is never opened, even if run is reached.
    if (m_task.equals(DesignTask.PROGRAM_DEBUG) && !HSystem.isLabtoolsMode()) return;
   
    // A direct switch is used when leaving debug, simulation or the integrator, when going to the
    // project manager, or when the target task already has tabs; a task without a view has no tabs.
    if ((curTask == DesignTask.PROGRAM_DEBUG) || (curTask == DesignTask.SIMULATION) || (curTask == DesignTask.IP_INTEGRATOR) || 
        (m_task == DesignTask.PROJECT_MANAGER) ||
         (taskView != null && taskView.getProjectTabs() != null && taskView.getProjectTabs().size() > 0)) {
      
      m_planAheadTab.viewTask(m_task);
      
    } else {
      // Leaving a planner task other than the project manager: ClosePlanner is given the target
      // task and handles closing before the switch.
      if (curTask != DesignTask.PROJECT_MANAGER) { // switching to a non- Project Manager mode
        ClosePlanner closePlanner = new ClosePlanner(m_planAheadTab);
        closePlanner.closeBeforeSwitchingPlanner(m_task);
      } else { // switching to a Project Manager mode

        // Leaving the project manager: the switch is passed as a callback so that it happens after
        // the save check, and the prompt text names the target design.
        final SaveProjectUtils utils = new SaveProjectUtils(m_planAheadTab);
          utils.checkSaveProject("opening '" + m_task.getDesignName() + "' ", new Runnable() {
            public void run() {
              m_planAheadTab.viewTask(m_task);
            }
          });
      }
    };

  }

  /**
   * The handler name is built from the caption with spaces and slashes removed, so a caption "A /
   * B" gives "ViewTaskAB".
   */
  public String getHandlerName() {
    String str = m_task.getCaption();
    str = str.replace(" ", "");
    str = str.replace("/", "");
    return "ViewTask" + str;
  }

}
