/*
 * Opens the design analysis report dialog once the design is synthesized or implemented. run()
 * first checks the timing mode and then calls the base run. It then shows a single cached dialog,
 * which getDialog() builds lazily and rebuilds whenever BaseDialogUtils.isValidParent rejects the
 * cached one. cleanup() releases the dialog.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.designAnalysis.ReportDesignAnalysisDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling the 'Design Analysis' command 
 */
public class ReportDesignAnalysis extends ProjectCommandHandler {
	/**
	 * Cached dialog. It is null until the first getDialog() call and becomes null again after
	 * cleanup().
	 */
	private ReportDesignAnalysisDialog m_dialog = null;
	
	public ReportDesignAnalysis (ProjectTab tab) {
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
		// When checkForNonTimingMode returns false, run() stops here and neither the base run nor
		// the dialog happens.
		if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()))
			return;
		super.run();
		_run();
	}

	private void _run() {
		// In robot running mode the dialog is queued with invokeLater and shown later on the event
		// dispatch thread, not inside this call.
		if (HSystem.isRobotRunningMode()) {
			Runnable r = () -> {getDialog().showDialog();};
			SwingUtilities.invokeLater(r);
		} else {
			getDialog().showDialog();
		}
	}
	
	private ReportDesignAnalysisDialog getDialog() {
		// Keeps the cached dialog only while isValidParent accepts it; otherwise it builds a new
		// one on the floorplan tab m_fpTab.
		if (!BaseDialogUtils.isValidParent(m_dialog)) {
			m_dialog = new ReportDesignAnalysisDialog(m_fpTab);
		}
		return m_dialog;
	}

	@Override
	public String getHandlerName () {
		return "ReportDesignAnalysis";
	}

	@Override
	public void cleanup() {
		if (m_dialog != null) {
			m_dialog.cleanup();
			// Clearing the field makes the next getDialog() build a fresh dialog.
			m_dialog = null;
		}
		super.cleanup();
	}
	
	
}
