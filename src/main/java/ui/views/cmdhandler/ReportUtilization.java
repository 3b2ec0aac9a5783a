/*
 * Opens a new utilization report dialog on the floorplan tab on every run. The command is offered
 * when the design is synthesized or implemented, and in task menus only for netlist planning and
 * results analysis.
 */
package ui.views.cmdhandler;

import ui.dlg.utilization.ReportUtilizationDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling the 'Utilization' command 
 */
public class ReportUtilization extends ProjectCommandHandler {
	public ReportUtilization (ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		// Delegates to the base canShowCommand instead of calling canShow directly.
		return canShowCommand();
	}

	@Override
	public boolean canShow () {
		return m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented();
	}
	
	@Override
	public boolean canShowInTask (DesignTask task) {
		// True only for the NETLIST_PLANNING and RESULTS_ANALYSIS tasks.
		return task.equals(DesignTask.NETLIST_PLANNING)
				|| task.equals(DesignTask.RESULTS_ANALYSIS);
	}

	@Override
	public void run () {
		super.run();
		new ReportUtilizationDialog(m_fpTab).showDialog();
	}

	@Override
	public String getHandlerName () {
		return "ReportUtilization";
	}

}
