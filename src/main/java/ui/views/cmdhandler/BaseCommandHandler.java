/*
 * Abstract base for tab command handlers. It caches the tab, project, main window, and typed
 * ProjectTab or FloorplanTab references once at construction. It filters visibility for scratch
 * projects and for commands unsupported in Rubik mode. canRunInTask and runInTask let a command
 * target a design task: the task's design is opened first, through OpenDesignTask or the hardware
 * manager, and the command is then found again via findCommand and run. The remaining methods are
 * selection, design-state and active-view queries built on these fields.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.ProjectWorkspace;

public abstract class BaseCommandHandler extends CommandHandler {
	protected MainWindow m_mainWindow;
    protected Project m_project;
	protected ProjectTab m_projTab;
	protected FloorplanTab m_fpTab;
    protected PABaseTab m_baseTab;

	/**
	 * tab may be null, and then project and window are null too. m_projTab and m_fpTab are set
	 * only when the tab is of that type and are null otherwise.
	 */
	public BaseCommandHandler(PABaseTab tab) {
		super(tab);
 
		m_baseTab = tab;
		m_project = tab!=null ? tab.getProject() : null;
		m_mainWindow = tab!=null ? tab.getMainWindow() : null;

		if (tab instanceof ProjectTab) 
			m_projTab = (ProjectTab) tab;

		if (tab instanceof FloorplanTab)
			m_fpTab = (FloorplanTab) tab;
	}

	public boolean canShowInTask(DesignTask task){
		return canShowCommand();
	}
	
	/**
	 * Checks run in order: a scratch-mode rejection first, then the inherited check, then removal
	 * of commands listed as unsupported in Rubik mode.
	 */
	public boolean canShowCommand() {
		
		if (m_project != null && m_project.isScratchMode() && !this.allowScratchMode())
			return false;

        boolean canShow = super.canShowCommand();
        
        
        if (canShow && HSystem.isRubikMode() && HCollectionUtils.contains(HConstant.ms_unsupportedCommandsInRubik, getCommandName())) {
        	canShow = false;
        }
		return canShow;
	}

	/**
	 * Subclasses return true to stay visible in scratch-mode projects.
	 */
	protected boolean allowScratchMode() {
		return false;
	}

	/**
	 * During a long task, a command for any task other than the project manager is refused unless
	 * that task is the one currently shown. Commands that need Tcl are refused during any long
	 * task. Otherwise the design must be openable and the command visible.
	 */
	public boolean canRunInTask(DesignTask task){
		if (!task.equals(DesignTask.PROJECT_MANAGER) && HSystem.isLongTaskRunning() && m_projTab!=null && !m_projTab.getPlanAheadTab().getTask().equals(task))
			return false;

		if (HSystem.isLongTaskRunning() && this.requiresTcl()) {
			return false;
		}

		return canOpenDesign(task) && canShowInTask(task);
	}

	public ProjectTab getProjectTab() {
		return m_projTab;
	}

	public FloorplanTab getFloorplanTab() {
        return m_fpTab;
    }
	
	
	protected boolean isDiskless() {
		Project project = m_baseTab!=null ? m_baseTab.getProject() : null;
		return project != null && project.isDiskless();
	}	
	
	protected boolean isIPOnly () {
		Project project = m_baseTab!=null ? m_baseTab.getProject() : null;
		return project != null && project.isIPOnly();
	}

	protected boolean isCheckpoint() {
		Project project = m_baseTab!=null ? m_baseTab.getProject() : null;
		return project != null && project.isCheckpoint();
    }

    
    protected boolean isSimulationStandaloneMode(){
        return m_baseTab!=null && m_baseTab.isSimulationStandaloneMode();
    }

    protected PAFloorplan getFloorplan(){
    	return m_baseTab.getFloorplan();
    }

	protected SelectionMgr getSelection() {
		return m_baseTab.getSelection();
	}

	/**
	 * Uses the current tab's design if it belongs to task, else the active tab of that task's
	 * view. With neither, it is true only for RESULTS_ANALYSIS with an ISE implementation run.
	 * Requires m_projTab to be non-null.
	 */
	protected boolean isISEImplemented(DesignTask task)
	{
		boolean ise;

		if (m_projTab.getDesignTask().equals(task)) {
			ise = m_projTab.getDesign().isISEImplemented();
		} else {
			ProjectTab tab = m_projTab.getPlanAheadTab().getTaskView(task).getActiveProjectTab();
			if (tab != null) {
				Design design = tab.getDesign();
				ise = design.isISEImplemented();
			} else {
				ise = task.equals(DesignTask.RESULTS_ANALYSIS) && m_project.getCurrImplRun().isISE();
			}
		}

		return ise;
	}

	/**
	 * Same lookup as isISEImplemented, but the fallback is true only for NETLIST_PLANNING with a
	 * non-null ISE synthesis run.
	 */
	protected boolean isISESynthesized(DesignTask task)
	{
		boolean ise;

		if (m_projTab.getDesignTask().equals(task)) {
			ise = m_projTab.getDesign().isISESynthesized();
		} else {
			ProjectTab tab = m_projTab.getPlanAheadTab().getTaskView(task).getActiveProjectTab();
			if (tab != null) {
				Design design = tab.getDesign();
				ise = design.isISESynthesized();
			} else {
				ise = task.equals(DesignTask.NETLIST_PLANNING) &&
                        m_project.getCurrSynthRun() != null && m_project.getCurrSynthRun().isISE();
			}
		}

		return ise;
	}

	/**
	 * When no project tab is cached, m_baseTab is cast to PlanAheadTab to find one. If a non-empty
	 * design is already open for the task, the result is true. Otherwise netlist planning needs
	 * non-RTL mode or a finished synthesis run, results analysis needs finished implementation,
	 * and RTL planning needs a non-empty source set; other tasks are allowed.
	 */
	private boolean canOpenDesign(DesignTask task)
	{
        ProjectTab projTab = m_projTab;
        Project project = m_project;
        if (projTab == null)
            projTab = ((PlanAheadTab)m_baseTab).getActiveProjectTab();
        if (project == null)
            project = m_baseTab.getProject();

        if (projTab == null || project == null)
            return false;

		if (!projTab.getDesign().isEmpty() && projTab.getDesignTask().equals(task)) {
			return true;
		} else {
			ProjectTab tab = projTab.getPlanAheadTab().getTaskView(task).getActiveProjectTab();
			if (tab != null && !tab.getDesign().isEmpty()) {
				return true;
			}
			else {
				if (task.equals(DesignTask.NETLIST_PLANNING)) {
					return !project.isRTLMode() ||
                            (project.isRTLMode() && project.getCurrSynthRun() != null && project.getCurrSynthRun().isDone());
				} else if (task.equals(DesignTask.RESULTS_ANALYSIS)) {
					return project.getCurrImplRun().isImplementationDone();
				}	
				else if (task.equals(DesignTask.RTL_PLANNING))
					return project.isRTLMode() && !project.getFileMgr().getCurrSrcSet().isEmpty();
                return true;
			}
		}
	}
	
	/**
	 * Does nothing by default; subclasses override it.
	 */
	protected void run(){}

	/**
	 * Runs at once if the active tab already shows task with a design (or in program debug). Else
	 * it switches to a task view that has a design open. Else, for program debug, it opens the
	 * hardware manager and runs only if that succeeds; otherwise it opens the design and runs
	 * afterwards.
	 */
	public void runInTask(final CommandName cmd, DesignTask task){
		PlanAheadTab pTab = this.getPlanAheadTab();
		ProjectTab projTab = pTab.getActiveProjectTab();
        if (!projTab.getDesign().isEmpty() || projTab.isProgramDebug()) {
            if (projTab.getDesignTask().equals(task)) {
                this.runCmd(cmd);
                return;
            }
        }

		ProjectTab tab = pTab.getTaskView(task).getActiveProjectTab();
		if (tab != null && !tab.getDesign().isEmpty()) {
			pTab.viewTask(task);
			this.runCmd(cmd);
		} else { 
			if (task.equals(DesignTask.PROGRAM_DEBUG)) {
				//Bring up hardware manager first.
				CommandHandler command = pTab.findCommand(PACommandNames.OPEN_HARDWARE_MANAGER);
				if (command != null && command.canRunCommand()) {
					if (command.runCommand())
						this.runCmd(cmd);
				}
			} else {
				// The command reruns only when the open finishes with TaskStatus.DONE; any other
				// result drops it.
				new OpenDesignTask(pTab, task, new LongTask.TaskListener() {
					public void taskEnded(int result){
						if (result == TaskStatus.DONE)
							BaseCommandHandler.this.runCmd(cmd);
					}
				});
				
			}
		}
	}
	
	protected PlanAheadTab getPlanAheadTab() {
		return (m_baseTab instanceof PlanAheadTab) ? (PlanAheadTab)m_baseTab : m_projTab.getPlanAheadTab();
	}

	/**
	 * The handler is looked up again by name, because the tab that runs it may differ from the one
	 * that owns this handler.
	 */
	private void runCmd(CommandName cmd) {
		BaseCommandHandler ch = this.findCommand(cmd);
		if (ch != null && ch.canRunCommand())
			ch.runCommand();
	}
	
	/**
	 * Searches the active project tab first, then the PlanAheadTab. It returns null without a
	 * fallback when there is no active project tab.
	 */
	protected BaseCommandHandler findCommand(CommandName cmd){
		PlanAheadTab pTab = this.getPlanAheadTab();
		BaseCommandHandler ch = null;
		BaseTab tab = pTab.getActiveProjectTab();
		if (tab != null) {
			ch = (BaseCommandHandler) tab.findCommand(cmd);
			if (ch == null) {
				tab = pTab;
				ch = (BaseCommandHandler) tab.findCommand(cmd);
			}
		}
		return ch;
	}
  
	/**
	 * Returns true if the current selection of the selection of the current constraint tab
     * contains a ConstraintSet type fileset or if file(s) of a ConstraintSet type file is selected.
     * @return true if a ConstraintSet type file or fileset is selected.
     */
    protected boolean isCnsSetOrFileSelected()
    {
        // File sets are checked before single files; an empty selection returns false.
        Collection<FileSet> fileSets = getSelection().findObjects(FileSet.class);
        for (FileSet fs : fileSets) {
            if (fs.getType().isConstraintSetType())
                     return true;
        }
        
        Collection<SrcFile> srcFiles = getSelection().findObjects(SrcFile.class);
        for (SrcFile f : srcFiles) {
            if (f.getType().isConstraintsType())
            	return true;
        }
        return false;
    } 
  
    /**
     * Returns true if the current selection of the selection of the current constraint tab
     * contains a DesignSet type fileset or if file(s) of a DesignSet type file is selected.
     * @return true if a DesignSet type file or fileset is selected.
     */
    protected boolean isDesignSetOrFileSelected()
    {
        Collection<FileSet> fileSets = getSelection().findObjects(FileSet.class);
        for (FileSet fs : fileSets) {
            if (fs.getType().isDesignSetType())
            	return true;
        }
        
        Collection<SrcFile> srcFiles = getSelection().findObjects(SrcFile.class);
        for (SrcFile f : srcFiles) {
            if (f.getType().isDesignSourcesType())
            	return true;
        }  
        return false;
    }

	/**
	 * Only m_project is cleared. After this, canShowCommand skips the scratch check, and
	 * canOpenDesign falls back to m_baseTab.getProject().
	 */
	public void cleanup() {
		m_project = null;
	}
	
	public boolean hasNonEmptyNetlist() {
		Netlist netlist = m_baseTab.getNetlist();
		return netlist != null && !netlist.isEmpty();
	}
	
	/**
	 * Returns null when there is no project tab or the tab has no workspace.
	 */
	public HInternalFrame getActiveView(){
		ProjectTab projTab = this.getProjectTab();
        if(projTab == null)
            return null;
		
   		ProjectWorkspace workspace = projTab.getWorkspace();
   		if ( workspace == null ) 
   			return null;

   		return workspace.getActiveView();
	}
	
	public View getActiveViewType() {
		HInternalFrame hframe = getActiveView();
		return (hframe!=null) ? hframe.getViewType() : null;
	}
	
	public boolean isActiveView(View view) {
		View activeView = getActiveViewType();
		// Compares view types by identity, so a null active view matches only a null argument.
		return activeView == view;
	}
}
