/*
 * Shows the methodology report dialog for any non-empty, non-dataflow design, in every task except
 * PROJECT_MANAGER and also in scratch mode. run() reuses a cached dialog built on the project tab
 * and rebuilds it when isValidParent rejects it. cleanup() releases the dialog.
 */
package ui.views.cmdhandler;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.methodology.ReportMethodologyDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling 'Report Methodology' command
 * <p>
 */
public class ReportMethodology extends ProjectCommandHandler {
	protected ReportMethodologyDialog m_dialog;
	
	public ReportMethodology (ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		// Uses the same rule as canShow: the design must be non-empty and not a dataflow design.
		return !m_projTab.getDesign().isEmpty() &&
			   !m_projTab.getDesign().isDataflowDesign();
	}

	@Override
	public boolean canShow () {
		return !m_projTab.getDesign().isEmpty() &&
			   !m_projTab.getDesign().isDataflowDesign();
	}
	
	@Override
	public boolean canShowInTask (DesignTask task) {
	    return !task.equals(DesignTask.PROJECT_MANAGER);	
	}

	@Override
	public void run () {
		// The dialog is parented on m_projTab rather than the floorplan tab, and this run() does
		// not call the base run.
		if (!BaseDialogUtils.isValidParent(m_dialog)) {
			m_dialog = new ReportMethodologyDialog(m_projTab);
		}
		m_dialog.showDialog();
	}

	@Override
	public String getHandlerName () {
		return "ReportMethodology";
	}

    @Override
    public void cleanup() {
		// Cleans up the dialog but keeps the reference; a later run replaces it only if
		// isValidParent rejects it.
		if (m_dialog != null)
			m_dialog.cleanup();
		super.cleanup();
    }
    
    @Override
    protected boolean allowScratchMode() {
    	return true;
    }
}
