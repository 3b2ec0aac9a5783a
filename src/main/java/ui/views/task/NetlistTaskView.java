/*
 * Keeps one FloorplanTab for each synthesized design of the project, held in a lazily created
 * list, along with the tab that is treated as active. When no synthesized design exists yet,
 * createContent starts an OpenDesignTask and builds the tabs from its completion listener;
 * otherwise it builds them at once. getOrCreateTab reuses a tab found by design equality before
 * creating one. closeDesign moves focus away from the closing tab before the parent closes it, and
 * cleanupTab drops the tab from the list and clears the active reference.
 */
package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class NetlistTaskView extends ProjectTaskView {
	/**
	 * Null until createTab runs for the first time, so the readers here check for null first.
	 */
	ArrayList<FloorplanTab> m_fpTabs;
	/**
	 * Set to the first tab created, replaced by setActiveProjectTab, newDesign or closeDesign, and
	 * cleared in cleanupTab when that tab goes.
	 */
	FloorplanTab   m_activeTab;

	public NetlistTaskView(Project p, PlanAheadTab parent) {
		this(p, DesignTask.NETLIST_PLANNING, parent);
	}
	public NetlistTaskView(Project p, DesignTask task, PlanAheadTab parent) {
		super(p, task, parent);
	}

    @Override
	protected void createContent() {

    	// A scoped block-design window gets no floorplan tabs.
    	if(m_mainWindow.isScopedBDWindow())
    		return;
    	// For a checkpoint project, no tabs are built when getAllMainWindows returns a non-empty
    	// list for it.
    	if (m_mainWindow.getProject().isCheckpoint() && PlanAhead.sharedInstance().getAllMainWindows(m_mainWindow.getProject())
    			.size() > 0) {
    		return;
    	}
    	// Passing save=false skips the save-project prompt. Tabs are built only when the open does
    	// not end FAILED, and the stale check then runs against the resulting active tab.
    	if (getDesigns().size() == 0) {
    		// open current design
			new OpenDesignTask(m_planAheadTab, m_task, new LongTask.TaskListener() {
				public void taskEnded(int state) {
					if (state != TaskStatus.FAILED) {
						for (Design d : getDesigns()) {
							getOrCreateTab(d);
						}
						// check for stale
						m_planAheadTab.checkStale(getActiveProjectTab());

                    }
				}	}, false);
    	}
    	else {
    		// load content of tabs
    		for (Design d : getDesigns()) {
    			getOrCreateTab(d);
    		} // for designs
    	}
	} 

	Collection<Design> getDesigns() {
		// Builds a new list on each call, using the same isSynthesized filter as isValid.
		ArrayList<Design> arr = new ArrayList<>();
		for (Design d : m_project.getDesigns()) {
			if (d.isSynthesized()) {
				arr.add(d);
			}
		}
		return arr;
	}

    @Override
	public ProjectTab getOrCreateTab(Design d) {
		// Reuse keeps repeated calls for one design from adding duplicate tabs.
		FloorplanTab existing = findTab(d);
		if (existing != null)
			return existing;
		FloorplanTab fpTab = createTab(d);
		// Only the first tab created becomes active on its own.
		if (m_activeTab == null)
			m_activeTab = fpTab;
		return fpTab;
    }

    // creates tab and adds it to this task view
	protected FloorplanTab createTab(Design d) {
		FloorplanTab fp = new FloorplanTab(m_mainWindow, d);
		if (m_fpTabs ==null)
			m_fpTabs = new ArrayList<FloorplanTab>();
		m_fpTabs.add(fp);
		return fp;
    }

	protected boolean hasFloorplans() {
		// Also false before any tab exists, because the list is still null.
		return getFloorplanTabs() != null && getFloorplanTabs().size() > 0;
    }

    @Override
    public ProjectTab getActiveProjectTab() {
		return m_activeTab;
    }

    @Override
	public void setActiveProjectTab(ProjectTab tab) {
		// The assert runs only when assertions are enabled, but the cast below throws for any tab
		// that is not a FloorplanTab.
		assert(tab instanceof FloorplanTab);
		m_activeTab = (FloorplanTab) tab;
    }

	protected Collection<FloorplanTab> getFloorplanTabs() {
		return m_fpTabs;
    }

	public boolean hasTab(ProjectTab tab) {
		if (m_fpTabs == null)
			return false;
		// Matches by identity, not equals.
		for (ProjectTab fptab : m_fpTabs)
			if (tab == fptab)
				return true;
		return false;
    }

    @Override
    public Collection<? extends ProjectTab> getProjectTabs() {
		return getFloorplanTabs();
    }

	public FloorplanTab findTab(Design design) {
		if (m_fpTabs == null || design == null)
			return null;

		for (FloorplanTab tab : m_fpTabs) {
			// Matches by Design.equals, and a null design returns null above.
			if (tab.getDesign().equals(design))
				return tab;
		}
		return null;
	}

    @Override
    public void handleEvent(HEvent event) {
		super.handleEvent(event);
		event.getType();
    }
    
    protected ExpRun getRun() {
        return m_project.getCurrSynthRun();
    }

    @Override
	protected boolean isValid(Design d) {
    	return d.isSynthesized();
    }

    @Override
	protected void newDesign(Design d) {
		DesignTask task = DesignTask.NETLIST_PLANNING;
		// The new design's tab becomes active, and then the netlist-planning task is shown.
		m_activeTab = (FloorplanTab) getOrCreateTab(d);
		m_planAheadTab.viewTask(task);
    }

    @Override
	public void checkDesign(Design d) {
    	PABaseTab.checkNetlist(d.getNetlist(), m_planAheadTab.getMainWindow());
		checkFloorplan(d);
	}

	protected void checkFloorplan(Design d) {
        if(!HSystem.isRegressionNonRobotMode() && !CommandsProcessor.sharedInstance().isSourcingFile())
            return;
	}

    @Override
	public void closeDesign(Design d) {
		ProjectTab tab = getProjectTab(d);
		if (tab == null)
			return;
		m_mainWindow.clearCommandHandlers();
		// Whether the tab is active is decided by the parent's active tab, not by m_activeTab.
		boolean isActive = m_planAheadTab.getActiveProjectTab() == tab;
		// When other tabs remain, the project's current design tab is preferred as the next active
		// one.
		if (isActive && m_fpTabs != null && m_fpTabs.size() > 1) {
			ProjectTab curDesignTab = getProjectTab(m_project.getCurrentDesign());
			if (curDesignTab != null)
				m_activeTab = (FloorplanTab) curDesignTab;
		}
		if (isActive) {
        	// If a different tab is now active, the parent switches to it; if the closing tab is
        	// still the only choice, the parent goes back to its last visible task.
        	if (m_activeTab != tab)
				m_planAheadTab.setCurrentTab(m_activeTab);
        	else
				m_planAheadTab.gotoLastVisibleTask();
		}
		// The tab is closed only after focus has moved off it.
		m_planAheadTab.closeTab(tab);
    }

    @Override
	public void cleanupTab(ProjectTab tab) {
		if (m_fpTabs.contains(tab)) {
			m_fpTabs.remove(tab);
			tab.cleanup();
			if (m_activeTab == tab)
				m_activeTab = null;
    	}
	}
}
