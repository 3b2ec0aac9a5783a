/*
 * Opens the power optimization report on the floorplan tab, available only once the design is
 * synthesized or implemented. Each run builds a new dialog; none is kept between runs.
 */
package ui.views.cmdhandler;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.poweropt.ReportPowerOptDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling the 'Power Optimization' command 
 */
public class ReportPowerOpt extends ProjectCommandHandler {
	public ReportPowerOpt (ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		// Uses the same test as canShow, so the command runs only when it is shown.
		return canShow();
	}

	@Override
	public boolean canShow () {
		return m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented();
	}
	
	@Override
	public boolean canShowInTask (DesignTask task) {
		return false;
	}

	@Override
	public void run () {
		// The base run happens before the new dialog is built and shown.
		super.run();
		BaseMsgDialog dialog = new ReportPowerOptDialog(m_fpTab);
		dialog.showDialog();
	}

	

	@Override
	public String getHandlerName () {
		return "ReportPowerOpt";
	}

}
