/*
 * Closes every MIG dashboard and hardware dashboard in the program-and-debug workspace after the
 * user confirms. It is enabled only while the project is open and not closing, the hardware view
 * exists and is not empty, and at least one dashboard of either kind is open.
 */
package ui.views.cmdhandler.labtools;

import ui.frmwork.PACommandNames;
import ui.utils.swing.HOptionPane;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;

public class CloseHardwareDashboards extends ProjectCommandHandler {
	
	/**
	 * Declared again as ProgramDebugTab so workspace calls need no cast; the constructor cast
	 * throws ClassCastException for any other ProjectTab type.
	 */
	private ProgramDebugTab m_projTab;

	public CloseHardwareDashboards(ProjectTab tab) {
		super(tab);
		m_projTab = (ProgramDebugTab)tab;
	}

	public boolean canRun() {
		// Null and closing checks come first so the workspace is not queried while the project
		// shuts down.
		if (m_projTab == null || m_project == null || m_project.isClosing())
			return false;
		HardwareView hardwareView = m_projTab.getHardwareView();		
		return canShow() && hardwareView != null && !hardwareView.isEmpty() &&
				(!m_projTab.getWorkspace().getHardwareDashboards().isEmpty() || 
				m_projTab.getWorkspace().hasMigDashboards());
		
	}
	
	public boolean canShow() {
		return m_projTab.isProgramDebug();
	}

	public synchronized void run() {
		String msg = "OK to delete all dashboards?";
		int answer = HOptionPane.showConfirmDialog(m_mainWindow, msg, 
				PACommandNames.CLOSE_HARDWARE_DASHBOARDS.getCaption(false),
				HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
		// MIG dashboard views are closed before the hardware dashboard views; any other answer
		// leaves everything open.
		if (answer == HOptionPane.OK_OPTION) {
			m_projTab.getWorkspace().closeAllMigDashboardViews();
			m_projTab.getWorkspace().closeAllHardwareDashboardViews(true);
		}
	}

	@Override
	public String getHandlerName() {
		return "CloseHardwareDashboards";
	}

}
