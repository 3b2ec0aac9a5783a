/*
 * Command handler that opens a new XhubProjectDownloadDialog over the tab's top-level window;
 * canRun permits it only outside Labtools standalone mode and when HSystem says the Xhub stores
 * are shown.
 */
package ui.views;

import ui.PABaseTab;
import ui.dlg.XhubProjectDownloadDialog;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Opens the dialog that downloads the example projects from the example project store.
 */
public class LaunchXhubProjectsDownloader extends BaseCommandHandler {

	public LaunchXhubProjectsDownloader(PABaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		return !HSystem.isLabtoolsStandaloneMode() && HSystem.showXhubStores();
	}

	@Override
	public void run() {
		// A fresh dialog is built on every run, handed the inherited m_project.
		new XhubProjectDownloadDialog(m_baseTab.getTopLevelFrame(), m_project).showDialog();
	}

	@Override
	public String getHandlerName() {
		return "LaunchXhubProjectsDownloader";
	}
}
