package ui.views.cmdhandler;

import ui.dlg.incremental.ReportIncrementalReuseDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling the 'Incremental Reuse' command 
 */
public class ReportIncrementalReuse extends ProjectCommandHandler {
	public ReportIncrementalReuse (ProjectTab tab) {
		super(tab);
	}

	@Override
	public void run () {
		super.run();
		// A new dialog is created on every run.
		new ReportIncrementalReuseDialog(m_fpTab).showDialog();
	}

	@Override
	public boolean canShowInTask(DesignTask task) {
		return true;
	}

	@Override
	protected boolean canRun() {
		// Runnability follows canShowCommand, not canShow, which always returns false.
		return canShowCommand();
	}

	@Override
	public boolean canShow() {
		// don't show the menu item by default
		return false;
	}

	@Override
	public String getHandlerName () {
		return "ReportIncrementalReuse";
	}
}
