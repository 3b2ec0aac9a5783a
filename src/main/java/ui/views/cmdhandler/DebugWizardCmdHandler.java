/*
 * Launches the debug wizard for a design that is synthesized, or elaborated when the RTL debug
 * flow is on. It is not offered for IP-only projects and appears only in the netlist planning
 * task.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.dlg.debug.DebugWizard;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class DebugWizardCmdHandler extends ProjectCommandHandler {

	public DebugWizardCmdHandler(ProjectTab tab) {
		super(tab);
	}

	public boolean canRun() {
		// Runnable only when hasNonEmptyNetlist reports a non-empty netlist.
		return hasNonEmptyNetlist();
	}

	public boolean canShow() {
		return (m_projTab.getDesign().isSynthesized() ||
		(m_projTab.getDesign().isElaborated() && HSystem.isRtlDebugFlow())) &&
		!isIPOnly();
	}

	@Override
	public boolean canShowInTask(DesignTask task) {
		return task.equals(DesignTask.NETLIST_PLANNING);
	}
	
	protected void run() {
		// The work is deferred to the Swing event thread, so the checks in _run are made when it
		// runs there rather than at invocation.
		SwingUtilities.invokeLater(() -> _run());
	}
	
	private void _run() {
		// The wizard opens only when the read-only project check passes and the tab reports that
		// it can debug.
		if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug()) {
			final DebugWizard wiz = new DebugWizard(m_projTab);
			HWizardDialog.showDialog(wiz);
		}
	}

	public String getHandlerName() {
		return "DebugWizardCmdHandler";
	}

}
