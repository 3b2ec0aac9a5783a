/*
 * Creates a hardware dashboard in a program-and-debug tab from the choices made in a dialog. Once
 * the dialog is confirmed, a dashboard view is added for the chosen windows. Any waveform views
 * already in the workspace for those window IDs are moved into that view on the Swing event
 * thread. Finally the dashboard's waveform views are opened and the tab's dashboard list is saved.
 */
package ui.views.cmdhandler.labtools;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.dlg.labtools.dashboard.NewHardwareDashboardDialog;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.ila.HardwareIlaWaveformView;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * <code>NewHardwareDashboard</code> command handler handles NewHardwareDashboard command.
 * 
 */
public class NewHardwareDashboard extends ProjectCommandHandler {

	/**
	 * Creates New Hardware Dashboard command handler with given project tab.
	 * 
	 * @param tab project tab
	 */
	public NewHardwareDashboard(ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		// A missing tab or project, or a project that is closing, disables the command before the
		// hardware view is read.
		if (m_projTab == null || m_project == null || m_project.isClosing()) {
			return false;
		}
		HardwareView hardwareView = m_projTab.getHardwareView();
		return canShow() && hardwareView != null && !hardwareView.isEmpty();
	}

	@Override
	public boolean canShow() {
		return m_projTab.isProgramDebug();
	}
	
	@Override
	public synchronized void run() {
		NewHardwareDashboardDialog dlg = new NewHardwareDashboardDialog(m_projTab);
		dlg.showDialog();
		if (dlg.isOK()) {
			HardwareDashboardView view = ((ProgramDebugWorkspace)m_projTab.getWorkspace()).addHardwareDashboardView(dlg.getName(), dlg.getViewableWindows());
			final HashMap<String, HardwareIlaWaveformView> waveformViews = new HashMap<String, HardwareIlaWaveformView>();
			for (String windowID:dlg.getViewableWindows()) {
				HardwareIlaWaveformView wv = ((ProgramDebugTab)m_projTab).getWorkspace().swipeWaveformView(windowID);
				// Chosen windows with no waveform view in the workspace are skipped, so the map
				// holds only views that can be moved.
				if (wv != null) {
					waveformViews.put(windowID, wv); 
				}
			}
			if (waveformViews.size() > 0) {
				// invokeLater queues this work instead of running it inline; when run() is on the
				// event thread, the open and save calls below happen first.
				SwingUtilities.invokeLater(()->{
					for (Map.Entry<String, HardwareIlaWaveformView> entry:waveformViews.entrySet()) {
						// Takes the text between the first and last '/', e.g. "a/ila_1/b" gives
						// indexes 1 and 7 and so "ila_1"; an ID with only one '/' makes start
						// greater than end and substring throws.
						String ilaName = entry.getKey().substring(entry.getKey().indexOf('/')+1, entry.getKey().lastIndexOf('/'));
						view.populateWaveformView(entry.getValue(), ilaName);
					}
				});
			}
			view.openWaveformViews();
			HardwareDashboardView.saveHardwareDashboardViews(m_projTab);
		}
	}

	@Override
	public String getHandlerName() {
		return "NewHardwareDashboard";
	}

}
