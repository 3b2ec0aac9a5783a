/*
 * Shows the DfX summary report dialog when the HSystem DfX summary switch is on and the design is
 * synthesized or implemented. run() shows a cached dialog directly. In robot running mode it
 * defers the dialog through invokeLater.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.dfxSummary.ReportDfxSummaryDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * the handler responsible for handling 'Report DfX Summary' command
 */
public class ReportDfxSummary extends ProjectCommandHandler {
	
	/**
	 * Built lazily by getDialog() and replaced whenever isValidParent rejects it.
	 */
	private ReportDfxSummaryDialog m_dialog;
	
	public ReportDfxSummary (ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		return canShow();
	}

	@Override
	public boolean canShow () {
		// Requires both the HSystem flag and a synthesized or implemented design; canRun uses the
		// same test.
		return HSystem.enableDfxSummaryReport() &&
			   (m_projTab.getDesign().isSynthesized() ||
			    m_projTab.getDesign().isImplemented());
	}

	@Override
	public String getHandlerName () {
		return "ReportDfxSummary";
	}

	@Override
	protected void run () {
		// In robot running mode the dialog is queued on the event dispatch thread instead of being
		// shown inside this call.
		if (HSystem.isRobotRunningMode()) {
			Runnable r = () -> {getDialog().showDialog();};
			SwingUtilities.invokeLater(r);
		} else {
			getDialog().showDialog();
		}
	}
	
	private ReportDfxSummaryDialog getDialog() {
		if (!BaseDialogUtils.isValidParent(m_dialog)) {
			m_dialog = new ReportDfxSummaryDialog(m_fpTab);
		}
		return m_dialog;
	}

}
