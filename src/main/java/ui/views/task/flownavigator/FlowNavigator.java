/*
 * Builds Swing menu items for the flow navigator that open implementation results, dataflow
 * designs and finished synthesis runs of a PlanAheadTab's project. Each item is disabled if a long
 * task is running when it is built. An implementation run matches a loaded design when run,
 * constraint set and part are all equal. isDesignOpen and getImplDesign share this rule, and the
 * open-implementation listener uses it to show an already loaded design or to load it in a long
 * task under a progress dialog. getDesignNameFromRun supplies the HTML labels.
 */
package ui.views.task.flownavigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.ExpRunCommands;
import ui.data.common.TaskStatus;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.ProgressDialog;
import ui.dlg.experiment.StaleRunDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.ExpRunMenu;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.genericreports.ReportUtils;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

public class FlowNavigator {

	/**
	 * Gives one checkbox per importable implementation run, checked only when that run's loaded
	 * design is the one in the active project tab; with no project or no active tab the list is
	 * empty.
	 */
	public static ArrayList<HCheckBoxMenuItem> getOpenImplDesignCheckboxMenuItems(final PlanAheadTab tab) {
		ArrayList<HCheckBoxMenuItem> items = new ArrayList<HCheckBoxMenuItem>();
		if (tab.getProject() == null || tab.getActiveProjectTab() == null) {
			return items;
		}

		ArrayList<ExpRun> runs = ExpMgr.sharedInstance().getImplRuns(tab.getProject());
		for (ExpRun r : runs) {
			if (r.canImport()) {
				boolean open = false;
				Design design = getImplDesign(r, tab);
				if (design != null) {
					ProjectTab projectTab = tab.getProjectTab(design);
					open = projectTab != null && projectTab.equals(tab.getActiveProjectTab());
				}

				HCheckBoxMenuItem mi = new HCheckBoxMenuItem(getDesignNameFromRun(r, tab), open, (HResource) null);
				mi.setEnabled(!HSystem.isLongTaskRunning());
				mi.addActionListener( getOpenImplActionListener(tab, r) );
				items.add(mi);
			}
		}
		return items;
	}

	/**
	 * Lists synthesized dataflow designs when the flag is true, otherwise implemented ones; an
	 * empty list is returned when there is no project or no current design.
	 */
	public static ArrayList<HMenuItem> getOpenDataflowDesignMenuItems(final PlanAheadTab tab, boolean isSynthesizedDataflow) {
		ArrayList<HMenuItem> items = new ArrayList<HMenuItem>();
		Project project = tab.getProject();
		if (project == null) {
			return items;
		}
		Design design = project.getCurrentDesign();
		if (design == null) {
			return items;
		}
		
		Design parentDesign = design;
		if(design.isDataflowDesign())
			parentDesign = project.getParentDesignOfDataflowDesign(design);

		Collection<Design> dataflowDesigns = isSynthesizedDataflow ? project
				.getSynthDataflowDesigns() : project
				.getImplDataflowDesigns();

		for (Design _d : dataflowDesigns) {
			HMenuItem mi = new HMenuItem(_d.getName(), null, (HResource) null);
			mi.setEnabled(!HSystem.isLongTaskRunning());
			mi.addActionListener( getOpenDataflowActionListener(tab, _d) );
			items.add(mi);
		}
		
		return items;
	}

	/**
	 * Unlike the checkbox variant, this lists only importable runs whose design is not already
	 * loaded.
	 */
	public static ArrayList<HMenuItem> getOpenImplDesignMenuItems(final PlanAheadTab tab) {
		ArrayList<HMenuItem> items = new ArrayList<HMenuItem>();
		if (tab.getProject() == null || tab.getActiveProjectTab() == null) {
			return items;
		}

		ArrayList<ExpRun> runs = ExpMgr.sharedInstance().getImplRuns(tab.getProject());
		for (ExpRun r : runs) {
			if (r.canImport() && !isDesignOpen(r, tab)) {
				HMenuItem mi = new HMenuItem(getDesignNameFromRun(r, tab), null, (HResource) null);
				mi.setEnabled(!HSystem.isLongTaskRunning());
				mi.addActionListener( getOpenImplActionListener(tab, r) );
				items.add(mi);
			}
		}
		return items;
	}

	/**
	 * One submenu per finished synthesis run, skipping out-of-context runs; each holds the DFX
	 * configuration items ExpRunMenu builds for that run.
	 */
	public static ArrayList<HMenu> getFinishedSynthMenuItems(final PlanAheadTab tab) {
		ArrayList<HMenu> items = new ArrayList<HMenu>();
		if (tab.getProject() == null || tab.getActiveProjectTab() == null) {
			return items;
		}

		ExpMgr mgr = ExpMgr.sharedInstance();
		ArrayList<ExpRun> finishedRuns = mgr.getFinishedSynthRuns(tab.getProject());
		for (ExpRun r : finishedRuns) {
			if(r.isOOCRun())
				continue;
			
			HMenu mi = new HMenu(r.getName(), (HResource) null);
			mi.setEnabled(!HSystem.isLongTaskRunning());
			// Get DFX configs sub-menu items
			ArrayList<HMenuItem> configItems = ExpRunMenu.getOpenDFXConfigMenuItems(tab, r);
			for (HMenuItem m : configItems) {
				mi.add(m);
			}
			items.add(mi);
		}
		return items;
	}

	private static ActionListener getOpenDataflowActionListener(final PlanAheadTab tab, final Design design) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tab.viewLoadedDesign(design);
			}
		};
	}

	/**
	 * The open state is checked again on click, since a design may have been loaded after the menu
	 * was built; if it is open but getImplDesign finds no match, the click does nothing.
	 */
	private static ActionListener getOpenImplActionListener(final PlanAheadTab tab, final ExpRun r) {
		return new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	if (isDesignOpen(r, tab)) {
		    		Design design = getImplDesign(r, tab);
		    		if (design != null) {
		    			tab.viewLoadedDesign(design);
		    		}
		    	}
		    	else {
		    		LongTask task = new OpenDesignMsgLongTask() {
		    			public String getTaskTitle() { return "Load "+DesignTask.RESULTS_ANALYSIS.getDesignName(); }
		    			public String getTaskInitialMessage() { return "Reading netlist..."; }
		    			public boolean canCancelTask() { return false; }
		    			
		    			// Registers the message listener before opening the run's results so
		    			// messages from the load are captured, then opens the default reports.
		    			public void runTask() throws CommandFailedException {

		    				addMsgListener(true);
		    				Project p = tab.getProject();
		    				ExpRunCommands.openImplResult(p, r);
		    				ReportUtils.openDefaultReportsForImplRun(p);
		    			}
		    			// On success the placed-instance object is shown and the view switches to
		    			// results analysis; for every state the listener is removed and collected
		    			// messages are shown.
		    			public void endTask(int state) {
		    				if (state == TaskStatus.DONE) {
		    					tab.getMainWindow().showObject(UserPreferences.Type.PLACED_INSTANCE);
		    					tab.viewTask(DesignTask.RESULTS_ANALYSIS);
		    				}
		    				removeMsgListener();
		    				showMessages(tab);
		    			}
		    			public boolean isIndeterminate() { return false; }
		    			public boolean showProgressBarImmediately() { return true; }
		    		};

		    		// A stale run needs confirmation first; declining returns before the task
		    		// starts, so nothing is loaded.
		    		if (r.isStale()) {
		    			StaleRunDialog dlg = new StaleRunDialog(tab.getProject(), r);
		    			dlg.showDialog();
		    			if (!dlg.isOK()) {
		    				return;
		    			}
		    		}
		    		
		    		ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task);
		    		dlg.startLongTask();
		    	}
		    }
		};
	}


	/**
	 * Synthesis runs are compared with SYNTH_RESULTS designs through their synthesis netlist spec,
	 * other runs with IMPL_RESULTS designs, skipping those with no implementation run; run,
	 * constraint set and part must all match, and the first match ends the search.
	 */
	private static boolean isDesignOpen(ExpRun run, PlanAheadTab tab) {
		boolean open = false;
		Project p = tab.getProject();
		if (run.isSynthesis()) {
			Collection<Design> designs = p.getDesign(Design.Type.SYNTH_RESULTS);
			for (Design d : designs) {
				if (d.getSpec().getSynthNetlistSpec().getSynthRun().equals(run) && 
						d.getSpec().getConstrSet().equals(run.getInfo().getConstrSet()) &&
						d.getPart().equals(run.getPart())) {
					open = true;
					break;
				}
			}
		}
		else {
			Collection<Design> designs = p.getDesign(Design.Type.IMPL_RESULTS);
			for (Design d : designs) {
				ExpRun implRun = d.getSpec().getImplRun();
				if (implRun != null && implRun.equals(run) && 
						d.getSpec().getConstrSet().equals(run.getInfo().getConstrSet()) &&
						d.getPart().equals(run.getPart())) {
					open = true;
					break;
				}
			}
		}
		return open;
	}


	/**
	 * Uses the same match rule as the implementation branch of isDesignOpen and returns the first
	 * matching design, or null when none matches.
	 */
	private static Design getImplDesign(ExpRun run, PlanAheadTab tab) {
		Project p = tab.getProject();
		Design design = null;
		Collection<Design> designs = p.getDesign(Design.Type.IMPL_RESULTS);
		for (Design d : designs) {
			ExpRun implRun = d.getSpec().getImplRun();
			if (implRun != null && implRun.equals(run) && 
					d.getSpec().getConstrSet().equals(run.getInfo().getConstrSet()) &&
					d.getPart().equals(run.getPart())) {
				design = d;
				break;
			}
		}			
		return design;
	}


	/**
	 * Example: run impl_1 with part P, two constraint sets, run set S, and the run being the
	 * current implementation run gives "<html>impl_1 | S | P <span
	 * style=\"color:gray\">(active)</span></html>"; with a single set the "S | " part is left out.
	 */
	public static String getDesignNameFromRun(ExpRun run, PlanAheadTab tab) {

		String part = run.getPart().getName();
		Project p = tab.getProject();
		String cns = "";
		if (p.getFileMgr().getConstraintFileSetCount() > 1) {
			cns = run.getInfo().getConstrSet().getName() + " | "; //constraint set
		}
		String r = run.getName() + " | ";
		String active = "";
        if ( (run.isImplementation() && run.equals(p.getCurrImplRun())) ||
        (run.isSynthesis() && run.equals(p.getCurrSynthRun())) ) { 
            active = " <span style=\"color:gray\">(active)</span>";
        }
	    return ("<html>"+r+cns+part+active+"</html>");
	}
}
